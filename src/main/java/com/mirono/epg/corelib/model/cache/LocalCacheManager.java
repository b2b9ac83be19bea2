/*
 * Decides when the local program and portal caches must be dropped by polling a server
 * cache-notice URL and comparing the serial numbers it returns with those saved through
 * LocalManager. isNeedClearCache builds the request from the AuthManager URL list, and
 * CheckCacheParser fetches and reads the JSON reply. The flags in the resulting
 * CheckClearCacheItem tell the caller whether to call clearProgramCache or clearPortalCache. The
 * single instance keeps the last server serials and the polling interval between checks.
 */
package com.mirono.epg.corelib.model.cache;

import android.text.TextUtils;

import com.gntv.tv.common.ap.AuthManager;
import com.gntv.tv.common.utils.LocalManager;
import com.gntv.tv.common.utils.LogUtil;
import com.gntv.tv.common.utils.NetUtil;
import com.mirono.epg.corelib.model.xml.XMLHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class LocalCacheManager {
	private static LocalCacheManager instance = new LocalCacheManager();
	/**
	 * Set to true when the program serial changes; nothing in this class resets it.
	 */
	public static boolean isNeedClear = false;
	/**
	 * Polling interval in milliseconds, 30 s until a timer-type reply supplies timer_task_delay.
	 */
	private int checkTimeMsec = 30000;
	private String play_cache_serial = null;
	private String authentry_cache_serial = null;
	private String timer_task_delay = null;
	private String client_notice_type = null;

	public static LocalCacheManager GetInstance() {
		return instance;
	}

	private LocalCacheManager() {

	}

	public int getCheckTime() {
		return checkTimeMsec;
	}

	public String getLocalProgramSerial() {
		return LocalManager.GetInstance().getLocal(
				"play_cache_serial", "");
	}

	/**
	 * Returns null when no usable URL exists or the fetch throws. A non-numeric timer_task_delay
	 * raises NumberFormatException, which is not a JSONException, so it is caught here, after the
	 * serials have already been saved.
	 */
	public CheckClearCacheItem isNeedClearCache() {
		String url = getCheckUrl();
		if (!TextUtils.isEmpty(url)) {
			try {
				CheckCacheParser parser = new CheckCacheParser();
				parser.setUrl(url);
				return parser.getCheckItem();
			} catch (Exception e) {
				LogUtil.d("LocalCacheManager-->isNeedClearCache-->Exception");
				LogUtil.d(e.toString());
			}
		}
		return null;
	}

	private String getCheckUrl() {
		String url = AuthManager.GetInstance().getUrlList().getCacheNotice();
		if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
			url = url
					+ "&cachetype=play_cache_serial,authentry_cache_serial,timer_task_delay,client_notice_type";
			// Both serials come from an earlier reply, so the first check sends no lcs parameter.
			if (!TextUtils.isEmpty(play_cache_serial) && !TextUtils.isEmpty(authentry_cache_serial)) {
				url+="&lcs="+play_cache_serial+","+authentry_cache_serial;
			}
			LogUtil.d("LocalCacheManager-->getCheckUrl-->" + url);
		} else {
			url = null;
		}
		return url;
	}

	public void clearProgramCache() {
		XMLHelper helper = new XMLHelper();
		helper.clearXmlCache();
	}

	public void clearPortalCache() {
		AuthManager.GetInstance().clear();
	}

	public class CheckCacheParser {
		private CheckClearCacheItem item;

		public CheckClearCacheItem getCheckItem() {
			return item;
		}

		public void setUrl(String strUrl) {
			StringBuffer stringBuffer = new StringBuffer();
			NetUtil.connectServer(strUrl, stringBuffer);
			String content = stringBuffer.toString();
			item = new CheckClearCacheItem();
			try {
				if (!TextUtils.isEmpty(content)) {
					LogUtil.d("LocalCacheManager --> CheckCacheParser --> setUrl " + content);

					JSONTokener jsonParser = new JSONTokener(stringBuffer.toString());
					JSONObject person = (JSONObject) jsonParser.nextValue();
					// Serials are compared only when both status and client_notice_type are 1; in
					// every other case all the item's flags stay false.
					if ("1".equals(person.getString("status"))) {
							client_notice_type = person
									.getString("client_notice_type");
							if ("1".equals(client_notice_type)) {
								item.isNoticeTypeTimer = true;
							}
							if (item.isNoticeTypeTimer) {
								play_cache_serial = person
										.getString("play_cache_serial");
								String local_play_cache_serial = LocalManager
										.GetInstance().getLocal(
												"play_cache_serial", "");
								// A serial seen for the first time is only stored, not treated as
								// a change. A later different value sets the clear flag and
								// becomes the new stored value, for example stored 5 and server 6
								// gives a clear, then 6 is saved.
								if (TextUtils.isEmpty(local_play_cache_serial)) {
									LocalManager.GetInstance().saveLocal(
											"play_cache_serial",
											play_cache_serial);
									item.isNeedClearProgramCache = false;
								} else if (local_play_cache_serial.equals(play_cache_serial)) {
									item.isNeedClearProgramCache = false;
								} else {
									item.isNeedClearProgramCache = true;
									isNeedClear=true;
									LocalManager.GetInstance().saveLocal(
											"play_cache_serial",
											play_cache_serial);
								}

								authentry_cache_serial = person
										.getString("authentry_cache_serial");
								String local_authentry_cache_serial = LocalManager
										.GetInstance().getLocal(
												"authentry_cache_serial", "");
								if (TextUtils.isEmpty(local_authentry_cache_serial)) {
									LocalManager.GetInstance().saveLocal(
											"authentry_cache_serial",
											authentry_cache_serial);
									item.isNeedClearPortalCache = false;
								} else if (local_authentry_cache_serial.equals(authentry_cache_serial)) {
									item.isNeedClearPortalCache = false;
								} else {
									item.isNeedClearPortalCache = true;
									LocalManager.GetInstance().saveLocal(
											"authentry_cache_serial",
											authentry_cache_serial);
								}

								timer_task_delay = person
										.getString("timer_task_delay");
								// The delay arrives in seconds, so for example "60" becomes 60000
								// ms for getCheckTime.
								checkTimeMsec = Integer.parseInt(timer_task_delay) * 1000;
							}
					} 
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return;
		}
	}

	public class CheckClearCacheItem {
		public boolean isNoticeTypeTimer = false; // 是否定时清理缓存
		public boolean isNeedClearPortalCache = false; // 是否需要更新门户缓存
		public boolean isNeedClearProgramCache = false; // 是否需要更新秒播缓存
	}
}
