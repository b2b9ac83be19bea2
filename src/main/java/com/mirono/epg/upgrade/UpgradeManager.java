package com.mirono.epg.upgrade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gntv.tv.common.ap.AuthManager;
import com.gntv.tv.common.ap.UrlList;
import com.mirono.epg.Config;

/**
 * The background upgrade check: once started it checks at once and then every six hours, until
 * stopped (the app exits).
 */
public class UpgradeManager {
	private static final long PERIOD_MILLIS = 6 * 60 * 60 * 1000L;
	private static UpgradeManager instance = new UpgradeManager();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Runnable check = null;

	private UpgradeManager() {
	}

	public static UpgradeManager GetInstance() {
		return instance;
	}

	/** Starts the periodic check, unless it runs already. */
	void startUpgradeCheck(final Context context) {
		if (check != null) {
			return;
		}
		check = new Runnable() {
			@Override
			public void run() {
				UrlList urlList = AuthManager.GetInstance().getUrlList();
				new Upgrade(context).checkVersion(urlList == null ? null : urlList.getUpgradeCheck(),
						Config.GetInstance().getVersionCode(), Config.GetInstance().getAppId(), false);
				handler.postDelayed(this, PERIOD_MILLIS);
			}
		};
		handler.post(check);
	}

	public void stopUpgradeCheck(Context context) {
		if (check != null) {
			handler.removeCallbacks(check);
			check = null;
		}
	}
}
