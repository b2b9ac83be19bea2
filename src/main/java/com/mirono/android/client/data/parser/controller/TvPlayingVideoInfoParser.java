package com.mirono.android.client.data.parser.controller;

import com.mirono.android.client.data.model.controller.PlayVideoInfoMsg;
import com.mirono.android.client.data.parser.ModelParser;

import java.io.InputStream;

/**
 * Reads &lt;Device type mid sid tvId playingType currentIndex fromWhere clientType cyclePlay&gt;
 * with filmName, columnCode, dataUrl, info.
 */
public class TvPlayingVideoInfoParser extends ModelParser<PlayVideoInfoMsg> {

	/** Never null: a null stream or a document not well-formed gives an empty PlayVideoInfoMsg. */
	public PlayVideoInfoMsg parseByStream(InputStream in) {
		return readOrEmpty(in);
	}
}
