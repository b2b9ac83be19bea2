package com.mirono.logsdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil
{
    /**
     * The capture's time, as it goes into the log file name and the upload: no '/', ':' or '_'.
     */
    public static String getDateyyyy_mm_ss()
    {
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
    }
}
