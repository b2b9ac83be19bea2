package com.mirono.logsdk.util;

/**
 * The SDK's console print.
 */
public class Sout
{
    public static void print(String str)
    {
        System.out.println(str);
    }
}
