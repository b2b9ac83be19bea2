/*
 * Stand-in for the LeCloud player SDK's settings (a vendor library that no registry serves). Nothing in
 * the app plays through LeCloud; this only takes the settings the application gives it.
 */
package com.lecloud.sdk.config;

import android.content.Context;

public class LeCloudPlayerConfig {
	public static void setHostType(int type) {
	}

	public static void init(Context context) {
	}
}
