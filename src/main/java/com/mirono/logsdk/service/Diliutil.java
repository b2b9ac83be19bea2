package com.mirono.logsdk.service;

import com.mirono.logsdk.config.LogConfig;
import com.mirono.logsdk.util.Sout;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Switches the log of the local playback proxy (on this device, at the given port) on for a capture
 * and off after it, so that the proxy's lines go into the captured log.
 */
public class Diliutil
{
    private String duankou;

    public void setDuankou(String duankou)
    {
        this.duankou = duankou;
        send("logon");
    }

    public void logoff()
    {
        send("logoff");
    }

    private void send(final String type)
    {
        final String url = "http://127.0.0.1:" + duankou + "/localm3u8?type=" + type;
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(LogConfig.connectTimeou);
                    conn.setReadTimeout(LogConfig.readTimeout);
                    Sout.print("代理日志 " + url + " 返回码=" + conn.getResponseCode());
                    conn.disconnect();
                }
                catch (Exception e)
                {
                    Sout.print("代理日志 " + url + " 失败 " + e);
                }
            }
        }.start();
    }
}
