package com.mirono.android.client.data.model;

import com.mirono.android.client.data.model.common.DataResult;

/** The outcome of a sign-in from the phone, and the user signed in. */
public class LoginInfo extends DataResult {
	public String userName;
}
