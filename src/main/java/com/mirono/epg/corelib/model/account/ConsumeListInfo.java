package com.mirono.epg.corelib.model.account;

import java.util.List;

/** The user's consumption (orders paid) records. */
public class ConsumeListInfo {
	private String status;
	private String resultdesc;
	private List<ConsumeInfo> consumeList;

	public String getStatus() {
		return status;
	}

	public String getResultdesc() {
		return resultdesc;
	}

	public List<ConsumeInfo> getConsumeList() {
		return consumeList;
	}
}
