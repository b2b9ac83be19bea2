package com.mirono.magictv.corelib.model;

import com.gntv.tv.common.ap.UrlList;
import com.mirono.epg.corelib.model.xml.ModelParser;
import com.mirono.epg.corelib.model.xml.XMLHelper;
import com.mirono.magictv.corelib.model.cache.CacheManager;
import com.mirono.magictv.corelib.model.channel.TodayProgramInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The live channels of the day, asked of the back end once a day and kept in the live cache. */
public class LiveManager {
	private static LiveManager instance = new LiveManager();

	public static LiveManager GetInstance() {
		return instance;
	}

	private LiveManager() {
	}

	/** Today's channels of a kind ("2": the carousel's), or null when they can't be had. */
	public TodayProgramInfo getTodayProgramInfo(String type) {
		String name = "today_" + type + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".xml";
		String xml = CacheManager.GetInstance().read(name);
		if (xml != null) {
			return ModelParser.parse(xml, TodayProgramInfo.class);
		}
		xml = XMLHelper.get(ModelParser.query(ModelParser.url(UrlList::getLive), "type", type));
		TodayProgramInfo info = xml == null ? null : ModelParser.parse(xml, TodayProgramInfo.class);
		if (info != null && "1".equals(info.getStatus())) {
			CacheManager.GetInstance().write(name, xml);
		}
		return info;
	}
}
