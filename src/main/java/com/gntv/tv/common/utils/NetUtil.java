package com.gntv.tv.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network helpers: a plain HTTP GET of a text body, and the connectivity check.
 */
public class NetUtil {
    private static final int TIMEOUT = 15000;

    /** GETs url and appends its body to out; true only for an HTTP 200 read in full. */
    public static boolean connectServer(String url, StringBuffer out) {
        try {
            out.append(new String(get(url), "UTF-8"));
            return true;
        } catch (Exception e) {
            LogUtil.e("NetUtil: " + url + " failed: " + e);
            return false;
        }
    }

    /** The body of an HTTP GET of url; throws on any failure or a status other than 200. */
    static byte[] get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            conn.disconnect();
        }
    }

    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
