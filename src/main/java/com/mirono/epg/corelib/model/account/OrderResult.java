package com.mirono.epg.corelib.model.account;

/** Reply to an order or its cancelling: "000" (or "011") is OK, else resultDesc says why. */
public class OrderResult {
	private String status;
	private String resultDesc;

	public String getStatus() {
		return status;
	}

	public String getResultDesc() {
		return resultDesc;
	}
}
