package com.mirono.android.client.data.model;

import java.util.ArrayList;
import java.util.List;

/** The films related to one film. */
public class RelatedVideos {
	public String id;
	public List<VideoDetail> video = new ArrayList<VideoDetail>();
}
