package com.mirono.android.client.data.parser;

import com.mirono.android.client.data.model.Retrieve;

/** Reads a Retrieve: name and one &lt;option&gt; element per option. */
public class RetrieveParser extends ModelParser<Retrieve> {
}
