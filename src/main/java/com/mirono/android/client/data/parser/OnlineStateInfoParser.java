package com.mirono.android.client.data.parser;

import com.mirono.android.client.data.model.controller.OnlineStateInfo;
import java.io.InputStream;

/** Reads an OnlineStateInfo: uid, state. */
public class OnlineStateInfoParser extends ModelParser<OnlineStateInfo> {

	/** The state in the stream; null when it is not well-formed. */
	public OnlineStateInfo ParseInputStreamByPull(InputStream in) {
		return read(in);
	}
}
