package com.mirono.epg.corelib.model.account;

import java.util.List;

/** The user's recharges. */
public class RechargeListInfo {
	private String status;
	private String resultdesc;
	private List<RechargeInfo> rechargelist;

	public String getStatus() {
		return status;
	}

	public String getResultdesc() {
		return resultdesc;
	}

	public List<RechargeInfo> getRechargelist() {
		return rechargelist;
	}
}
