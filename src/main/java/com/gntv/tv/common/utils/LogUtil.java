package com.gntv.tv.common.utils;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class LogUtil {
    private static final String TAG = "mirono";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
