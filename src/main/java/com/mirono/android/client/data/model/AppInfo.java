package com.mirono.android.client.data.model;

/** The latest version of the app and where to download it. */
public class AppInfo {
	public String versionCode;
	public String versionName;
	public String url;
}
