package com.mirono.logsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the ids of the capture processes, so that a later run can kill those left behind.
 */
public class PreferenceHelper
{
    private static final String NAME = "logsdk";
    private static final String KEY = "process";

    private static SharedPreferences prefs(Context context)
    {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static Set<String> readSet(Context context)
    {
        return new HashSet<String>(prefs(context).getStringSet(KEY, new HashSet<String>()));
    }

    public static void writeSet(Context context, String value)
    {
        Set<String> set = readSet(context);
        set.add(value);
        prefs(context).edit().putStringSet(KEY, set).commit();
    }

    public static void writeSetNull(Context context)
    {
        prefs(context).edit().remove(KEY).commit();
    }
}
