package com.mirono.android.client.data.parser.controller;

import com.mirono.android.client.data.model.controller.DeviceInfoMsg;
import com.mirono.android.client.data.parser.ModelParser;

import java.io.InputStream;

/** Reads &lt;Device type id ip clientType [uid oemid hid]&gt;&lt;name&gt;. */
public class DeviceInfoParser extends ModelParser<DeviceInfoMsg> {

	/** Never null: a null stream or a document not well-formed gives an empty DeviceInfoMsg. */
	public DeviceInfoMsg parseByStream(InputStream in) {
		return readOrEmpty(in);
	}
}
