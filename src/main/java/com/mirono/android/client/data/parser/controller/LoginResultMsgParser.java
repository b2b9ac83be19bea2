package com.mirono.android.client.data.parser.controller;

import com.mirono.android.client.data.model.controller.LoginResultMsg;
import com.mirono.android.client.data.parser.ModelParser;

import java.io.InputStream;

/**
 * Reads the LoginResultXml document: &lt;LoginResult resultCode resultText&gt; with userName,
 * email, address.
 */
public class LoginResultMsgParser extends ModelParser<LoginResultMsg> {

	/** Never null: a null stream or a document not well-formed gives an empty LoginResultMsg. */
	public LoginResultMsg parseByStream(InputStream in) {
		return readOrEmpty(in);
	}
}
