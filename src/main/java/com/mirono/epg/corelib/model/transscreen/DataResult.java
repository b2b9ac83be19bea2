package com.mirono.epg.corelib.model.transscreen;

/** Reply to a change of favourites or history: resultCode "0" is OK, else resultText says why. */
public class DataResult {
	public String resultCode;
	private String resultText;

	public String getResultCode() {
		return resultCode;
	}

	public String getResultText() {
		return resultText;
	}
}
