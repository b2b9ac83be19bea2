package com.mirono.android.client.data.parser;

import com.mirono.android.client.data.model.PlayRecords;
import java.io.InputStream;

/** Reads PlayRecords: total and &lt;record id name playTime&gt; children. */
public class PlayRecordsParser extends ModelParser<PlayRecords> {

	/** The records in the stream; null when it is not well-formed. */
	public PlayRecords ParseByStream(InputStream in) {
		return read(in);
	}
}
