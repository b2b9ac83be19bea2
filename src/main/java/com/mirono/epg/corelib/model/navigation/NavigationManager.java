package com.mirono.epg.corelib.model.navigation;

import com.gntv.tv.common.ap.UrlList;
import com.mirono.epg.corelib.model.xml.ModelParser;

/**
 * The catalogue's channels and their sub-categories, from the back end; null when the reply
 * can't be had.
 */
public class NavigationManager {
	private static NavigationManager instance = new NavigationManager();
	private FilmClassInfo mainCategory = null;

	public static NavigationManager GetInstance() {
		return instance;
	}

	private NavigationManager() {
	}

	/** The channels, as last loaded (loaded now if never). */
	public FilmClassInfo getMainCategoryList() {
		return mainCategory != null ? mainCategory : getMainCategoryList(true);
	}

	/** Loads the channels anew; a failed load keeps the ones loaded before. */
	public FilmClassInfo getMainCategoryList(boolean refresh) {
		if (refresh || mainCategory == null) {
			FilmClassInfo info = ModelParser.load(ModelParser.url(UrlList::getNavigation), FilmClassInfo.class);
			if (info != null && "1".equals(info.getStatus())) {
				mainCategory = info;
			}
			return info;
		}
		return mainCategory;
	}

	/** The sub-categories of a channel, from its filmClassUrl. */
	public FilmClassInfo getCategoryListByUrl(String channelCode, String url) {
		return ModelParser.load(url, FilmClassInfo.class);
	}
}
