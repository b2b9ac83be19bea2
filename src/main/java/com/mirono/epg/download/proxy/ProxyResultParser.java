/*
 * Turns the proxy's XML reply into a ProxyResult by walking pull-parser events and copying the
 * text of known tags into the matching setters. getProxyResult returns null until parse has seen
 * START_DOCUMENT.
 */
package com.mirono.epg.download.proxy;

import com.gntv.tv.common.base.BaseParser;

import org.xmlpull.v1.XmlPullParser;

public class ProxyResultParser extends BaseParser{
	
	private ProxyResult proxyResult = null;

	public ProxyResultParser() {
	}

	public ProxyResult getProxyResult() {
		return proxyResult;
	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		int event = xpp.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				proxyResult = new ProxyResult();
				break;
			// Nesting is ignored, so a known tag name anywhere sets its field and a repeated tag
			// overwrites the earlier value. Unknown tags are skipped.
			case XmlPullParser.START_TAG:
				String tag = xpp.getName();
				if ("value".equals(tag)) {
					// nextText consumes the element's end tag, so the next() below moves on to the
					// following element.
					proxyResult.setStatus(xpp.nextText());
				} else if ("fid".equals(tag)) {
					proxyResult.setFid(xpp.nextText());
				} else if ("description".equals(tag)) {
					proxyResult.setDescription(xpp.nextText());
				} else if ("totalsize".equals(tag)) {
					proxyResult.setTotalsize(xpp.nextText());
				} else if ("currentsize".equals(tag)) {
					proxyResult.setCurrentsize(xpp.nextText());
				} else if ("cryptsize".equals(tag)) {
					proxyResult.setCryptsize(xpp.nextText());
				} else if ("averspeed".equals(tag)) {
					proxyResult.setAverspeed(xpp.nextText());
				} else if ("realspeed".equals(tag)) {
					proxyResult.setRealspeed(xpp.nextText());
				}				
				break;
			default:
				break;
			}

			event = xpp.next();
		}
	}
	
	
	

}
