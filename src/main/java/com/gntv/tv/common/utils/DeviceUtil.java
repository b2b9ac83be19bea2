package com.gntv.tv.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts: the network MAC address and whether a package is installed.
 */
public class DeviceUtil {
    private static final String[] MAC_FILES = {"/sys/class/net/eth0/address", "/sys/class/net/wlan0/address"};

    /** The wired MAC, else the wireless one, else the first hardware address found; "" if none. */
    public static String getMacAddress() {
        for (String path : MAC_FILES) {
            try (BufferedReader in = new BufferedReader(new FileReader(path))) {
                String mac = in.readLine();
                if (mac != null && mac.trim().length() > 0) {
                    return mac.trim();
                }
            } catch (Exception e) {
                // try the next source
            }
        }
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] hw = ni.getHardwareAddress();
                if (hw != null && hw.length == 6) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : hw) {
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            LogUtil.e("DeviceUtil: no MAC address: " + e);
        }
        return "";
    }

    public static boolean checkPackageExist(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
