package com.mirono.epg.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;

import com.gntv.tv.common.base.BaseParser;
import com.gntv.tv.common.utils.LogUtil;
import com.mirono.epg.R;
import com.mirono.epg.cooperation.DownloadInstallerManager;
import com.mirono.epg.corelib.ui.common.TVAlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * One upgrade check: asks the upgrade server for the app's latest version
 * (&lt;upgrade&gt;&lt;status&gt;0&lt;/status&gt;&lt;versionCode/&gt;&lt;description/&gt;&lt;url/&gt;&lt;/upgrade&gt;);
 * a newer one is offered in a dialog, and taken it is downloaded and installed. When the user
 * asked (manual), the dialog also says that there is none, or that the server can't be reached.
 */
public class Upgrade {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public Upgrade(Context context) {
		this.context = context;
	}

	public void checkVersion(final String url, final String versionCode, final String appId, final boolean manual) {
		new Thread() {
			@Override
			public void run() {
				final Map<String, String> reply = fetch(url, versionCode, appId);
				handler.post(new Runnable() {
					@Override
					public void run() {
						show(reply, versionCode, manual);
					}
				});
			}
		}.start();
	}

	private static Map<String, String> fetch(String url, String versionCode, String appId) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		final Map<String, String> reply = new HashMap<String, String>();
		try {
			new BaseParser() {
				@Override
				public void parse(XmlPullParser xpp) throws Exception {
					for (int e = xpp.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xpp.next()) {
						if (e == XmlPullParser.START_TAG && xpp.getDepth() == 2) {
							reply.put(xpp.getName(), xpp.nextText());
						}
					}
				}
			}.setUrl(url + (url.contains("?") ? "&" : "?") + "versionCode=" + versionCode + "&appId=" + appId);
			return reply;
		} catch (Exception e) {
			LogUtil.e("Upgrade--> check failed: " + e);
			return null;
		}
	}

	private void show(Map<String, String> reply, String versionCode, boolean manual) {
		if (reply == null || !"0".equals(reply.get("status"))) {
			if (manual) {
				dialog(context.getString(R.string.server_conn_error), null);
			}
		} else if (newer(reply.get("versionCode"), versionCode) && !TextUtils.isEmpty(reply.get("url"))) {
			final String apkUrl = reply.get("url");
			dialog(context.getString(R.string.update_message) + "\n" + reply.get("description"),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DownloadInstallerManager.downloadMagicTV(context, apkUrl, "upgrade.apk");
						}
					});
		} else if (manual) {
			String text = reply.get("description");
			dialog(TextUtils.isEmpty(text) ? context.getString(R.string.updateResult) : text, null);
		}
	}

	private static boolean newer(String latest, String current) {
		try {
			return Integer.parseInt(latest.trim()) > Integer.parseInt(current.trim());
		} catch (Exception e) {
			return false;
		}
	}

	/** With a listener: upgrade or cancel; without: just OK. */
	private void dialog(String text, DialogInterface.OnClickListener upgrade) {
		TVAlertDialog.Builder builder = new TVAlertDialog.Builder(context).setDialogContent(text);
		if (upgrade != null) {
			builder.setPositiveButton(R.string.download_update, upgrade).setNegativeButton(R.string.cancel, null);
		} else {
			builder.setPositiveButton(R.string.ok, null);
		}
		TVAlertDialog dialog = builder.create();
		if (!(context instanceof Activity)) {
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
		}
		dialog.show();
	}
}
