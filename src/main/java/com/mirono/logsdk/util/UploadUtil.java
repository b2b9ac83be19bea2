package com.mirono.logsdk.util;

import com.mirono.logsdk.config.LogConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a log file with its fields to the log server as a multipart/form-data POST.
 */
public class UploadUtil
{
    private static final String BOUNDARY = "----mironolog" + System.currentTimeMillis();
    private static final String LINE = "\r\n";

    /**
     * @return the server's reply, or null when the upload did not get through
     */
    public String uploadFile(InputStream is, String url, String apkversion, String oemid, String mac, String packageName, String time)
    {
        HttpURLConnection conn = null;
        try
        {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(LogConfig.connectTimeou);
            conn.setReadTimeout(LogConfig.readTimeout);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setChunkedStreamingMode(8192);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            field(out, "apkversion", apkversion);
            field(out, "oemid", oemid);
            field(out, "mac", mac);
            field(out, "packageName", packageName);
            field(out, "time", time);
            out.writeBytes("--" + BOUNDARY + LINE);
            out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"log.txt\"" + LINE);
            out.writeBytes("Content-Type: application/octet-stream" + LINE + LINE);
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) != -1)
            {
                out.write(buf, 0, n);
            }
            out.writeBytes(LINE + "--" + BOUNDARY + "--" + LINE);
            out.flush();
            out.close();

            int code = conn.getResponseCode();
            Sout.print("日志上传 返回码=" + code);
            if (code != HttpURLConnection.HTTP_OK)
            {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while ((n = in.read(buf)) != -1)
            {
                body.write(buf, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        }
        catch (Exception e)
        {
            Sout.print("日志上传异常 " + e);
            return null;
        }
        finally
        {
            if (conn != null)
            {
                conn.disconnect();
            }
        }
    }

    private void field(DataOutputStream out, String name, String value) throws IOException
    {
        out.writeBytes("--" + BOUNDARY + LINE);
        out.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"" + LINE + LINE);
        out.write(String.valueOf(value).getBytes("UTF-8"));
        out.writeBytes(LINE);
    }
}
