package com.gntv.tv.common.utils;

import java.util.Locale;

public class DateUtil {

    /** Seconds as "hh:mm:ss", e.g. 125 -> "00:02:05". */
    public static String secondToString(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
