package com.mirono.epg.auth;

import com.mirono.epg.Config;

/**
 * What the sign-in (AuthManager) needs from the app's settings.
 */
public class ConfigAuth {
	/** The sign-in server's address. */
	public String getAuthUrl() {
		return Config.GetInstance().getAuthUrl();
	}
}
