package com.mirono.android.client.data.parser;

import com.mirono.android.client.data.model.AppInfo;

/** Reads an AppInfo: versionCode, versionName, url. */
public class AppInfoParser extends ModelParser<AppInfo> {

	/** The app info served at the URL; null when it can't be fetched or read. */
	public AppInfo ParseUrl(String url) {
		return ParseUrl(url, null);
	}
}
