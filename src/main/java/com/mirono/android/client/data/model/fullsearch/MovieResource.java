package com.mirono.android.client.data.model.fullsearch;

/** Where a film found by the full search can be played: its source and address. */
public class MovieResource {
	public String id;
	public String name;
	public String source;
	public String url;
}
