/*
 * Film search screen with two panels: a left one where keyboard input drives keyword searches, and
 * a right one where category, area, type and year choices drive filtered channel listings. Data
 * loads on worker threads, which store replies in shared fields and post message codes;
 * doHandleMessage then updates the views from those fields. Startup must load the channel list
 * first, because its NAVIGATION_SUCCESS message runs getData, which applies the launching intent's
 * category or search query. Both search paths write searchResult, which the result view's page and
 * selection callbacks read back. Keyword searches carry a sequence number, so a reply is dropped
 * once a newer keyword search has started.
 */
package com.mirono.epg.view.movies.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gntv.tv.common.utils.CollectionUtil;
import com.gntv.tv.common.utils.DisplayManager;
import com.gntv.tv.common.utils.LogUtil;
import com.mirono.epg.Config;
import com.mirono.epg.Config.OemType;
import com.mirono.epg.InitManager;
import com.mirono.epg.R;
import com.mirono.epg.common.ConvertUtil;
import com.mirono.epg.corelib.model.error.ErrorInfo;
import com.mirono.epg.corelib.model.error.ErrorManager;
import com.mirono.epg.corelib.model.movie.Film;
import com.mirono.epg.corelib.model.movie.FilmAndPageInfo;
import com.mirono.epg.corelib.model.movie.Label;
import com.mirono.epg.corelib.model.movie.Mtype;
import com.mirono.epg.corelib.model.movie.SearchManager;
import com.mirono.epg.corelib.model.movie.SearchManager.SearchType;
import com.mirono.epg.corelib.model.movie.SearchManager.SortType;
import com.mirono.epg.corelib.model.navigation.FilmClass;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.EpgColor;
import com.mirono.epg.corelib.ui.common.EpgFontManager;
import com.mirono.epg.corelib.ui.view.MovieItem;
import com.mirono.epg.corelib.ui.view.MovieViewListener;
import com.mirono.epg.corelib.ui.view.SingleLineMovieView;
import com.mirono.epg.corelib.ui.view.report.UserActionReportManager;
import com.mirono.epg.view.movies.detail.MovieDetailActivity;
import com.mirono.epg.view.movies.search.FindView.FindViewListener;
import com.mirono.epg.view.movies.search.KeyboardView.KeyboardListener;
import com.mirono.epg.view.movies.search.SearchTitleBarView.OnInputTextListener;
import com.mirono.epg.view.movies.search.TabView.TabViewListener;
import com.mirono.statistics.useraction.ActionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 影片搜索
 * 
 */
public class SearchActivity extends BaseActivity {

	/**
	 * Message codes posted by the worker threads and dispatched in doHandleMessage; each value
	 * must differ from the others so the switch picks the right branch.
	 */
	private static final int GET_TYPE_SUCCESS = 10008;
	private static final int GET_YEARAREA_SUCCESS = 10009;
	private static final int DOWNLOAD_UI = 10001;

	private static final int SEARCH_SUCCESS = 10002;
	private static final int SEARCH_FAIL = 10003;
	private static final int GOTO_PAGE_FAIL = 10004;
	private static final int HOTFILM_SUCCESS = 10005;
	private static final int HOTFILM_FAIL = 10006;
	private static final int NAVIGATION_SUCCESS = 10007;
	private static final int GET_LABEL_SUCCESS = 10010;

	private LinearLayout ll_searchLeft = null;
	private LinearLayout ll_searchRight = null;
	private TabView tabView = null;
	private KeyboardView keyboardView = null;

	private FindCatView findCatView = null;

	private SingleLineMovieView movieView = null;
	private TextView hint_textview = null;

	/**
	 * Latest page of results that holds films; worker threads write it, SEARCH_SUCCESS handling
	 * and item selection read it, and showing either panel clears it to null.
	 */
	private FilmAndPageInfo searchResult = null;
	/**
	 * Current keyboard text, reused by keyword paging; set by keystrokes, deletions and the search
	 * intent, and emptied by the keyboard's clear callback.
	 */
	private String keyword = "";
	private List<FilmClass> methodItems = null;
	private List<Mtype> methodItems1 = null;
	private List<Mtype> filmlist = null;
	/**
	 * Passed to every keyword search as the channel filter.
	 */
	private String channelID = "";// 搜索频道id
	private Label typeLabel = null;// 分类标签
	private List<Label> yearArea = null;// 年代地域标签
	private List<Label> labelList = null;// 标签分类
	/**
	 * Channel list loaded by getNavigation; showRight, getIndex and category clicks read it, so it
	 * must be loaded before the right panel is used.
	 */
	private List<Mtype> mtypes = null;// 标签频道信息
	/**
	 * Current filter values of the right panel; an empty value is reported as 全部, and all three
	 * are reset when a new category is picked.
	 */
	private String area = "";
	private String type = "";
	private String year = "";

	private boolean isSearch = true; // 是否是搜索
	/**
	 * Channel passed to channel searches; set from the first loaded channel, the intent's mType or
	 * the clicked category.
	 */
	private String findChannelID = "";// 检索频道id
	private boolean isHot = false;// 是否是最热
	/**
	 * Recomputed from isHot on each channel search: Hot when isHot is set, otherwise New.
	 */
	private SortType sortType = null;// 排序方式
	private SearchType lastSearchType = SearchType.JianPin;// 首页搜索方式
	private int searchSeq = 0;// 最新关键字搜索序号

	private String name = ""; // Intent 传入的分类名称
	private String typeName = "";// 类型名称
	private String mType = ""; // Intent 传入的mType
	private LinearLayout mainLayout = null;
	private SearchTitleBarView searchTitleBarView = null;

	/**
	 * Page and module names for action reports; the tab clicks and an intent category switch them
	 * between the search and Screening values.
	 */
	private String pageType = "search";
	private String moduleType = "contentinput";

	/**
	 * Name of the last clicked category, used as the 分类 value in filter reports.
	 */
	String contentMType = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.cs_movies_search);

		// init must run after setContentView because it looks up the views of this layout.
		init();

		// getData runs only from the NAVIGATION_SUCCESS message; when InitManager is not yet
		// initialised the navigation loads from getServiceData once it is.
		if (InitManager.GetInstance().isInit()) {

			getNavigation();

		}

		// Listeners are attached after init has found the views they are set on.
		addListener();
		LogUtil.d("SearchActivity-->onCreate -->");

	}

	@Override
	protected void getServiceData() {
		getNavigation();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Only logs. Without setIntent, getIntent keeps returning the intent that created the
		// activity, so getData and DOWNLOAD_UI handling read that intent's extras.
		super.onNewIntent(intent);
		LogUtil.d("SearchActivity-->onNewIntent -->");

	}

	/**
	 * Runs once the channel list has loaded, so showRight can read mtypes. A non-empty name extra
	 * opens the filter panel with that category selected and switches reports to Screening; an
	 * ACTION_SEARCH intent also starts a keyword search of its query extra. The report info is
	 * created last so it uses the pageType chosen above.
	 */
	private void getData() {

		/** Intent 传入的分类数据 */
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		mType = intent.getStringExtra("mType");

		LogUtil.d("SearchActivity --> getData --> name :" + name + ",mType:"
				+ mType);

		if (!TextUtils.isEmpty(name)) {
			findCatView.setSelectedCat(name);

			showRight();

			tabView.initFind();
			tabView.showRight();

			pageType = "Screening";
			moduleType = "ScreeningResult";
		}

		/** 搜索意图传入的关键字 */
		if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
			keyword = getIntent().getStringExtra("query");
			searchMovie(keyword, 1, SearchType.Keyword, false);
		}

		userActionReportInfo = new ActionInfo.Epg(pageType);

	}

	/**
	 * 显示左边的关键字搜索界面
	 */
	private void showLeft() {
		// Switches to the keyword panel: results are dropped and hidden, the keyboard is emptied,
		// and the prompt stays up until a search succeeds.
		searchResult = null;

		ll_searchRight.setVisibility(View.GONE);
		ll_searchLeft.setVisibility(View.VISIBLE);

		// 清空输入内容
		keyboardView.clearInput();

		movieView.setNextFocusUpId(110001);
		movieView.setVisibility(View.GONE);
		isSearch = true;
		hint_textview.setText("请输入关键字");
		hint_textview.setVisibility(View.VISIBLE);

	}

	/**
	 * Scans mtypes in order and returns the position of the first channel whose type equals name,
	 * or 0 when none matches. For example, with types [a, b] it returns 1 for name b, and 0 for
	 * name c, the same as a match at the head. mtypes must be loaded and name non-null.
	 */
	private int getIndex(String name) {
		int len = mtypes.size();
		int i = 0;

		for (i = 0; i < len; i++) {
			if (name.equals(mtypes.get(i).getType())) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * 显示右边的条件检索界面
	 */
	private void showRight() {
		// Switches to the filter panel and loads labels for the channel to filter in: the first
		// loaded channel when the intent gave no category, otherwise the intent's mType; that
		// channel also becomes findChannelID. When name is empty, mtypes must hold at least one
		// channel. Results stay hidden until a filter choice runs a channel search.
		searchResult = null;

		ll_searchLeft.setVisibility(View.GONE);
		ll_searchRight.setVisibility(View.VISIBLE);

		if (TextUtils.isEmpty(name)) {
			getLabelList(mtypes.get(0).getType());
			findChannelID = mtypes.get(0).getType();
		} else {
			getIndex(name);
			getLabelList(mType);
			findChannelID = mType;
		}

		methodItems1 = new ArrayList<Mtype>();
		Mtype m1 = new Mtype();
		m1.setName("最新");
		Mtype m2 = new Mtype();
		m2.setName("最热");

		methodItems1.add(m1);
		methodItems1.add(m2);

		movieView.setNextFocusUpId(120001);
		movieView.setVisibility(View.GONE);
		isSearch = false;

		hint_textview.setText("请选择检索条件");
		hint_textview.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	private void init() {
		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);

		// A low-memory setting of "1" uses a flat colour instead of the background image.
		if ("1".equals(Config.GetInstance().getIsLowMemory())) {
			mainLayout.setBackgroundColor(EpgColor.mainBg);

		} else {
			mainLayout.setBackgroundResource(R.drawable.cs_uicore_movies_bg);

		}

		tabView = (TabView) findViewById(R.id.tabView);

		OemType oemType = OemType.getOemType(Config.GetInstance().getOemType());

		// K12 builds hide the tab that opens the filter panel.
		if (oemType == OemType.K12) {
			tabView.hiddenRight();
		}

		ll_searchLeft = (LinearLayout) findViewById(R.id.ll_searchLeft);
		ll_searchRight = (LinearLayout) findViewById(R.id.ll_searchRight);

		keyboardView = (KeyboardView) findViewById(R.id.keyboardView);

		findCatView = (FindCatView) findViewById(R.id.findCatView);

		movieView = (SingleLineMovieView) findViewById(R.id.search_movieView);
		movieView.setNextFocusUpId(110001);
		hint_textview = (TextView) findViewById(R.id.hint_tv);
		hint_textview.setTextSize(EpgFontManager.GetInstance().getTitleSize());
		hint_textview.setText("请输入关键字");

		// This call overrides the size set above, so the hint uses 30 scaled by DisplayManager, in
		// dip.
		hint_textview
				.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayManager
						.GetInstance().changeTextSize(30));

		// Sort entries in the order 最新, 最热.
		methodItems = new ArrayList<FilmClass>();
		FilmClass filmclass = new FilmClass();
		filmclass.setFilmClassName("最热");
		FilmClass filmclass1 = new FilmClass();
		filmclass1.setFilmClassName("最新");
		methodItems.add(filmclass1);
		methodItems.add(filmclass);

	}

	private void addListener() {

		// Each tab click switches the report page type before reporting, while the reported
		// click's own page type still names the panel being left, taken from isSearch.
		tabView.setTabViewListener(new TabViewListener() {

			@Override
			public void onRightClick() {
				pageType = "Screening";
				moduleType = "ScreeningResult";

				userActionReportInfo = new ActionInfo.Epg(pageType);

				ActionInfo.Epg info = new ActionInfo.Epg();
				if (isSearch) {
					info.setPagetype("search");
				} else {
					info.setPagetype("Screening");
				}
				info.setFocusid("ScreeningButton");
				info.setModuletype("utilNavi");

				UserActionReportManager.GetInstance().report(info, "enter");

				showRight();
			}

			@Override
			public void onLeftClick() {

				pageType = "search";
				moduleType = "contentinput";

				userActionReportInfo = new ActionInfo.Epg(pageType);

				ActionInfo.Epg info = new ActionInfo.Epg();

				if (isSearch) {
					info.setPagetype("search");
				} else {
					info.setPagetype("Screening");
				}
				info.setFocusid("searchButton");
				info.setModuletype("utilNavi");

				UserActionReportManager.GetInstance().report(info, "enter");

				showLeft();
			}
		});

		keyboardView.setOnKeyboardListener(new KeyboardListener() {

			@Override
			public void onSearch() {

			}

			@Override
			public void onKey(String currentValue) {

				// Input whose trimmed length exceeds 15 characters is ignored: keyword keeps its
				// previous value and no search starts, so a 16th letter does nothing.
				if (currentValue.trim().length() <= 15) {
					keyword = currentValue;

					ActionInfo.Epg info = new ActionInfo.Epg();
					info.setModuletype("contentinput");
					info.setPagetype("search");
					info.setFocusid("letter");

					// The report pairs the input with typeName, or with 全部 when none is set.
					if (TextUtils.isEmpty(typeName)) {
						info.setInput(currentValue + " 全部");
					} else {
						info.setInput(currentValue + " " + typeName);
					}

					UserActionReportManager.GetInstance().report(info, "enter");

					// Each keystroke starts a new page-1 JianPin search; the sequence number in
					// searchMovie discards replies to earlier keystrokes.
					searchMovie(keyword, 1, SearchType.JianPin, false);
				}

			}

			@Override
			public void onDelete() {
			}

			@Override
			public void onClear() {
				// Only keyword is reset here; the result view and hint are left unchanged.
				keyword = "";
			}
		});

		findCatView.setListener(new FindViewListener() {

			@Override
			public void onItemClick(String param, boolean isCategory, int groupId) {

				if (isCategory) {
					// Every channel whose name equals the clicked name loads its labels and sets
					// findChannelID, so with duplicate names the last one wins.
					for (Mtype m1 : mtypes) {
						if (param.equals(m1.getName())) {
							getLabelList(m1.getType());

							findChannelID = m1.getType();

						}

					}
					contentMType = param;

					area = "";
					year = "";
					type = "";

					ActionInfo.Epg info = new ActionInfo.Epg("Screening");
					info.setFocusid("screenelements");
					info.setModuletype("contentinput");

					info.setInput2("分类=" + param + "&地区=全部&类型=全部&时间=全部");

					UserActionReportManager.GetInstance().report(info, "enter");

					searchMovieInChannel(SearchActivity.this.type,
							SearchActivity.this.year, SearchActivity.this.area,
							1, false);
				} else {

					// A groupId other than AREA, TYPE or DATE changes no filter but still reports
					// and searches again.
					if (FindView.AREA == groupId) {
						area = param;
					} else if (FindView.TYPE == groupId) {
						type = param;
					} else if (FindView.DATE == groupId) {
						year = param;
					}

					ActionInfo.Epg info = new ActionInfo.Epg("Screening");
					info.setFocusid("screenelements");
					info.setModuletype("contentinput");
					String areaParam = TextUtils.isEmpty(area) ? "全部" : area;
					String yearParam = TextUtils.isEmpty(year) ? "全部" : year;
					String typeParam = TextUtils.isEmpty(type) ? "全部" : type;

					info.setInput2("分类=" + contentMType + "&地区=" + areaParam
							+ "&类型=" + typeParam + "&时间=" + yearParam);

					UserActionReportManager.GetInstance().report(info, "enter");

					searchMovieInChannel(SearchActivity.this.type, year, area,
							1, false);

				}

			}
		});

		movieView.setMovieViewListener(new MovieViewListener() {

			@Override
			public void onGotoPage(int pageNo) {

				// isSearch chooses the panel whose query is repeated. Keyword paging uses the
				// type that fetched the first page.
				if (isSearch) {
					searchMovie(keyword, pageNo, lastSearchType, true);
				} else {

					searchMovieInChannel(SearchActivity.this.type,
							SearchActivity.this.year, SearchActivity.this.area,
							pageNo, true);
				}

			}

			@Override
			public void onItemSelected(MovieItem item, int position) {
				// position indexes searchResult's film list, which has the same order as the items
				// set in SEARCH_SUCCESS handling.
				Film film = searchResult.getFilmList().get(position);
				gotoDetail(film);

			}

			@Override
			public void onPlay(MovieItem item, int position) {
			}
		});

		// The title bar comes from the keyboard view and may be absent, in which case no listener
		// is attached for its deletions and clears.
		searchTitleBarView = keyboardView.getSearchBarView();

		if (searchTitleBarView != null) {
			searchTitleBarView
					.setOnInputTextListener(new OnInputTextListener() {

						@Override
						public void onDeleteInput(String input) {
							// Each deletion reruns a page-1 JianPin search with the remaining
							// text, with no length check like onKey's; the report pairs the input
							// with the intent category name, or with 全部.
							keyword = input;

							ActionInfo.Epg info = new ActionInfo.Epg();
							info.setModuletype("contentinput");
							info.setPagetype("search");
							info.setFocusid("letter");

							if (TextUtils.isEmpty(name)) {
								info.setInput(input + " 全部");
							} else {
								info.setInput(input + " " + name);
							}

							UserActionReportManager.GetInstance().report(info,
									"enter");

							searchMovie(keyword, 1, SearchType.JianPin, false);
						}

						@Override
						public void onClearInput() {
							// Hides results and shows the prompt; keyword is left as it was.
							movieView.setVisibility(View.GONE);
							hint_textview.setVisibility(View.VISIBLE);
							hint_textview.setText("请输入关键字");

						}
					});
		}

	}

	/**
	 * 获取频道列表
	 */
	private void getNavigation() {

		// Loads the channel list into mtypes on a worker thread. An empty or missing list posts a
		// network failure with a message from ErrorManager; otherwise NAVIGATION_SUCCESS leads to
		// getData.
		showDialog();
		new Thread() {

			@Override
			public void run() {
				mtypes = SearchManager.GetInstance().getMTypeLabel();

				if (CollectionUtil.isEmpty(mtypes)) {
					ErrorInfo errorInfo = ErrorManager.GetInstance()
							.getErrorMsg("0101200024");
					sendNetFailMessage(errorInfo.getErroeMessageAndCode());

				} else {
					sendMessage(NAVIGATION_SUCCESS);
				}
			}

		}.start();
	}

	/**
	 * 按频道类型获取标签列表
	 */
	private void getLabelList(final String mtype) {
		// Loads one channel's labels on a worker thread. A non-empty list stays in labelList and
		// reaches findCatView through GET_LABEL_SUCCESS; an empty one posts a network failure.
		showDialog();
		new Thread() {
			@Override
			public void run() {
				labelList = SearchManager.GetInstance().getLabelListByMType(
						mtype);
				if (CollectionUtil.isEmpty(labelList)) {
					ErrorInfo errorInfo = ErrorManager.GetInstance()
							.getErrorMsg("0101200028");
					sendNetFailMessage(errorInfo.getErroeMessageAndCode());
				} else {
					sendMessage(GET_LABEL_SUCCESS);
				}

			}
		}.start();

	}

	/**
	 * 关键字搜索影片
	 */
	private void searchMovie(final String searchKeyword, final int currentPage,
			final SearchType searchType, final boolean isGotoPage) {

		// Only a new search records its type; onGotoPage passes lastSearchType back in with
		// isGotoPage true.
		if (!isGotoPage) {
			lastSearchType = searchType;
		}
		final int seq;
		// The counter is raised under the same activity lock the worker takes, so each search gets
		// its own number. For example, keys a then ab get 1 and 2; if the reply for a arrives
		// last, it finds 1 != 2 and returns without posting.
		synchronized (this) {
			seq = ++searchSeq;
		}
		showDialog();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs on a worker thread. Only the newest search posts, and the shared
				// searchResult is replaced only by a result with films. A null result
				// is reported as a network error, and an empty film list as no match.
				FilmAndPageInfo result = SearchManager.GetInstance().search(searchKeyword,
						currentPage, movieView.getITEM_SIZE(), searchType,
						channelID);
				synchronized (SearchActivity.this) {
				if (seq != searchSeq) {
					return;
				}
				if (result == null) {
					ErrorInfo errorInfo = ErrorManager.GetInstance()
							.getErrorMsg("0101200026");
					sendNetFailMessage(errorInfo.getErroeMessageAndCode());

				} else {
					if (result.getFilmList() != null
							&& result.getFilmList().size() > 0) {
						searchResult = result;
						sendMessage(SEARCH_SUCCESS);
					} else {
						if (isGotoPage) {
							sendMessage(GOTO_PAGE_FAIL);
						} else {
							sendMessage(SEARCH_FAIL);
						}
					}
				}
				}
			}

		}).start();
	}

	/**
	 * Runs the filtered listing for findChannelID on a worker thread, with the given filters and
	 * page, sized to the result view. The parameters shadow the fields of the same names, and
	 * callers pass those fields' current values. No sequence number is kept, so replies post in
	 * the order they finish.
	 */
	private void searchMovieInChannel(final String type, final String year,
			final String area, final int pageNo, final boolean isGotoPage) {

		showDialog();
		new Thread() {
			@Override
			public void run() {

				sortType = isHot ? SortType.Hot : SortType.New;
				FilmAndPageInfo result = SearchManager.GetInstance()
						.searchMoviesInChannel(findChannelID, year, area, type,
								pageNo, movieView.getITEM_SIZE(), sortType);

				// The shown page keeps its films until a page with films replaces them.
				if (result == null) {
					ErrorInfo errorInfo = ErrorManager.GetInstance()
							.getErrorMsg("0101200030");
					sendNetFailMessage(errorInfo.getErroeMessageAndCode());
				} else if (result.getFilmList() != null
						&& result.getFilmList().size() > 0) {
					searchResult = result;
					sendMessage(SEARCH_SUCCESS);
				} else if (isGotoPage) {
					sendMessage(GOTO_PAGE_FAIL);
				} else {
					sendMessage(SEARCH_FAIL);
				}

			}
		}.start();
	}

	/**
	 * 跳转到详情页面
	 */
	private void gotoDetail(Film film) {
		// Opens the detail screen, passing only the film's source URL as the movieUrl extra.
		Intent intent = new Intent();
		intent.putExtra("movieUrl", film.getSourceUrl());
		intent.setClass(SearchActivity.this, MovieDetailActivity.class);
		startActivity(intent);
	}

	@Override
	protected void doHandleMessage(Message msg) {
		// Applies the codes posted by the workers. SEARCH_SUCCESS reads searchResult, so that
		// field must be set before the code is posted, as both search methods do.
		switch (msg.what) {
		case DOWNLOAD_UI:
			// Rebuilds the views, then runs a page-1 search when the intent carries both type and
			// keyword extras. jianpin, quanpin and keyword map to a SearchType; any other string
			// passes a null type.
			init();

			if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))
					&& !TextUtils.isEmpty(getIntent().getStringExtra("keyword"))) {
				String type = getIntent().getStringExtra("type");
				SearchManager.SearchType searchType = null;
				if ("jianpin".equals(type)) {
					searchType = SearchManager.SearchType.JianPin;
				} else if ("quanpin".equals(type)) {
					searchType = SearchManager.SearchType.QuanPin;
				} else if ("keyword".equals(type)) {
					searchType = SearchManager.SearchType.Keyword;
				}
				searchMovie(getIntent().getStringExtra("keyword"), 1,
						searchType, false);
			}
			break;

		case SEARCH_SUCCESS:

			movieView.setVisibility(View.VISIBLE);
			hint_textview.setVisibility(View.GONE);

			// One report entry per film, with its mid as focus id and its list index as position,
			// so entry i describes item i.
			List<ActionInfo.Epg> infos = new ArrayList();
			for (int i = 0, len = searchResult.getFilmList().size(); i < len; i++) {
				ActionInfo.Epg info = new ActionInfo.Epg();
				info.setFocusid(searchResult.getFilmList().get(i).getMid());
				info.setPosition(String.valueOf(i));
				info.setModuletype("content");
				info.setPagetype(pageType);
				infos.add(info);
			}

			movieView.setUserActionReportInfos(infos);
			movieView.setUserActionReportInfo4Previous(new ActionInfo.Epg(
					pageType));
			movieView.setUserActionReportInfo4Next(new ActionInfo.Epg(pageType));

			movieView.setData(ConvertUtil.changeFilmListToItemList(
					searchResult.getFilmList(), false));
			// Page index and count come from the reply, so the view can show and turn pages.
			movieView.setPageInfo(searchResult.getPageIndex(),
					searchResult.getPageCount());
			break;

		// A failed first page replaces the results with a no-match notice, while a failed page
		// turn only shows a toast and keeps the current page.
		case SEARCH_FAIL:
			movieView.setVisibility(View.GONE);
			hint_textview.setVisibility(View.VISIBLE);
			hint_textview.setText("未找到符合条件的影片");
			break;

		case GOTO_PAGE_FAIL:
			Toast.makeText(SearchActivity.this, "抱歉，翻页失败!", Toast.LENGTH_SHORT)
					.show();
			break;

		case HOTFILM_FAIL:
			Toast.makeText(SearchActivity.this, "没有热播影片", Toast.LENGTH_LONG).show();
			break;

		case HOTFILM_SUCCESS:

			break;

		case NAVIGATION_SUCCESS:

			// The channel list is ready, so the intent data can now be applied.
			getData();
			break;

		case GET_TYPE_SUCCESS:
			findCatView.setType(typeLabel);
			findCatView.resetDisplay();
			break;

		case GET_YEARAREA_SUCCESS:
			findCatView.setYearArea(yearArea);
			break;

		case GET_LABEL_SUCCESS:
			findCatView.setData(labelList);
			break;

		default:
			break;
		}
	}

	@Override
	protected void execGC() {

	}

}
