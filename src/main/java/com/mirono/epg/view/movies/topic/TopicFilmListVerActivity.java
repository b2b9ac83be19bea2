/*
 * Shows the films of one topic as a paged vertical grid, with a background image chosen for that
 * topic. onCreate binds the views and reads the topic extras. When InitManager reports it is
 * initialized, getFilmList loads page 1 on a worker thread through MovieManager and posts
 * GET_DATA_SUCCESS or a failure message. doHandleMessage then fills the title, the grid, the
 * paging and one action report per film. The fields filmAndPageInfo and films are shared between
 * the worker thread, the handler and the item listener, and each page load replaces them.
 */
package com.mirono.epg.view.movies.topic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gntv.tv.common.utils.CollectionUtil;
import com.gntv.tv.common.utils.ImageManager;
import com.gntv.tv.common.utils.LogUtil;
import com.belsalio.sdk.core.VAdSDK;
import com.belsalio.sdk.core.base.AdPos;
import com.mirono.epg.Config;
import com.mirono.epg.InitManager;
import com.mirono.epg.R;
import com.mirono.epg.common.MenuViewListenerImpl;
import com.mirono.epg.corelib.model.error.ErrorInfo;
import com.mirono.epg.corelib.model.error.ErrorManager;
import com.mirono.epg.corelib.model.movie.Film;
import com.mirono.epg.corelib.model.movie.FilmAndPageInfo;
import com.mirono.epg.corelib.model.movie.MovieManager;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.EpgColor;
import com.mirono.epg.corelib.ui.common.EpgFontManager;
import com.mirono.epg.corelib.ui.view.MenuView;
import com.mirono.epg.corelib.ui.view.MovieItem;
import com.mirono.epg.corelib.ui.view.MovieView;
import com.mirono.epg.corelib.ui.view.MovieViewListener;
import com.mirono.epg.view.movies.detail.MovieDetailActivity;
import com.mirono.statistics.useraction.ActionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题显示列表（竖版）
 * 
 */
public class TopicFilmListVerActivity extends BaseActivity {

	/**
	 * Message code that getFilmList sends after a load with status "1", matched in
	 * doHandleMessage.
	 */
	private static final int GET_DATA_SUCCESS = 1;

	private RelativeLayout mainLayout = null;
	private TextView title_tv = null;
	private MovieView movieView = null;
	private MenuView menuView = null;
	/**
	 * Latest response from getFilmList; it is assigned on the worker thread before the message is
	 * sent and read in doHandleMessage.
	 */
	private FilmAndPageInfo filmAndPageInfo = null;
	/**
	 * Films of the page now shown; onItemSelected uses the grid position as an index into this
	 * list.
	 */
	private List<Film> films = null;
	private String topicUrl = null;
	private String topicName = null;
	private String topicBigUrl = null;
	private String topicCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_movies_topic_list_ver);
		init();
		userActionReportInfo = new ActionInfo.Epg("topicdetail");
		// getData runs after init because it writes title_tv and may start a load that reads
		// movieView's item size.
		getData();
		setListener();
	}

	/**
	 * The background is the first AdPos's first media source when that source is non-empty;
	 * otherwise it is topicBigUrl. With neither, the background stays unchanged. The lookup runs
	 * off the UI thread and only setBg is posted back to it.
	 */
	private void getAD() {
		new Thread() {
			public void run() {
				boolean isAd = false;
				List<AdPos> adInfos = VAdSDK.getInstance().getAdTopicInfo("",
						"", topicCode, "", "");
				if (adInfos != null && adInfos.size() != 0) {
					if (adInfos.get(0).mediaInfoList != null
							&& adInfos.get(0).mediaInfoList.size() != 0) {
						if (!TextUtils.isEmpty(adInfos.get(0).mediaInfoList
								.get(0).getSource())) {
							isAd = true;
						}
					}
				}
				if (isAd) {
					final String url = adInfos.get(0).mediaInfoList.get(0)
							.getSource();
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							setBg(url);
						}
					});
				} else {
					if (!TextUtils.isEmpty(topicBigUrl)) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								setBg(topicBigUrl);
							}
						});
					}
				}
			}
		}.start();
	}

	/**
	 * 初始化
	 * 
	 */
	private void init() {
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setTextSize(EpgFontManager.GetInstance().getTitleSize());
		movieView = (MovieView) findViewById(R.id.movie_list);
		menuView = (MenuView) findViewById(R.id.menuView);
		// A low-memory flag of "1" uses a plain menu colour instead of the drawable background.
		if ("1".equals(Config.GetInstance().getIsLowMemory())) {
			menuView.setBackgroundColor(EpgColor.menuBg);
		} else {
			menuView.setBackgroundResource(R.drawable.cs_uicore_menu_bg);
		}

	}

	/**
	 * 设置监听事件
	 * 
	 */
	private void setListener() {
		menuView.setPageType("topicdetail");
		movieView.setMovieViewListener(new MovieViewListener() {

			@Override
			public void onPlay(MovieItem movie, int position) {
			}

			@Override
			public void onItemSelected(MovieItem movie, int position) {
				// Nothing opens until a page of films has loaded; the detail screen gets that
				// film's source URL.
				if (!CollectionUtil.isEmpty(films)) {
					Film film = films.get(position);
					Intent intent = new Intent();
					intent.setClass(TopicFilmListVerActivity.this,
							MovieDetailActivity.class);
					intent.putExtra("movieUrl", film.getSourceUrl());
					startActivity(intent);
				}
			}

			@Override
			public void onGotoPage(int page) {
				// A page turn reloads through getFilmList with the requested page number.
				getFilmList(page);
			}
		});
		menuView.setMenuViewListener(new MenuViewListenerImpl());

	}

	/**
	 * 获取数据
	 * 
	 */
	private void getData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			topicUrl = bundle.getString("topicUrl");
			topicName = bundle.getString("topicName");
			topicBigUrl = bundle.getString("topicBigUrl");
			topicCode = bundle.getString("topicCode");
			if (!TextUtils.isEmpty(topicName)) {
				title_tv.setText(topicName);
			}
			LogUtil.d(topicUrl + "," + topicName + "," + topicBigUrl);
			// No data is requested here when InitManager is not yet initialized.
			if (InitManager.GetInstance().isInit()) {
				getServiceData();
			}
		} else {
			// Without extras there is no topic to show, so the activity closes.
			finish();
		}
	}

	protected void getServiceData() {
		getFilmList(1);
		// The ad lookup starts here only if the intent gave a big image URL; otherwise
		// doHandleMessage starts it once the response supplies one.
		if (!TextUtils.isEmpty(topicBigUrl)) {
			getAD();
		}
	}

	/**
	 * 请求专题下影片列表
	 * 
	 * @param page
	 */
	private void getFilmList(final int page) {
		super.showDialog();
		new Thread() {
			public void run() {
				// Without a topic URL, the topic is looked up by the "id" extra. The page size is
				// the grid's item size, so page 2 asks for the second block of that many films.
				if (TextUtils.isEmpty(topicUrl)) {
					Bundle bundle = getIntent().getExtras();
					String id = bundle.getString("id");
					LogUtil.d("TopicFilmListVerActivity-->id-->" + id);
					filmAndPageInfo = MovieManager.GetInstance()
							.getFilmsOfTopicFromID(id, page,
									movieView.getITEM_SIZE());
				} else {
					filmAndPageInfo = MovieManager.GetInstance()
							.getFilmsOfTopic(topicUrl, page,
									movieView.getITEM_SIZE());
				}
				// A null response reports error "0101200014". Status "1" counts as success. Any
				// other status reports "0101200015" with the server's status and message.
				if (filmAndPageInfo == null) {
					ErrorInfo errorInfo = ErrorManager.GetInstance()
							.getErrorMsg("0101200014");
					sendNetFailMessage(errorInfo.getErroeMessageAndCode());
				} else {
					if ("1".equals(filmAndPageInfo.getStatus())) {
						sendMessage(GET_DATA_SUCCESS);
					} else {
						ErrorInfo errorInfo = ErrorManager.GetInstance()
								.getErrorMsg("0101200015",
										filmAndPageInfo.getStatus(),
										filmAndPageInfo.getMessage());
						sendGetDataFailMessage(errorInfo.getErroeMessageAndCode());
					}
				}
			};

		}.start();

	}

	@Override
	protected void execGC() {

	}

	private void setBg(String urlString) {
		// ImageManager loads the image at urlString into mainLayout as its background.
		ImageManager.GetInstance().displayImage(urlString, mainLayout);
	}

	/**
	 * 将List<Film>转换为List<MovieItem>
	 * 
	 * @param filmList
	 *            原始List
	 * @return 转换后的List
	 */
	private List<MovieItem> changeFilmClassListToItemList(List<Film> filmList) {
		// Keeps the films' order and copies only the name and the image URL into each item.
		List<MovieItem> itemList = new ArrayList<MovieItem>();
		for (int i = 0; i < filmList.size(); i++) {
			MovieItem movieItem = new MovieItem();
			movieItem.movieName = filmList.get(i).getFilmName();
			movieItem.imgUrl = filmList.get(i).getImgUrl();
			itemList.add(movieItem);
		}
		return itemList;
	}

	@Override
	protected void doHandleMessage(Message msg) {
		switch (msg.what) {
		case GET_DATA_SUCCESS:
			// The response's image URL is used only when the intent had none. Once that URL is
			// non-empty, later pages skip this step; if it is empty, every page repeats the ad
			// lookup.
			if (TextUtils.isEmpty(topicBigUrl)) {
				topicBigUrl = filmAndPageInfo.getImageUrl();
				getAD();
			}
			// A title from the intent takes priority; the response name fills in only when the
			// intent had none.
			if (TextUtils.isEmpty(topicName)) {
				if (!TextUtils.isEmpty(filmAndPageInfo.getName())) {
					title_tv.setText(filmAndPageInfo.getName());
				}
			}
			films = filmAndPageInfo.getFilmList();
			// One report is built per film in list order, so report i belongs to grid item i.
			List<ActionInfo.Epg> userActionReportInfos = new ArrayList<ActionInfo.Epg>();
			int filmLen = films.size();
			for (int i = 0; i < filmLen; i++) {
				ActionInfo.Epg epg = new ActionInfo.Epg();
				epg.setFocusid(films.get(i).getMid());
				epg.setModuletype("content");
				epg.setPagetype("topicdetail");
				userActionReportInfos.add(epg);
			}
			movieView.setUserActionReportInfos(userActionReportInfos);
			movieView
					.setUserActionReportInfo4Previous(new ActionInfo.Epg("topicdetail"));
			movieView
					.setUserActionReportInfo4Next(new ActionInfo.Epg("topicdetail"));
			movieView.setData(changeFilmClassListToItemList(films));
			// The page index and page count from the response drive the grid's paging, which calls
			// back onGotoPage.
			movieView.setPageInfo(filmAndPageInfo.getPageIndex(),
					filmAndPageInfo.getPageCount());
			break;

		default:
			break;
		}
	}
}
