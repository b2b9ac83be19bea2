package com.mirono.android.client.util.log;

import android.util.Log;

/**
 * Log of the remote-control side and its message library, by tag.
 */
public class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
