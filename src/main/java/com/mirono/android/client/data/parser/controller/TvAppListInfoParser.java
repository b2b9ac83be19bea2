package com.mirono.android.client.data.parser.controller;

import com.mirono.android.client.data.model.controller.TvAppListInfoMsg;
import com.mirono.android.client.data.parser.ModelParser;

import java.io.InputStream;

/** Reads &lt;Device type db live desktop clientType&gt;&lt;info&gt;. */
public class TvAppListInfoParser extends ModelParser<TvAppListInfoMsg> {

	/** Never null: a null stream or a document not well-formed gives an empty TvAppListInfoMsg. */
	public TvAppListInfoMsg parseByStream(InputStream in) {
		return readOrEmpty(in);
	}
}
