package com.gntv.tv.common.ap;

import android.content.Context;

import com.gntv.tv.common.utils.LogUtil;
import com.mirono.epg.proxy.ConfigProxy;

import java.util.Map;

/**
 * The local playback/download proxy, at the address the settings name (ConfigProxy). It runs as a
 * program of its own beside the app: starting it here means finding it answering and reading its
 * version; exiting means the app stops counting on it.
 */
public class ProxyManager {
	private static ProxyManager instance = new ProxyManager();
	private ConfigProxy config;
	private volatile boolean running;
	private volatile ProxyInfo proxyInfo;

	private ProxyManager() {
	}

	public static ProxyManager GetInstance() {
		return instance;
	}

	public void init(ConfigProxy config, Context context) {
		this.config = config;
	}

	/** Blocking; true when the proxy answered with its version. */
	public synchronized boolean startProxy() {
		try {
			ApParser parser = new ApParser();
			parser.setUrl(config.getProxyUrl() + "/localm3u8?type=version");
			Map<String, String> info = parser.getSection("result");
			running = info != null;
			if (running) {
				proxyInfo = new ProxyInfo(info);
			}
		} catch (Exception e) {
			LogUtil.e("ProxyManager-->startProxy-->" + e);
			running = false;
		}
		return running;
	}

	public boolean isProxyRunning() {
		return running;
	}

	public void exitProxy() {
		running = false;
	}

	/** The proxy keeps its files itself, none in the app's directory. */
	public void deleteProxyFiles() {
	}

	/** Null until the proxy answered once. */
	public ProxyInfo getProxyInfo() {
		return proxyInfo;
	}
}
