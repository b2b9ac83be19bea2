package com.mirono.android.client.data.parser;

import com.mirono.android.client.data.model.LefeiSearchResult;

/** Reads a LefeiSearchResult: keyword, total and &lt;video&gt; children. */
public class LefeiSearchResultParser extends ModelParser<LefeiSearchResult> {
}
