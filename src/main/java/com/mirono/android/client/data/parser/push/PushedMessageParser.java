package com.mirono.android.client.data.parser.push;

import com.mirono.android.client.data.model.push.PushedMessage;
import com.mirono.android.client.data.parser.ModelParser;

/** Reads a PushedMessage: id, title, content, time. */
public class PushedMessageParser extends ModelParser<PushedMessage> {
}
