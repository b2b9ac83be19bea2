package com.mirono.epg.corelib.model.movie;

import com.gntv.tv.common.ap.UrlList;
import com.mirono.epg.corelib.model.xml.ModelParser;

import java.util.List;

/**
 * Search (by keyword or pinyin), the channel filter and its labels, and related films, from the
 * back end. Null when the reply can't be had.
 */
public class SearchManager {
	private static SearchManager instance = new SearchManager();

	public enum SearchType {
		Keyword, JianPin, QuanPin
	}

	public enum SortType {
		Hot, New
	}

	public static SearchManager GetInstance() {
		return instance;
	}

	private SearchManager() {
	}

	public List<Film> getRelatedMovies(String mid, int size) {
		return MovieManager.films(ModelParser.query(ModelParser.url(UrlList::getRelate), "mid", mid, "size", String.valueOf(size)));
	}

	/** The channel types the filter offers. */
	public List<Mtype> getMTypeLabel() {
		MtypeList reply = ModelParser.load(ModelParser.url(UrlList::getSearchLabel), MtypeList.class);
		return reply == null ? null : reply.mtypeList;
	}

	/** The filter groups (type, area, year) of a channel type. */
	public List<Label> getLabelListByMType(String mtype) {
		LabelList reply = ModelParser.load(ModelParser.query(ModelParser.url(UrlList::getSearchLabel), "mtype", mtype), LabelList.class);
		return reply == null ? null : reply.labelList;
	}

	/** Films whose name (Keyword), name initials (JianPin) or full pinyin (QuanPin) hold keyword. */
	public FilmAndPageInfo search(String keyword, int pageNo, int pageSize, SearchType type, String channelId) {
		return MovieManager.page(ModelParser.query(ModelParser.url(UrlList::getSearch), "keyword", keyword, "type",
				type == null ? null : type.name().toLowerCase(), "channel", channelId), pageNo, pageSize);
	}

	/** A channel type's films matching year, area and type label (empty = any), hottest or newest first. */
	public FilmAndPageInfo searchMoviesInChannel(String channel, String year, String area, String type, int pageNo,
			int pageSize, SortType sort) {
		return MovieManager.page(ModelParser.query(ModelParser.url(UrlList::getSearch), "channel", channel, "year", year,
				"area", area, "label", type, "sort", sort == null ? null : sort.name().toLowerCase()), pageNo, pageSize);
	}

	static class MtypeList {
		List<Mtype> mtypeList;
	}

	static class LabelList {
		List<Label> labelList;
	}
}
