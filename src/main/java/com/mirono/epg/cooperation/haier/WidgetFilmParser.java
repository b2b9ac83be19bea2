package com.mirono.epg.cooperation.haier;

import android.util.Xml;

import com.gntv.tv.common.utils.LogUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a Haier desk widget's film list: {@code <film><showType>...</showType></film>} elements.
 * A reply that can't be read leaves the list as far as it was read.
 */
public class WidgetFilmParser {
	private final String body;
	private List<WidgetFilm> list = new ArrayList<WidgetFilm>();

	public WidgetFilmParser(String body) {
		this.body = body;
	}

	public void parser() {
		try {
			XmlPullParser xpp = Xml.newPullParser();
			xpp.setInput(new StringReader(body));
			WidgetFilm film = null;
			for (int event = xpp.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xpp.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if ("film".equals(xpp.getName())) {
					film = new WidgetFilm();
					list.add(film);
				} else if ("showType".equals(xpp.getName()) && film != null) {
					film.setShowType(xpp.nextText());
				}
			}
		} catch (Exception e) {
			LogUtil.e("WidgetFilmParser-->" + e);
		}
	}

	public List<WidgetFilm> getList() {
		return list;
	}
}
