package com.mirono.epg.upgrade;

import android.content.Context;

/** Starts the background upgrade check (UpgradeManager) for the app. */
public class VUpgrade {
	private final Context context;

	public VUpgrade(Context context) {
		this.context = context.getApplicationContext();
	}

	public void startCheckUpgrade() {
		UpgradeManager.GetInstance().startUpgradeCheck(context);
	}
}
