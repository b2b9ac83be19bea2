package com.mirono.android.client.data.parser.transscreen;

import com.mirono.android.client.data.model.transscreen.ContentMsg;
import com.mirono.android.client.data.parser.ModelParser;
import com.mirono.android.client.util.log.Logger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads every &lt;Content sid filmmid playTime videoType&gt;&lt;filmName&gt; element of a document:
 * the children of a &lt;ContentList&gt;, or a single Content as root.
 */
public class ContentListParser extends ModelParser<ContentMsg> {
	private static final String TAG = "ContentListParser";

	/**
	 * Never null: empty for a null stream; for a document not well-formed, the Content elements
	 * read before the fault.
	 */
	public List<ContentMsg> parseByStream(InputStream in) {
		List<ContentMsg> list = new ArrayList<ContentMsg>();
		if (in == null) {
			return list;
		}
		try {
			XmlPullParser xpp = newParser(in);
			for (int event = xpp.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xpp
					.next()) {
				if (event == XmlPullParser.START_TAG && "Content".equals(xpp.getName())) {
					ContentMsg msg = new ContentMsg();
					fill(msg, xpp);
					list.add(msg);
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e.toString());
		}
		return list;
	}
}
