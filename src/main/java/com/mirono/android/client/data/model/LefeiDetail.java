package com.mirono.android.client.data.model;

/** A partner's film: id, name, picture and play address. */
public class LefeiDetail {
	public String id;
	public String name;
	public String imageUrl;
	public String playUrl;
}
