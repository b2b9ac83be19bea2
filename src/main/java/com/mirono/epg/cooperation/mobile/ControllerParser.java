package com.mirono.epg.cooperation.mobile;

import android.util.Xml;

import com.gntv.tv.common.utils.LogUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * Reads one level of a phone's message (as MironoData writes it): a Message's type and its Body
 * text (the next level), a Device's mid, sid, cyclePlay, currentIndex and its info text (a
 * ContentList), a ContentList's Content entries (filmmid, sid, filmName). What the XML lacks stays null.
 */
public class ControllerParser {
	private final String xml;
	private String message;
	private String type;
	private String mid;
	private String sid;
	private String cyclePlay;
	private String currentIndex;
	private String info;
	private ArrayList<String> midList;
	private ArrayList<String> sidList;
	private ArrayList<String> nameList;

	public ControllerParser(String xml) {
		this.xml = xml;
	}

	public void parser() {
		if (xml == null) {
			return;
		}
		try {
			XmlPullParser xpp = Xml.newPullParser();
			xpp.setInput(new StringReader(xml));
			for (int event = xpp.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xpp.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String tag = xpp.getName();
				if ("Message".equals(tag) && type == null) {
					type = xpp.getAttributeValue(null, "type");
				} else if ("Body".equals(tag) && message == null) {
					message = xpp.nextText();
				} else if ("Device".equals(tag)) {
					mid = xpp.getAttributeValue(null, "mid");
					sid = xpp.getAttributeValue(null, "sid");
					cyclePlay = xpp.getAttributeValue(null, "cyclePlay");
					currentIndex = xpp.getAttributeValue(null, "currentIndex");
				} else if ("info".equals(tag)) {
					info = xpp.nextText();
				} else if ("ContentList".equals(tag)) {
					midList = new ArrayList<String>();
					sidList = new ArrayList<String>();
					nameList = new ArrayList<String>();
				} else if ("Content".equals(tag) && midList != null) {
					midList.add(xpp.getAttributeValue(null, "filmmid"));
					sidList.add(xpp.getAttributeValue(null, "sid"));
					nameList.add("");
				} else if ("filmName".equals(tag) && nameList != null && !nameList.isEmpty()) {
					nameList.set(nameList.size() - 1, xpp.nextText());
				}
			}
		} catch (Exception e) {
			LogUtil.e("ControllerParser-->" + e);
		}
	}

	public String getMessage() {
		return message;
	}

	public String getType() {
		return type;
	}

	public String getMid() {
		return mid;
	}

	public String getSid() {
		return sid;
	}

	public String getCyclePlay() {
		return cyclePlay;
	}

	public String getCurrentIndex() {
		return currentIndex;
	}

	public String getInfo() {
		return info;
	}

	public ArrayList<String> getMidList() {
		return midList;
	}

	public ArrayList<String> getSidList() {
		return sidList;
	}

	public ArrayList<String> getNameList() {
		return nameList;
	}
}
