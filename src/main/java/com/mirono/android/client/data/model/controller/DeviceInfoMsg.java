package com.mirono.android.client.data.model.controller;

/** The TV as it answers a device-info request: the Device element's attributes and name. */
public class DeviceInfoMsg {
	public String type;
	public String id;
	public String ip;
	public String clientType;
	public String uid;
	public String oemid;
	public String hid;
	public String name;

	@Override
	public String toString() {
		return "DeviceInfoMsg [type=" + type + ", id=" + id + ", ip=" + ip + ", clientType="
				+ clientType + ", uid=" + uid + ", oemid=" + oemid + ", hid=" + hid + ", name="
				+ name + "]";
	}
}
