package com.gntv.tv.common.ap;

import java.util.Map;

/**
 * The local playback proxy's version, as it reports it.
 */
public class ProxyInfo {
	private final Map<String, String> fields;

	ProxyInfo(Map<String, String> fields) {
		this.fields = fields;
	}

	public String getVersion() {
		return fields.get("version");
	}

	public String getBuildTime() {
		return fields.get("buildTime");
	}

	public String getM3u8Version() {
		return fields.get("m3u8Version");
	}
}
