package com.mirono.magictv.corelib.model.channel;

import java.util.List;

/** Today's live channels, in groups. */
public class TodayProgramInfo {
	private String status;
	private List<AssortItem> assortList;

	public String getStatus() {
		return status;
	}

	public List<AssortItem> getAssortList() {
		return assortList;
	}
}
