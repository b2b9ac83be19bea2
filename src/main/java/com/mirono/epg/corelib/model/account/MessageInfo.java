package com.mirono.epg.corelib.model.account;

/** One message to the user. */
public class MessageInfo {
	private String subject;
	private String content;
	private String sender;
	private String date;

	public String getSubject() {
		return subject;
	}

	public String getContent() {
		return content;
	}

	public String getSender() {
		return sender;
	}

	public String getDate() {
		return date;
	}
}
