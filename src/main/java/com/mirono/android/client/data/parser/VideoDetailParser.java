package com.mirono.android.client.data.parser;

import com.mirono.android.client.data.model.VideoDetail;
import java.io.InputStream;

/** Reads a VideoDetail: &lt;VideoDetail&gt; with id, name, imageUrl, description. */
public class VideoDetailParser extends ModelParser<VideoDetail> {

	/** The film in the stream; null when it is not well-formed. */
	public VideoDetail ParseInputStreamByPull(InputStream in) {
		return read(in);
	}

	/** As ParseInputStreamByPull. */
	public VideoDetail ParseUrl(InputStream in) {
		return ParseInputStreamByPull(in);
	}
}
