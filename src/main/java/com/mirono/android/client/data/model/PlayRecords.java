package com.mirono.android.client.data.model;

import java.util.ArrayList;
import java.util.List;

/** The films played, each with where it stopped. */
public class PlayRecords {
	public String total;
	public List<PlayResume> record = new ArrayList<PlayResume>();
}
