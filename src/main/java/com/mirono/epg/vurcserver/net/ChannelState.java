package com.mirono.epg.vurcserver.net;

/**
 * State of one phone connection: the unfinished line carried between reads, and whether a request is in progress.
 */
public class ChannelState {

	private final StringBuffer buffer = new StringBuffer();
	private boolean start;
	private long startTime;

	public StringBuffer getBuffer() {
		return buffer;
	}

	public boolean isStart() {
		return start;
	}

	public void setStart(boolean start) {
		this.start = start;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
}
