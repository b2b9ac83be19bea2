package com.mirono.android.client.data.model.controller;

/** The user signed in on the TV, as the deviceUserInfo reply's Device element gives it. */
public class DeviceUserInfoMsg {
	public String type;
	public String uid;
	public String oemid;
	public String spid;
	public String epgid;
	public String hid;
	public String clientType;
	public String info;

	@Override
	public String toString() {
		return "DeviceUserInfoMsg [uid=" + uid + ", oemid=" + oemid + ", spid=" + spid
				+ ", epgid=" + epgid + ", hid=" + hid + ", clientType=" + clientType + ", info="
				+ info + "]";
	}
}
