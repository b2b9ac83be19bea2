package com.mirono.android.client.data.model;

/** The help page: title and text. */
public class HelpMirono {
	public String title;
	public String content;
}
