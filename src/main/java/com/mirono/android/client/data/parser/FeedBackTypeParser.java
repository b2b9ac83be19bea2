package com.mirono.android.client.data.parser;

import android.content.Context;
import com.mirono.android.client.data.model.FeedBackType;
import java.io.InputStream;

/** Reads a FeedBackType: one &lt;type&gt; element per kind. */
public class FeedBackTypeParser extends ModelParser<FeedBackType> {

	/** The kinds served at the URL; null when they can't be fetched or read. */
	public FeedBackType ParseUrlByPull(String url, Context context) {
		return ParseUrl(url, context);
	}

	/** The kinds in the stream; null when it is not well-formed. */
	public FeedBackType ParseInByPull(InputStream in, Context context) {
		return read(in);
	}
}
