package com.mirono.android.client.data.model.push;

/** A message pushed to the TV. */
public class PushedMessage {
	public String id;
	public String title;
	public String content;
	public String time;
}
