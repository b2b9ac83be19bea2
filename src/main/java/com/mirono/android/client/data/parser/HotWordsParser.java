package com.mirono.android.client.data.parser;

import com.mirono.android.client.data.model.HotWords;

/** Reads HotWords: one &lt;word&gt; element per word. */
public class HotWordsParser extends ModelParser<HotWords> {
}
