/*
 * Holds the string tags for user action reports, grouped by the block comments into page types,
 * module types, focus ids, actions and focus types. All are public static final String constants.
 * Java inlines such constants into the classes that use them, so a changed value takes effect only
 * in classes compiled again.
 */
package com.mirono.epg.corelib.ui.view.report;

public class UserActionReportConsts {

	/* PageType */
	public static final String PAGE_TYPE_INDEX = "index";
	/**
	 * Values differ in case, as "Screening" against "search", and each is kept exactly as written;
	 * "Screening" is also the value of MODULETYPE_SCREENING, so those two names are identical.
	 */
	public static final String PAGE_TYPE_SCREENING = "Screening";
	public static final String PAGE_TYPE_SEARCH = "search";
	public static final String PAGE_TYPE_LIST = "list";
	public static final String PAGE_TYPE_TOPICLIST = "topiclist";// 专题列表

	public static final String PAGE_TYPE_LUNBO = "Lunbo";
	public static final String PAGE_TYPE_TOPICDETAIL = "topicdetail";
	public static final String PAGE_TYPE_DETAIL = "detail";// 详情页面
	public static final String PAGE_TYPE_SERIESDETAIL = "seriesdetail";// 连续剧的详情页面
	public static final String PAGE_TYPE_MYVOOLE = "Myvoole";

	/* ModuleType */
	public static final String MODULETYPE_INFO = "info";
	public static final String MODULETYPE_UTILITY = "utility";
	public static final String MODULETYPE_UTILNAVI = "utilNavi";
	public static final String MODULETYPE_FILTER = "Filter";
	public static final String MODULETYPE_CONDITION = "Condition";
	public static final String MODULETYPE_CHANNEL = "channel";

	public static final String MODULETYPE_CONTENT = "content";
	// 两种连续剧
	public static final String MODULETYPE_SERIESCONTENT = "seriesContent";
	/**
	 * Both series names hold the same string "seriesContent", so a value alone cannot show which
	 * name produced it.
	 */
	public static final String MODULETYPE_SERIESCONTEN = "seriesContent";
	public static final String MODULETYPE_SCREENING = "Screening";
	public static final String MODULETYPE_SCREENINGRESULT = "ScreeningResult";
	public static final String MODULETYPE_CHANNELNAVI = "channelNavi";
	public static final String MODULETYPE_COLUMNNAV = "columnNav";
	public static final String MODULETYPE_CONTENTBOTTOM = "contentbottom";
	public static final String MODULETYPE_CONTENTRECOMMEN = "contentrecommen";
	/**
	 * The name says search result, but the value is "contentinput", so match on the string when
	 * tracing it.
	 */
	public static final String MODULETYPE_SEARCHRESULT = "contentinput";
	
	//退出的弹出框
	public static final String MODULETYPE_EXITRECOMMEND="exitRecommend";
	public static final String MODULETYPE_CHANNELRECOMMEND="channelRecommend";
	public static final String MODULETYPE_RELATEDMOVIES="relatedMovies";

	/* FocusId */
	public static final String FOCUSID_ELEMENTS = "elements";

	/**
	 * Names and values differ here, for example FOCUSID_VOOLEBUTTON holds "mironoButton", so
	 * search by value when tracing a reported focus id.
	 */
	public static final String FOCUSID_VOOLEBUTTON = "mironoButton";
	public static final String FOCUSID_SEARCHBUTTON = "searchButton";
	public static final String FOCUSID_COLLECTBUTTON = "collectButton";
	public static final String FOCUSID_FAVOBUTTON = "favoButton";
	public static final String FOCUSID_HISBUTTON = "hisButton";
	public static final String FOCUSID_DOWNLOADBUTTON = "downloadButton";
	public static final String FOCUSID_PAYBUTTON = "PayButton";
	public static final String FOCUSID_CHILDLOCK = "childLock";
	public static final String FOCUSID_ACCOUNTNUM = "Accountnum";
	public static final String FOCUSID_ABOUTVOOLE = "Aboutvoole";
	public static final String FOCUSID_UPDATEDETECT = "UpdateDetect";
	public static final String FOCUSID_CHILDUNLOCKBUTTION = "childUnlockButtion";
	public static final String FOCUSID_CHILDLOCKBUTTION = "childLockButtion";
	public static final String FOCUSID_SELECTBUTTON = "SelectButton";
	public static final String FOCUSID_PLAYBUTTON = "PlayButton";
	public static final String FOCUSID_MESSAGE = "Message";
	public static final String FOCUSID_MULTISCREEN = "Multiscreen";

	public static final String FOCUSID_SCREENINGBUTTON = "ScreeningButton";

	public static final String FOCUSID_TOPIC = "topic";
	public static final String FOCUSID_LETTER = "letter";
	public static final String FOCUSID_LUNBO = "lunbo";
	public static final String FOCUSID_RANK = "rank";
	public static final String FOCUSID_KARAOKE = "karaoke";

	/* Action */
	public static final String ACTON_MORE = "more";
	public static final String ACTON_ENTER = "enter";
	public static final String ACTON_RETRUN = "return";

	/* bootstart */

	public static final String FOCUSTYPE_BOOTSTART = "bootStart";
	/**
	 * Shares the value "content" with MODULETYPE_CONTENT.
	 */
	public static final String FOCUSTYPE_CONTENT = "content";
	public static final String FOCUSTYPE_NOBOOTSTART = "NObootStart";

}
