package com.mirono.epg.corelib.model.account;

import java.util.List;

/** The user's messages. */
public class MessageInfoResult {
	private String status;
	private String resultdesc;
	private List<MessageInfo> list;

	public String getStatus() {
		return status;
	}

	public String getResultdesc() {
		return resultdesc;
	}

	public List<MessageInfo> getList() {
		return list;
	}
}
