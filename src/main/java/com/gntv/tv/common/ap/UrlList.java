package com.gntv.tv.common.ap;

import java.util.Map;

/**
 * The server addresses the sign-in server gives the box. One getter per URL, reading the element of
 * that name (the getter's name without "get") in the reply's &lt;urllist&gt;; to add a URL, add its
 * getter here and its entry in the sign-in server's list.
 */
public class UrlList {
	private final Map<String, String> urls;

	UrlList(Map<String, String> urls) {
		this.urls = urls;
	}

	/** "0", "1" or null when the list is usable. */
	public String getStatus() {
		return urls.get("status");
	}

	public String getOttPlateAuthUrl() {
		return urls.get("ottPlateAuthUrl");
	}

	/** "1", "2" or "3", possibly followed by "?...". */
	public String getOttPlateAuthPolicy() {
		return urls.get("ottPlateAuthPolicy");
	}

	public String getTerminalInfoStat() {
		return urls.get("terminalInfoStat");
	}

	public String getPlayReport() {
		return urls.get("playReport");
	}

	public String getError_qq() {
		return urls.get("error_qq");
	}

	public String getError_weixin() {
		return urls.get("error_weixin");
	}

	public String getCacheNotice() {
		return urls.get("cacheNotice");
	}

	public String getUpgradeCheck() {
		return urls.get("upgradeCheck");
	}

	public String getPayList() {
		return urls.get("payList");
	}

	public String getKaraokeDownload() {
		return urls.get("karaokeDownload");
	}

	public String getGuideDownload() {
		return urls.get("guideDownload");
	}

	public String getRemoteDownload() {
		return urls.get("remoteDownload");
	}

	/** The catalogue's channels. */
	public String getNavigation() {
		return urls.get("navigation");
	}

	/** Recommended films (type=top: the home posters; bottom: the carousel strip). */
	public String getRecommend() {
		return urls.get("recommend");
	}

	/** A film's detail (mid, channel). */
	public String getFilmDetail() {
		return urls.get("filmDetail");
	}

	/** Search by name or pinyin, and the channel filter. */
	public String getSearch() {
		return urls.get("search");
	}

	/** The filter's channel types, and the labels of one (mtype). */
	public String getSearchLabel() {
		return urls.get("searchLabel");
	}

	/** Films related to one (mid). */
	public String getRelate() {
		return urls.get("relate");
	}

	/** The topics. */
	public String getTopicList() {
		return urls.get("topicList");
	}

	/** A topic's films (id). */
	public String getTopicFilms() {
		return urls.get("topicFilms");
	}

	/** The ranks (type=film or dsj). */
	public String getRank() {
		return urls.get("rank");
	}

	/** The films of products (pid). */
	public String getProductFilms() {
		return urls.get("productFilms");
	}

	/** Play authorisation of a content. */
	public String getPlayAuth() {
		return urls.get("playAuth");
	}

	/** The user's favourites and play history (action). */
	public String getTransScreen() {
		return urls.get("transScreen");
	}

	/** The user's account on the billing server (action). */
	public String getAccount() {
		return urls.get("account");
	}

	/** The phone payment pages shown as QR codes (action). */
	public String getMobilePay() {
		return urls.get("mobilePay");
	}

	/** Today's live channels (type). */
	public String getLive() {
		return urls.get("live");
	}
}
