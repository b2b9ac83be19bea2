/*
 * Shuts the app down in response to two vendor broadcasts. A system-key broadcast triggers
 * shutdown only when its key-event extra equals the home keycode and the player is not playing,
 * while the start-launcher broadcast triggers it unconditionally. Shutdown runs through
 * stopSerVice, which sends the download service a "g" action and then stops it, followed by a
 * proxy exit and a kill of the own process on a new thread.
 */
package com.mirono.epg.cooperation.changhong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gntv.tv.common.ap.ProxyManager;
import com.gntv.tv.common.utils.LogUtil;
import com.mirono.epg.Config;
import com.mirono.epg.download.VDownloadService;
import com.mirono.epg.model.play.PlayHelper;

public class ChangHongBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Compared with the int key-event extra; a missing extra defaults to 0 and so never matches.
	 */
	private static final int CHANGHONG_SYSTEM_HOME_KEYCODE = 4124;
	private static final String CHANGHONG_STARTLAUNCHER = "com.changhong.3rd.startlauncher";
	private boolean isPlaying;

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.d("VDownloadService--->homeReceiver--------->listener");
		String action = intent.getAction();
		if ("com.changhong.system.systemkeyfor3rd".equalsIgnoreCase(action)) {
			int keycode = intent.getIntExtra("android.intent.extra.KEY_EVENT", 0);
			LogUtil.d("VDownloadService--->homeReceiver--------->keycode "
					+ keycode);
			if (CHANGHONG_SYSTEM_HOME_KEYCODE == keycode) {
				LogUtil.d("VDownloadService--->homeReceiver--------->keycode "
						+ keycode);
				// Stored in a field but only read right here, so it reflects the state at the last
				// home key.
				isPlaying = PlayHelper.GetInstance().getPlay().isPlaying();
				if (!isPlaying) {
					stopSerVice(context);
				}
			}
		} else if (CHANGHONG_STARTLAUNCHER.equalsIgnoreCase(action)) {
			stopSerVice(context);
		}
	}

	private void stopSerVice(Context context) {
		LogUtil.d("VDownloadService--->stopSerVice");
		// A value of "1" means downloads are not supported, so the service is neither signalled
		// nor stopped, but the process is still killed below.
		if (!"1".equals(Config.GetInstance().getNotSupportDownload())) {
			Intent i = new Intent(context, VDownloadService.class);
			i.putExtra("action", "g");
			context.startService(i);
			Intent stopService = new Intent(context, VDownloadService.class);
			context.stopService(stopService);
		}
		
		// The proxy exit runs first and the process kill comes last, because the kill ends
		// everything including this thread.
		new Thread() {
			public void run() {
				ProxyManager.GetInstance().exitProxy();
				android.os.Process.killProcess(android.os.Process.myPid());
			};
		}.start();
	}

}
