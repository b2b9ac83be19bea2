package com.mirono.epg.corelib.model.account;

/** A link the server gives (the WeChat binding QR's, or a short link). */
public class WeiXinQRItem {
	private String status;
	private String url;

	public String getStatus() {
		return status;
	}

	public String getUrl() {
		return url;
	}
}
