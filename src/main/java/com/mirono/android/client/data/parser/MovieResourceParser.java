package com.mirono.android.client.data.parser;

import com.mirono.android.client.data.model.fullsearch.MovieResource;

/** Reads a MovieResource: id, name, source, url. */
public class MovieResourceParser extends ModelParser<MovieResource> {
}
