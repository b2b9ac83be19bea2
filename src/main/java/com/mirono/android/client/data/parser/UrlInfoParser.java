package com.mirono.android.client.data.parser;

import com.mirono.android.client.data.model.UrlInfo;

/** Reads an UrlInfo: name, url. */
public class UrlInfoParser extends ModelParser<UrlInfo> {
}
