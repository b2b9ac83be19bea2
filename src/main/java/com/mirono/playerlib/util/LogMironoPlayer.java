package com.mirono.playerlib.util;

import android.util.Log;

/**
 * The player library's log.
 */
public class LogMironoPlayer {
	private static final String TAG = "MironoPlayer";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
