package com.mirono.android.client.data.model.controller;

/** A phone's login request (LoginInfo element). toString leaves the password out. */
public class LoginMsg {
	public String type;
	public String userName;
	public String password;

	@Override
	public String toString() {
		return "LoginMsg [type=" + type + ", userName=" + userName + "]";
	}
}
