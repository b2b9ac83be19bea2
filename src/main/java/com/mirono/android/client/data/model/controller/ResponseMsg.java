package com.mirono.android.client.data.model.controller;

/**
 * A reply from the TV: a TV_Response Message (type, value, Body) or its envelope addressed by
 * targetClietIP.
 */
public class ResponseMsg {
	public String type;
	public String value;
	public String targetClietIP;
	public String body;

	@Override
	public String toString() {
		return "ResponseMsg [type=" + type + ", value=" + value + ", targetClietIP="
				+ targetClietIP + ", body=" + body + "]";
	}
}
