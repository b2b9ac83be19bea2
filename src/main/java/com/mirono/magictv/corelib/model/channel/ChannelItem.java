package com.mirono.magictv.corelib.model.channel;

/** A live channel. */
public class ChannelItem {
	private String channelId;
	private String title;

	public String getChannelId() {
		return channelId;
	}

	public String getTitle() {
		return title;
	}
}
