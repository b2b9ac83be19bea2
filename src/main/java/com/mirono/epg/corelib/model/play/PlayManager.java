package com.mirono.epg.corelib.model.play;

import com.gntv.tv.common.ap.UrlList;
import com.mirono.epg.corelib.model.xml.ModelParser;

/**
 * Play authorisation: whether the user may play a content of a film, under which product, and
 * which products would let them. Null when the reply can't be had.
 */
public class PlayManager {
	private static PlayManager instance = new PlayManager();

	/** FREE: free to play; ORDERED: a product the user ordered covers it; CHARGE: must be bought. */
	public enum OrderInfo {
		FREE, ORDERED, CHARGE
	}

	public static PlayManager GetInstance() {
		return instance;
	}

	private PlayManager() {
	}

	public PlayInfo getPlayInfo(String mid, String fid, String sid, String mtype, String cdnType, String cpid) {
		return ModelParser.load(ModelParser.query(ModelParser.url(UrlList::getPlayAuth), "uid", ModelParser.uid(), "mid",
				mid, "fid", fid, "sid", sid, "mtype", mtype, "cdntype", cdnType, "cpid", cpid), PlayInfo.class);
	}
}
