package com.mirono.epg.corelib.model.account;

/** One consumption record: its sequence number, product, price (fen), date and when it is active. */
public class ConsumeInfo {
	private String seqno;
	private String type;
	private String price;
	private String date;
	private String activetime;

	public String getSeqno() {
		return seqno;
	}

	public String getType() {
		return type;
	}

	public String getPrice() {
		return price;
	}

	public String getDate() {
		return date;
	}

	public String getActivetime() {
		return activetime;
	}
}
