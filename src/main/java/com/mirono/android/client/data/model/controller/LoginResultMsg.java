package com.mirono.android.client.data.model.controller;

/** The TV's answer to a login (LoginResultXml): code "0" or "-1", text, and the user's details. */
public class LoginResultMsg {
	public String resultCode;
	public String resultText;
	public String userName;
	public String email;
	public String address;

	@Override
	public String toString() {
		return "LoginResultMsg [resultCode=" + resultCode + ", resultText=" + resultText
				+ ", userName=" + userName + ", email=" + email + ", address=" + address + "]";
	}
}
