/*
 * Pull-parses the authorization response into a CIBNResult that is created at START_DOCUMENT. It
 * copies the text of resultCode and deviceId tags, matched case-insensitively, and ignores all
 * other tags. getResult stays null until parse has run.
 */
package com.mirono.epg.cooperation.cibn;

import com.gntv.tv.common.base.BaseParser;

import org.xmlpull.v1.XmlPullParser;

public class CIBNParser extends BaseParser {

	private CIBNResult cibnResult = null;
	
	public CIBNResult getResult(){
		return cibnResult;
	}
	
	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				cibnResult = new CIBNResult();
				break;
			case XmlPullParser.START_TAG:
				if ("resultCode".equalsIgnoreCase(xpp.getName())) {
					// nextText moves the parser to the matching end tag, and the following next()
					// continues from there.
					cibnResult.setResultCode(xpp.nextText());
				} else if ("deviceId".equalsIgnoreCase(xpp.getName())) {
					cibnResult.setDeviceId(xpp.nextText());
				}
				break;
			}
			eventType = xpp.next();
		}
	}

}
