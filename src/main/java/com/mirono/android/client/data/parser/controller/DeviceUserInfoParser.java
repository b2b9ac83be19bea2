package com.mirono.android.client.data.parser.controller;

import com.mirono.android.client.data.model.controller.DeviceUserInfoMsg;
import com.mirono.android.client.data.parser.ModelParser;

import java.io.InputStream;

/** Reads &lt;Device type uid oemid spid epgid hid clientType&gt;&lt;info&gt;. */
public class DeviceUserInfoParser extends ModelParser<DeviceUserInfoMsg> {

	/** Never null: a null stream or a document not well-formed gives an empty DeviceUserInfoMsg. */
	public DeviceUserInfoMsg parseByStream(InputStream in) {
		return readOrEmpty(in);
	}
}
