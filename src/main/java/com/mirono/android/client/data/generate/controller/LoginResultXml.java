package com.mirono.android.client.data.generate.controller;

import com.mirono.android.client.data.generate.CommonXml;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The reply to a phone's login: &lt;LoginResult resultCode="0" resultText="..."&gt; with one child
 * element per info entry (userName, email, address), as LoginResultMsgParser reads it.
 */
public class LoginResultXml {

	public static String generateLoginResultStr(String resultCode, String resultText,
			Map<String, String> info, boolean head) {
		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("resultCode", resultCode));
		rootAttrs.add(new BasicNameValuePair("resultText", resultText));
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		if (info != null) {
			for (Map.Entry<String, String> entry : info.entrySet()) {
				nodes.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
		}
		if (head) {
			return CommonXml.common("LoginResult", rootAttrs, nodes, true);
		}
		return CommonXml.commonNoHead("LoginResult", rootAttrs, nodes, true);
	}
}
