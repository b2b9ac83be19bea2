package com.mirono.android.client.data.parser.controller;

import com.mirono.android.client.data.model.controller.ControllerMsg;
import com.mirono.android.client.data.parser.ModelParser;

import java.io.InputStream;

/**
 * Reads a phone's &lt;Message type value ...&gt;&lt;Body&gt; or its &lt;Message targetName&gt;
 * envelope; targetName goes to targerName.
 */
public class ControllerMsgParser extends ModelParser<ControllerMsg> {

	/** Never null: a null stream or a document not well-formed gives an empty ControllerMsg. */
	public ControllerMsg parserMsgByStream(InputStream in) {
		return readOrEmpty(in);
	}

	@Override
	protected String fieldName(String name) {
		return "targetName".equals(name) ? "targerName" : name;
	}
}
