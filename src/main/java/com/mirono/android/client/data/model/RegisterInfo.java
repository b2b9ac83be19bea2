package com.mirono.android.client.data.model;

import com.mirono.android.client.data.model.common.DataResult;

/** The outcome of a registration from the phone, and the user registered. */
public class RegisterInfo extends DataResult {
	public String userName;
}
