package com.mirono.android.client.data.parser.controller;

import com.mirono.android.client.data.model.controller.ResponseMsg;
import com.mirono.android.client.data.parser.ModelParser;

import java.io.InputStream;

/**
 * Reads a TV_Response &lt;Message type value&gt;&lt;Body&gt; or its &lt;Message targetClietIP&gt;
 * envelope.
 */
public class ResponseMsgParser extends ModelParser<ResponseMsg> {

	/** Never null: a null stream or a document not well-formed gives an empty ResponseMsg. */
	public ResponseMsg parserMsgByStream(InputStream in) {
		return readOrEmpty(in);
	}
}
