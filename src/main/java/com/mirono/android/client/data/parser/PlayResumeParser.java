package com.mirono.android.client.data.parser;

import com.mirono.android.client.data.model.PlayResume;

/** Reads a PlayResume: id, name, playTime. */
public class PlayResumeParser extends ModelParser<PlayResume> {
}
