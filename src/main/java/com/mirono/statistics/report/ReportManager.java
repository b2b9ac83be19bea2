package com.mirono.statistics.report;

import android.content.Context;
import android.text.TextUtils;

import com.gntv.tv.common.utils.LogUtil;
import com.mirono.statistics.reback.StatisticsTerminalInfoBack;
import com.mirono.statistics.terminalinfo.AppReportInfo;
import com.mirono.statistics.useraction.ActionInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Sends the reports, one at a time on a background thread, as HTTP GET requests to the report URLs
 * the app sets: the app report (type=app) and, once it is sent, a live report (type=live) every ten
 * minutes unless paused, to the app report URL; user actions (type=action) to the action report URL.
 * Every report carries the ReportBaseInfo fields. A report without a URL is dropped.
 */
public class ReportManager {
	private static final long LIVE_PERIOD_MINUTES = 10;
	private static ReportManager instance = new ReportManager();
	private ScheduledExecutorService executor;
	private String packageName;
	private ReportBaseInfo baseInfo;
	private String appReportBaseUrl;
	private String actionReportBaseUrl;
	private boolean liveStarted;
	private volatile boolean livePaused;

	public static ReportManager getInstance() {
		return instance;
	}

	public void init(Context context) {
		packageName = context.getPackageName();
	}

	public void setReportBaseInfo(ReportBaseInfo baseInfo) {
		this.baseInfo = baseInfo;
	}

	public void setAppReportBaseUrl(String url) {
		this.appReportBaseUrl = url;
	}

	public void setActionReportBaseUrl(String url) {
		this.actionReportBaseUrl = url;
	}

	/** Sends the app report; with live, also starts the live reports. */
	public synchronized void appReport(AppReportInfo info, boolean live) {
		Map<String, String> params = params("app");
		params.putAll(info.toParams());
		send(appReportBaseUrl, params, null);
		if (live && !liveStarted) {
			liveStarted = true;
			executor().scheduleWithFixedDelay(new Runnable() {
				@Override
				public void run() {
					if (!livePaused) {
						get(appReportBaseUrl, params("live"));
					}
				}
			}, LIVE_PERIOD_MINUTES, LIVE_PERIOD_MINUTES, TimeUnit.MINUTES);
		}
	}

	public void actionReport(ActionInfo.Epg epg, String action) {
		Map<String, String> params = params("action");
		params.put("action", action);
		params.putAll(epg.toParams());
		send(actionReportBaseUrl, params, null);
	}

	/** Holds the live reports (e.g. while the player loads). */
	public void onAppLivePause() {
		livePaused = true;
	}

	public void onAppLiveRosuem() {
		livePaused = false;
	}

	/** Stops all reporting; reports queued before are dropped. */
	public synchronized void release() {
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
		liveStarted = false;
	}

	/** The base fields and the report type. */
	public Map<String, String> params(String type) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("type", type);
		if (baseInfo != null) {
			params.putAll(baseInfo.toParams());
		}
		if (packageName != null) {
			params.put("pkg", packageName);
		}
		return params;
	}

	public String getAppReportBaseUrl() {
		return appReportBaseUrl;
	}

	/** Queues a report; back, if any, gets the server's answer (null on failure). */
	public synchronized void send(final String url, final Map<String, String> params,
			final StatisticsTerminalInfoBack back) {
		if (TextUtils.isEmpty(url)) {
			LogUtil.d("ReportManager--> no URL for report " + params.get("type"));
			return;
		}
		executor().execute(new Runnable() {
			@Override
			public void run() {
				String result = get(url, params);
				if (back != null) {
					back.reBack(result);
				}
			}
		});
	}

	private ScheduledExecutorService executor() {
		if (executor == null) {
			executor = Executors.newSingleThreadScheduledExecutor();
		}
		return executor;
	}

	private static String get(String url, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (e.getValue() != null) {
					sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
				}
			}
			conn = (HttpURLConnection) new URL(sb.substring(0, sb.length() - 1)).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			LogUtil.e("ReportManager--> report to " + url + " failed: " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
