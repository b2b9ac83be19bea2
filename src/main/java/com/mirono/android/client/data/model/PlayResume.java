package com.mirono.android.client.data.model;

/** Where the playing of a film stopped (seconds). */
public class PlayResume {
	public String id;
	public String name;
	public String playTime;
}
