package com.mirono.android.client.data.model;

import java.util.ArrayList;
import java.util.List;

/** The partner's films found for a keyword. */
public class LefeiSearchResult {
	public String keyword;
	public String total;
	public List<LefeiDetail> video = new ArrayList<LefeiDetail>();
}
