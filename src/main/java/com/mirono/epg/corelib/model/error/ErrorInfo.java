package com.mirono.epg.corelib.model.error;

/**
 * An error as shown to the user: its text and its code.
 */
public class ErrorInfo {
	private final String code;
	private final String message;

	public ErrorInfo(String code, String message) {
		this.code = code;
		this.message = message;
	}

	/** The text followed by the code, e.g. "网络连接失败，请稍后再试(错误码:0101200002)". */
	public String getErroeMessageAndCode() {
		return message + "(错误码:" + code + ")";
	}
}
