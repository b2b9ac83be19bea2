package com.gntv.tv.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: string key/values in SharedPreferences. init must run first.
 */
public class LocalManager {
    private static final String PREFS = "local";

    private static final LocalManager instance = new LocalManager();

    private SharedPreferences prefs;

    private LocalManager() {
    }

    public static LocalManager GetInstance() {
        return instance;
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getLocal(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void saveLocal(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }
}
