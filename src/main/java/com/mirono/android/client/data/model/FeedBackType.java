package com.mirono.android.client.data.model;

import java.util.ArrayList;
import java.util.List;

/** The kinds of feedback a user may choose from. */
public class FeedBackType {
	public List<String> type = new ArrayList<String>();
}
