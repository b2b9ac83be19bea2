package com.mirono.android.client.data.parser;

import com.mirono.android.client.data.model.AboutMirono;
import java.io.InputStream;

/** Reads an AboutMirono: version, content. */
public class AboutMironoParser extends ModelParser<AboutMirono> {

	/** The page in the stream; null when it is not well-formed. */
	public AboutMirono ParseInByPull(InputStream in) {
		return read(in);
	}
}
