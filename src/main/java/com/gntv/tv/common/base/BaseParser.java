package com.gntv.tv.common.base;

import android.util.Xml;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;

/**
 * Fetches an XML reply over HTTP and hands it to the subclass's parse, with the parser still at
 * START_DOCUMENT. Any failure (network, HTTP status, XML) is thrown to the caller.
 */
public abstract class BaseParser {
    private static final int TIMEOUT = 15000;

    public void setUrl(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode() + " for " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                XmlPullParser xpp = Xml.newPullParser();
                xpp.setInput(in, "UTF-8");
                parse(xpp);
            }
        } finally {
            conn.disconnect();
        }
    }

    public abstract void parse(XmlPullParser xpp) throws Exception;
}
