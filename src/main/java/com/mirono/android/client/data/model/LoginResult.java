package com.mirono.android.client.data.model;

import com.mirono.android.client.data.model.common.DataResult;

/** The outcome of a sign-in, and the user signed in. */
public class LoginResult extends DataResult {
	public String userName;
}
