package com.gntv.tv.common.ap;

import android.util.Xml;

import com.gntv.tv.common.base.BaseParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the plain XML replies of the sign-in server and the proxy: each element holding text is a
 * field of the section its parent element names, e.g. &lt;user&gt;&lt;uid&gt;1&lt;/uid&gt;&lt;/user&gt;
 * gives section "user" the field uid=1.
 */
class ApParser extends BaseParser {
	private final Map<String, Map<String, String>> sections = new HashMap<String, Map<String, String>>();

	/** The fields of the section, null when the reply had none. */
	Map<String, String> getSection(String name) {
		return sections.get(name);
	}

	void parse(String xml) throws Exception {
		XmlPullParser xpp = Xml.newPullParser();
		xpp.setInput(new StringReader(xml));
		parse(xpp);
	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		List<String> path = new ArrayList<String>();
		for (int event = xpp.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xpp.next()) {
			if (event == XmlPullParser.START_TAG) {
				path.add(xpp.getName());
			} else if (event == XmlPullParser.END_TAG) {
				path.remove(path.size() - 1);
			} else if (event == XmlPullParser.TEXT && path.size() >= 2 && !xpp.isWhitespace()) {
				String parent = path.get(path.size() - 2);
				if (!sections.containsKey(parent)) {
					sections.put(parent, new HashMap<String, String>());
				}
				sections.get(parent).put(path.get(path.size() - 1), xpp.getText());
			}
		}
	}
}
