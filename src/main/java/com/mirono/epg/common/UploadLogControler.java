package com.mirono.epg.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.mirono.epg.Config;
import com.mirono.logsdk.reaback.RebackInterface;
import com.mirono.logsdk.service.MironoLogService;

/**
 * The home screen's log capture through the log SDK: holding MENU for three seconds starts capturing
 * the app's log (the SDK uploads it by itself after five minutes); holding it again stops the capture
 * and uploads it at once. Toasts tell the user what happens.
 */
public class UploadLogControler {
	private static final long HOLD_MILLIS = 3000;

	private static Context context = null;
	private static String versionCode;
	private static String mac;
	private static String packageName;
	private static String proxyPort;
	private static long menuDownTime = 0;

	private static final RebackInterface callback = new RebackInterface() {
		@Override
		public void reaback(int code, String depict) {
			switch (code) {
			case 101:
				toast("磁盘空间不足，无法采集日志");
				break;
			case 104:
				toast("日志采集失败");
				break;
			case 105:
				toast("日志上传失败");
				break;
			case 107:
				toast("日志上传成功");
				break;
			default:
				break;
			}
		}
	};

	/** Sets the log SDK up, which also uploads the logs left from earlier runs. */
	public static void init(Activity activity, String versionCode, String mac, String packageName,
			String proxyPort) {
		context = activity.getApplicationContext();
		UploadLogControler.versionCode = versionCode;
		UploadLogControler.mac = mac;
		UploadLogControler.packageName = packageName;
		UploadLogControler.proxyPort = proxyPort;
		MironoLogService.getInstance().initBasicData(context, Config.GetInstance().getLogUploadDomain());
	}

	public static void onMenuKeyDown() {
		// key repeats while MENU is held: the hold counts from the first one
		if (menuDownTime == 0) {
			menuDownTime = SystemClock.uptimeMillis();
		}
	}

	/** false when MENU was held long enough to start or stop a capture (the key is then used up). */
	public static boolean onMenuKeyUp(String oemid) {
		boolean held = menuDownTime != 0 && SystemClock.uptimeMillis() - menuDownTime >= HOLD_MILLIS;
		menuDownTime = 0;
		if (!held || context == null) {
			return true;
		}
		MironoLogService log = MironoLogService.getInstance();
		if (log.isStateFlag()) {
			log.closeLogcat();
			toast("日志采集结束，正在上传");
		} else if (!TextUtils.isEmpty(log.logcat(versionCode, oemid, mac, packageName, callback, proxyPort))) {
			toast("开始采集日志，再次长按菜单键结束并上传");
		}
		return false;
	}

	/** Stops a running capture without uploading it (the app exits). */
	public static void closeLogcatProcess() {
		if (context != null) {
			MironoLogService.getInstance().closeProcess();
		}
	}

	private static void toast(final String text) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_LONG).show();
			}
		});
	}
}
