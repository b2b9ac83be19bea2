package com.mirono.android.client.data.model.controller;

/** Whether a user is online. */
public class OnlineStateInfo {
	public String uid;
	public String state;
}
