package com.mirono.android.client.data.model.transscreen;

/** One film sent between phone and TV (a Content element). */
public class ContentMsg {
	public String filmmid;
	public String sid;
	public String playTime;
	public String videoType;
	public String filmName;

	@Override
	public String toString() {
		return "ContentMsg [filmmid=" + filmmid + ", sid=" + sid + ", playTime=" + playTime
				+ ", videoType=" + videoType + ", filmName=" + filmName + "]";
	}
}
