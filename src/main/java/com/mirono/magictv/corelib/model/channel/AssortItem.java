package com.mirono.magictv.corelib.model.channel;

import java.util.List;

/** A group of live channels. */
public class AssortItem {
	private String name;
	private List<ChannelItem> channelList;

	public String getName() {
		return name;
	}

	public List<ChannelItem> getChannelList() {
		return channelList;
	}
}
