package com.mirono.epg.download;

/** What became of a download request: 1 queued, 2 not queued (getMessage says why). */
public class VDownloadResult {
	private final int status;
	private final String message;

	VDownloadResult(int status, String message) {
		this.status = status;
		this.message = message;
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
