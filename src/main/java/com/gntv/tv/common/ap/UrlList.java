package com.gntv.tv.common.ap;

import java.util.Map;

/**
 * The server addresses the sign-in server gives the box. One getter per URL, reading the element of
 * that name (the getter's name without "get") in the reply's &lt;urllist&gt;; to add a URL, add its
 * getter here and its entry in the sign-in server's list.
 */
public class UrlList {
	private final Map<String, String> urls;

	UrlList(Map<String, String> urls) {
		this.urls = urls;
	}

	/** "0", "1" or null when the list is usable. */
	public String getStatus() {
		return urls.get("status");
	}

	public String getOttPlateAuthUrl() {
		return urls.get("ottPlateAuthUrl");
	}

	/** "1", "2" or "3", possibly followed by "?...". */
	public String getOttPlateAuthPolicy() {
		return urls.get("ottPlateAuthPolicy");
	}

	public String getTerminalInfoStat() {
		return urls.get("terminalInfoStat");
	}

	public String getPlayReport() {
		return urls.get("playReport");
	}

	public String getError_qq() {
		return urls.get("error_qq");
	}

	public String getError_weixin() {
		return urls.get("error_weixin");
	}

	public String getCacheNotice() {
		return urls.get("cacheNotice");
	}

	public String getUpgradeCheck() {
		return urls.get("upgradeCheck");
	}

	public String getPayList() {
		return urls.get("payList");
	}

	public String getKaraokeDownload() {
		return urls.get("karaokeDownload");
	}

	public String getGuideDownload() {
		return urls.get("guideDownload");
	}

	public String getRemoteDownload() {
		return urls.get("remoteDownload");
	}
}
