package com.mirono.logsdk.util;

import android.os.Environment;
import android.os.StatFs;

public class SystemUtil
{
    /**
     * Free bytes on the data storage, which holds the app's private files (the captured logs).
     */
    public static long getKeyong()
    {
        StatFs sf = new StatFs(Environment.getDataDirectory().getPath());
        return sf.getAvailableBytes();
    }
}
