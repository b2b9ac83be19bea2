package com.mirono.epg.corelib.model.movie;

/** One episode (content) of a film: its file id, its index (sid) and its stream. */
public class Content {
	private String fid;
	private String contentIndex;
	private String is3dvideo;
	private String downUrl;

	public String getFid() {
		return fid;
	}

	public String getContentIndex() {
		return contentIndex;
	}

	public String getIs3dvideo() {
		return is3dvideo;
	}

	public String getDownUrl() {
		return downUrl;
	}
}
