package com.mirono.android.client.data.parser;

import com.mirono.android.client.data.model.common.DataResult;
import java.io.InputStream;

/** Reads a DataResult: resultCode, resultText. */
public class DataResultParser extends ModelParser<DataResult> {

	/** The result in the stream; null when it is not well-formed. */
	public DataResult ParseInputStreamByPull(InputStream in) {
		return read(in);
	}
}
