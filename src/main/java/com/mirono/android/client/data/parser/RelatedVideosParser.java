package com.mirono.android.client.data.parser;

import com.mirono.android.client.data.model.RelatedVideos;

/** Reads RelatedVideos: id and &lt;video&gt; children. */
public class RelatedVideosParser extends ModelParser<RelatedVideos> {
}
