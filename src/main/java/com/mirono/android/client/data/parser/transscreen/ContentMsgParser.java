package com.mirono.android.client.data.parser.transscreen;

import com.mirono.android.client.data.model.transscreen.ContentMsg;
import com.mirono.android.client.data.parser.ModelParser;

import java.io.InputStream;

/** Reads &lt;Content sid filmmid playTime videoType&gt;&lt;filmName&gt;. */
public class ContentMsgParser extends ModelParser<ContentMsg> {

	/** Never null: a null stream or a document not well-formed gives an empty ContentMsg. */
	public ContentMsg parseByStream(InputStream in) {
		return readOrEmpty(in);
	}
}
