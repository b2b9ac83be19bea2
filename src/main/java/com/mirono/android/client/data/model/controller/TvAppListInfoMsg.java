package com.mirono.android.client.data.model.controller;

/** The TV's apps (tvAppListInfo): the packages for video-on-demand, live and desktop. */
public class TvAppListInfoMsg {
	public String type;
	public String db;
	public String live;
	public String desktop;
	public String clientType;
	public String info;

	@Override
	public String toString() {
		return "TvAppListInfoMsg [db=" + db + ", live=" + live + ", desktop=" + desktop
				+ ", clientType=" + clientType + ", info=" + info + "]";
	}
}
