package com.mirono.android.client.data.parser;

import com.mirono.android.client.data.model.LefeiDetail;

/** Reads a LefeiDetail: id, name, imageUrl, playUrl. */
public class LefeiDetailParser extends ModelParser<LefeiDetail> {
}
