package com.mirono.android.client.data.model;

/** A named service address. */
public class UrlInfo {
	public String name;
	public String url;
}
