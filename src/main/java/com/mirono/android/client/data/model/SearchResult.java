package com.mirono.android.client.data.model;

import java.util.ArrayList;
import java.util.List;

/** The films found for a keyword. */
public class SearchResult {
	public String keyword;
	public String total;
	public List<VideoDetail> video = new ArrayList<VideoDetail>();
}
