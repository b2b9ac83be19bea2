package com.mirono.epg.corelib.model.account;

/** One recharge: its id, date, amount (fen) and where it came from. */
public class RechargeInfo {
	private String id;
	private String date;
	private String amount;
	private String source;

	public String getId() {
		return id;
	}

	public String getDate() {
		return date;
	}

	public String getAmount() {
		return amount;
	}

	public String getSource() {
		return source;
	}
}
