package com.mirono.android.client.data.parser.controller;

import com.mirono.android.client.data.model.controller.LoginMsg;
import com.mirono.android.client.data.parser.ModelParser;

import java.io.InputStream;

/** Reads &lt;LoginInfo type&gt;&lt;UserName/&gt;&lt;Password/&gt;. */
public class LoginMsgParser extends ModelParser<LoginMsg> {

	/** Never null: a null stream or a document not well-formed gives an empty LoginMsg. */
	public LoginMsg parserMsgByStream(InputStream in) {
		return readOrEmpty(in);
	}
}
