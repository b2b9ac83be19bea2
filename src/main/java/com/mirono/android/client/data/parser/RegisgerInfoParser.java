package com.mirono.android.client.data.parser;

import com.mirono.android.client.data.model.RegisterInfo;

/** Reads a RegisterInfo: resultCode, resultText, userName. */
public class RegisgerInfoParser extends ModelParser<RegisterInfo> {
}
