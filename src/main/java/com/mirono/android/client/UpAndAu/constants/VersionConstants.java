package com.mirono.android.client.UpAndAu.constants;

/**
 * The upgrade module's own version: sent with the app report and shown on the version screen.
 */
public class VersionConstants {
	public static String currentVersion = "1.0";
}
