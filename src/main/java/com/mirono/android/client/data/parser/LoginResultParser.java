package com.mirono.android.client.data.parser;

import com.mirono.android.client.data.model.LoginResult;

/** Reads a LoginResult: resultCode, resultText, userName. */
public class LoginResultParser extends ModelParser<LoginResult> {
}
