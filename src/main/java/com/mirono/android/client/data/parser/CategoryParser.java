package com.mirono.android.client.data.parser;

import com.mirono.android.client.data.model.Category;
import java.io.InputStream;

/** Reads a Category: &lt;Category id name&gt; with &lt;category&gt; and &lt;video&gt; children. */
public class CategoryParser extends ModelParser<Category> {

	/** The category in the stream; null when it is not well-formed. */
	public Category ParseByStream(InputStream in) {
		return read(in);
	}
}
