package com.mirono.android.client.data.parser;

import com.mirono.android.client.data.model.LoginInfo;

/** Reads a LoginInfo: resultCode, resultText, userName. */
public class LoginInfoParser extends ModelParser<LoginInfo> {
}
