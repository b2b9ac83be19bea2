package com.gntv.tv.common.utils;

import android.os.SystemClock;

/**
 * A stopwatch in the log: startLog marks the start of playback, logTime logs a stage with the
 * milliseconds since that start.
 */
public class LogTimeUtil {
    private static long start = SystemClock.elapsedRealtime();

    public static void startLog() {
        start = SystemClock.elapsedRealtime();
        LogUtil.d("LogTimeUtil start");
    }

    public static void logTime(String label) {
        LogUtil.d("LogTimeUtil " + label + " " + (SystemClock.elapsedRealtime() - start) + " ms");
    }
}
