package com.mirono.epg.corelib.model.movie;

/** Reply to a content query: status "1" is OK. */
public class ContentInfo {
	private String status;
	private String message;
	private Content content;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public Content getContent() {
		return content;
	}
}
