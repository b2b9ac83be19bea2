package com.mirono.statistics.report;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Who reports: the device's OEM, the app and its version, the device (hid) and the user (uid).
 */
public class ReportBaseInfo {
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public ReportBaseInfo(String oemid, String appId, String versionCode, String hid, String uid) {
		params.put("oemid", oemid);
		params.put("appid", appId);
		params.put("version", versionCode);
		params.put("hid", hid);
		params.put("uid", uid);
	}

	Map<String, String> toParams() {
		return params;
	}
}
