package com.mirono.logsdk.service;

import android.content.Context;

import com.mirono.logsdk.util.Sout;
import com.mirono.logsdk.util.UploadUtil;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Uploads the log files that earlier runs left in the private files (a failed upload, or a capture that the
 * app's end cut short). The fields come back from the file name, apkversion_oemid_mac_packageName_time.
 */
public class OldLogService
{
    private static final Pattern NAME = Pattern.compile("(.*?)_(.*?)_(.*?)_(.*)_(\\d{4}(?:-\\d\\d){5})");
    private static final Pattern OK = Pattern.compile("\"status\"\\s*:\\s*0\\b");

    public void shangbaoList(final Context context)
    {
        // The list is taken now, before a new capture can add its file.
        final String[] files = context.fileList();
        final String url = MironoLogService.getInstance().getLocalAddress();
        new Thread()
        {
            @Override
            public void run()
            {
                for (String name : files)
                {
                    Matcher m = NAME.matcher(name);
                    if (m.matches())
                    {
                        upload(context, url, name, m);
                    }
                }
            }
        }.start();
    }

    private void upload(Context context, String url, String name, Matcher m)
    {
        try
        {
            InputStream is = context.openFileInput(name);
            int size = is.available();
            String result = size > 0 ? new UploadUtil().uploadFile(is, url, m.group(1), m.group(2), m.group(3), m.group(4), m.group(5)) : null;
            is.close();
            Sout.print("旧日志上传 文件名=" + name + " 大小=" + size + " 结果=" + result);
            if (size == 0 || result != null && OK.matcher(result).find())
            {
                context.deleteFile(name);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
