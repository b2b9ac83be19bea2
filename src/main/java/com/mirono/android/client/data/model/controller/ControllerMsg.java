package com.mirono.android.client.data.model.controller;

/**
 * A message from the phone (Rc_*): the attributes of its Message element, its Body text, and the
 * IP of the phone it came from (set by the receiver). targerName holds the envelope's targetName.
 */
public class ControllerMsg {
	public String type;
	public String value;
	public String targerName;
	public String body;
	public String controllerIp;
	public String ip;
	public String hid;
	public String coordX;
	public String coordY;
	public String screenX;
	public String screenY;
	public String offsetX;
	public String offsetY;
	public String coordX0;
	public String coordY0;
	public String coordX1;
	public String coordY1;
	public String offsetX0;
	public String offsetY0;
	public String offsetX1;
	public String offsetY1;
	public String categoryId;
	public String parentCategoryId;
	public String pageIndex;
	public String pageSize;
	public String requestSubCategory;
	public String categoryUrl;
	public String currentPostion;
	public String totalProgress;

	@Override
	public String toString() {
		return "ControllerMsg [type=" + type + ", value=" + value + ", targerName=" + targerName
				+ ", controllerIp=" + controllerIp + ", ip=" + ip + ", hid=" + hid + ", body="
				+ body + "]";
	}
}
