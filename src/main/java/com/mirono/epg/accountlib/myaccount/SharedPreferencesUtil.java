package com.mirono.epg.accountlib.myaccount;

import android.content.Context;

/**
 * Boolean flags kept in a named preferences file of the app (e.g. the ChangHong week card's
 * "give_weekcard_key" in "changhong_mirono"). An unset flag reads as false.
 */
public class SharedPreferencesUtil {

	public static void putBoolean(Context context, String file, String key, boolean value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, false);
	}
}
