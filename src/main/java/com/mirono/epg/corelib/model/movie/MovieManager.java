package com.mirono.epg.corelib.model.movie;

import com.gntv.tv.common.ap.UrlList;
import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.account.ProductsOrderList;
import com.mirono.epg.corelib.model.account.ProductsOrderResult;
import com.mirono.epg.corelib.model.navigation.FilmClassAndPageInfo;
import com.mirono.epg.corelib.model.xml.ModelParser;
import com.mirono.epg.corelib.model.xml.XMLHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalogue's films: details, contents, channel pages, topics, ranks and recommendations.
 * Every call goes to the back end and returns null when the reply can't be had.
 */
public class MovieManager {
	private static MovieManager instance = new MovieManager();
	private List<Film> recommendTop = null;

	public static MovieManager GetInstance() {
		return instance;
	}

	private MovieManager() {
	}

	/** The home screen's posters, as last loaded (loaded now if never). */
	public List<Film> getRecommendMovies() {
		return recommendTop != null ? recommendTop : getRecommendMovies(true);
	}

	/** Loads the home screen's posters anew; null (and the old ones kept) when that fails. */
	public List<Film> getRecommendMovies(boolean refresh) {
		if (refresh || recommendTop == null) {
			List<Film> films = films(ModelParser.query(ModelParser.url(UrlList::getRecommend), "type", "top"));
			if (films != null) {
				recommendTop = films;
			}
			return films;
		}
		return recommendTop;
	}

	/** The carousel screen's recommendation strip. */
	public List<Film> getMironoRecommenendedBottom() {
		return films(ModelParser.query(ModelParser.url(UrlList::getRecommend), "type", "bottom"));
	}

	public String getDetailUrlFromMid(String mid, String channelCode) {
		return ModelParser.query(ModelParser.url(UrlList::getFilmDetail), "mid", mid, "channel", channelCode);
	}

	public Detail getDetailFromMid(String mid, String channelCode) {
		return getDetailFromSrcUrl(getDetailUrlFromMid(mid, channelCode));
	}

	public Detail getDetailFromSrcUrl(String url) {
		return ModelParser.load(url, Detail.class);
	}

	/** The content (episode) sid of a film, from its detail's content URL. */
	public ContentInfo getContentInfo(String contentUrl, String sid) {
		return ModelParser.load(ModelParser.query(contentUrl, "sid", sid), ContentInfo.class);
	}

	/** A page of a film list URL: a topic's films, or a series' films (its content URL). */
	public FilmAndPageInfo getFilmsOfTopic(String url, int pageNo, int pageSize) {
		return page(url, pageNo, pageSize);
	}

	public FilmAndPageInfo getFilmsOfTopicFromID(String id, int pageNo, int pageSize) {
		return page(ModelParser.query(ModelParser.url(UrlList::getTopicFilms), "id", id), pageNo, pageSize);
	}

	public FilmClassAndPageInfo getTopicList(int pageNo, int pageSize) {
		return ModelParser.load(ModelParser.query(ModelParser.url(UrlList::getTopicList), "page", String.valueOf(pageNo),
				"size", String.valueOf(pageSize)), FilmClassAndPageInfo.class);
	}

	/** A page of a category's films: from the program cache when the channel was loaded ahead. */
	public FilmAndPageInfo getMovies(String channelCode, String url, int pageNo, int pageSize) {
		String xml = XMLHelper.read(cacheName(channelCode, pageNo, pageSize));
		FilmAndPageInfo info = xml == null ? null : ModelParser.parse(xml, FilmAndPageInfo.class);
		return info != null ? info : page(url, pageNo, pageSize);
	}

	/** Whether the channel's pages are in the program cache. */
	public boolean isMoviesCached(String channelCode) {
		return XMLHelper.read(cacheName(channelCode, 0, 0)) != null;
	}

	/** Puts pages 1..pageCount of a category into the program cache; false when one failed. */
	public boolean cacheMovies(String channelCode, String url, int pageCount, int pageSize) {
		for (int i = 1; i <= pageCount; i++) {
			if (XMLHelper.fetch(pageUrl(url, i, pageSize), cacheName(channelCode, i, pageSize)) == null) {
				return false;
			}
		}
		XMLHelper.write(cacheName(channelCode, 0, 0), String.valueOf(pageCount));
		return true;
	}

	/** Films of the products (pids joined by commas) the user ordered. */
	public FilmAndPageInfo getFilmByPid(String pids, int pageNo, int pageSize) {
		return page(ModelParser.query(ModelParser.url(UrlList::getProductFilms), "pid", pids), pageNo, pageSize);
	}

	/** Each film's price (fen) from its order state, in the films' order; null when unknown. */
	public List<String> getMoviesListForPrice(List<Film> films) {
		ProductsOrderList orders = AccountManager.GetInstance().getFilmOrderInfoUrl(films);
		if (orders == null || !"0".equals(orders.getStatus()) || orders.getList() == null) {
			return null;
		}
		List<String> prices = new ArrayList<String>();
		for (ProductsOrderResult r : orders.getList()) {
			prices.add(r.getFee());
		}
		return prices;
	}

	public List<Film> getTopRankFilm(int size) {
		return films(ModelParser.query(ModelParser.url(UrlList::getRank), "type", "film", "size", String.valueOf(size)));
	}

	/** The top TV series. */
	public List<Film> getTopRankDSJ(int size) {
		return films(ModelParser.query(ModelParser.url(UrlList::getRank), "type", "dsj", "size", String.valueOf(size)));
	}

	private static String pageUrl(String url, int pageNo, int pageSize) {
		return ModelParser.query(url, "page", String.valueOf(pageNo), "size", String.valueOf(pageSize));
	}

	private static String cacheName(String channelCode, int pageNo, int pageSize) {
		return "films_" + channelCode + (pageNo == 0 ? "" : "_" + pageSize + "_" + pageNo) + ".xml";
	}

	static FilmAndPageInfo page(String url, int pageNo, int pageSize) {
		return ModelParser.load(pageUrl(url, pageNo, pageSize), FilmAndPageInfo.class);
	}

	/** The films of a list reply, or null when it failed. */
	static List<Film> films(String url) {
		FilmAndPageInfo info = ModelParser.load(url, FilmAndPageInfo.class);
		return info == null || !"1".equals(info.getStatus()) ? null : info.getFilmList();
	}
}
