package com.mirono.android.client.data.parser;

import com.mirono.android.client.data.model.HelpMirono;
import java.io.InputStream;

/** Reads a HelpMirono: title, content. */
public class HelpMironoParser extends ModelParser<HelpMirono> {

	/** The page in the stream; null when it is not well-formed. */
	public HelpMirono ParseInByPull(InputStream in) {
		return read(in);
	}
}
