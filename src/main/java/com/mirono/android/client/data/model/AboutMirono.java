package com.mirono.android.client.data.model;

/** The about page: version and text. */
public class AboutMirono {
	public String version;
	public String content;
}
