package com.mirono.logsdk.localservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mirono.logsdk.config.LogConfig;
import com.mirono.logsdk.service.MironoLogService;
import com.mirono.logsdk.util.Sout;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Captures the device log: runs the device's logcat program and writes what it prints into the app's private
 * file named by the start intent's "fileName" extra, until the service is stopped. Past
 * LogConfig.wenjianOver bytes it stops the capture and uploads the file.
 */
public class LocalService extends Service
{
    private Process process;
    private volatile boolean stopped;

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        final String fileName = intent == null ? null : intent.getStringExtra("fileName");
        if (fileName != null && process == null)
        {
            new Thread()
            {
                @Override
                public void run()
                {
                    capture(fileName);
                }
            }.start();
        }
        return START_NOT_STICKY;
    }

    private void capture(String fileName)
    {
        boolean over = false;
        try
        {
            synchronized (this)
            {
                if (stopped)
                {
                    return;
                }
                process = Runtime.getRuntime().exec(new String[] {"logcat", "-v", "time"});
            }
            MironoLogService.getInstance().xieru("logcat");
            Sout.print("日志采集开始 文件名=" + fileName);
            InputStream in = process.getInputStream();
            OutputStream out = openFileOutput(fileName, MODE_PRIVATE);
            try
            {
                byte[] buf = new byte[8192];
                long size = 0;
                int n;
                while (!over && (n = in.read(buf)) != -1)
                {
                    out.write(buf, 0, n);
                    size += n;
                    over = size > LogConfig.wenjianOver;
                }
            }
            finally
            {
                out.close();
            }
        }
        catch (IOException e)
        {
            if (!stopped)
            {
                Sout.print("日志采集失败 " + e);
                MironoLogService.getInstance().rizhicaijishibai();
            }
        }
        if (over)
        {
            MironoLogService.getInstance().overSizeAndDown();
        }
    }

    @Override
    public void onDestroy()
    {
        synchronized (this)
        {
            stopped = true;
            if (process != null)
            {
                process.destroy();
            }
        }
        super.onDestroy();
    }
}
