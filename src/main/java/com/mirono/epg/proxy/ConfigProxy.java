package com.mirono.epg.proxy;

import com.mirono.epg.Config;

/**
 * What the local playback proxy's manager (ProxyManager) needs from the app's settings.
 */
public class ConfigProxy {
	/** The proxy's address, e.g. http://127.0.0.1:5656. */
	public String getProxyUrl() {
		return Config.GetInstance().getProxyUrl();
	}
}
