package com.mirono.epg.cooperation.haier;

import android.util.Xml;

import com.gntv.tv.common.utils.LogUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * Reads the Haier desk's widget list: {@code <widget><listUrl>...</listUrl></widget>} elements.
 * A reply that can't be read leaves the list as far as it was read.
 */
public class WidgetParser {
	private String httpMessage;
	private ArrayList<Widget> widgetList = new ArrayList<Widget>();

	public void setHttpMessage(String httpMessage) {
		this.httpMessage = httpMessage;
	}

	public void parse() {
		try {
			XmlPullParser xpp = Xml.newPullParser();
			xpp.setInput(new StringReader(httpMessage));
			Widget widget = null;
			for (int event = xpp.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xpp.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if ("widget".equals(xpp.getName())) {
					widget = new Widget();
					widgetList.add(widget);
				} else if ("listUrl".equals(xpp.getName()) && widget != null) {
					widget.setListUrl(xpp.nextText());
				}
			}
		} catch (Exception e) {
			LogUtil.e("WidgetParser-->" + e);
		}
	}

	public ArrayList<Widget> getWidgetList() {
		return widgetList;
	}
}
