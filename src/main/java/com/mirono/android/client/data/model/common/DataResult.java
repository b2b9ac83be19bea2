package com.mirono.android.client.data.model.common;

/** The outcome of a request: code ("0" for success) and its text. */
public class DataResult {
	public String resultCode;
	public String resultText;
}
