package com.mirono.android.client.data.parser;

import com.mirono.android.client.data.model.SearchResult;

/** Reads a SearchResult: keyword, total and &lt;video&gt; children. */
public class SearchResultParser extends ModelParser<SearchResult> {
}
