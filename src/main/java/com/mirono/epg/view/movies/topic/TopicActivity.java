/*
 * Shows a paged grid of topics and opens a topic's film list when one is chosen. getTopicList
 * fetches a page on a worker thread, stores it in the shared fields filmClassAndPageInfo and
 * topicList, then posts GET_TOPIC_SUCCESS. doHandleMessage reads those same fields to fill the
 * MovieView, its paging and its per-item report info. The view's items are built from topicList in
 * order, so a selected index maps straight back to its FilmClass. Page 1 is requested at creation
 * only if InitManager reports initialisation is done.
 */
package com.mirono.epg.view.movies.topic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.epg.Config;
import com.mirono.epg.InitManager;
import com.mirono.epg.R;
import com.mirono.epg.common.MenuViewListenerImpl;
import com.mirono.epg.corelib.model.error.ErrorInfo;
import com.mirono.epg.corelib.model.error.ErrorManager;
import com.mirono.epg.corelib.model.movie.MovieManager;
import com.mirono.epg.corelib.model.navigation.FilmClass;
import com.mirono.epg.corelib.model.navigation.FilmClassAndPageInfo;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.EpgColor;
import com.mirono.epg.corelib.ui.common.EpgFontManager;
import com.mirono.epg.corelib.ui.view.MenuView;
import com.mirono.epg.corelib.ui.view.MovieItem;
import com.mirono.epg.corelib.ui.view.MovieView;
import com.mirono.epg.corelib.ui.view.MovieViewListener;
import com.mirono.statistics.useraction.ActionInfo;

import java.util.ArrayList;
import java.util.List;

public class TopicActivity extends BaseActivity {
	/**
	 * Message code sent only on the success path and the only case doHandleMessage handles.
	 */
	private static final int GET_TOPIC_SUCCESS = 65537;
	private LinearLayout mainLayout = null;
	private MovieView movieView = null;
	private MenuView menuView = null;
	private TextView title_tv = null;

	private FilmClassAndPageInfo filmClassAndPageInfo = null;
	/**
	 * Replaced as a whole on each successful fetch; the view's item indices refer to positions in
	 * this list.
	 */
	private List<FilmClass> topicList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_movies_topic);
		userActionReportInfo = new ActionInfo.Epg("topiclist");
		init();
		getData();
	}

	private void getData() {
		// If initialisation is not finished, nothing is fetched here and the view stays empty
		// until getServiceData runs.
		if (InitManager.GetInstance().isInit()) {
			getServiceData();
		}
	}

	@Override
	protected void getServiceData() {
		getTopicList(1);
	}

	@Override
	protected void execGC() {
	}

	private void init() {
		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		menuView = (MenuView) findViewById(R.id.menuView);
		menuView.setPageType("topiclist");
		menuView.setMenuViewListener(new MenuViewListenerImpl());
		// When the low-memory flag is "1", flat colours are used instead of the background
		// drawables.
		if ("1".equals(Config.GetInstance().getIsLowMemory())) {
			mainLayout.setBackgroundColor(EpgColor.mainBg);
			menuView.setBackgroundColor(EpgColor.menuBg);
		} else {
			mainLayout.setBackgroundResource(R.drawable.cs_uicore_movies_bg);
			menuView.setBackgroundResource(R.drawable.cs_uicore_menu_bg);
		}

		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setTextSize(EpgFontManager.GetInstance().getTitleSize());

		movieView = (MovieView) findViewById(R.id.movie_list);

		movieView.setMovieViewListener(new MovieViewListener() {

			@Override
			public void onPlay(MovieItem movieItem, int index) {

			}

			@Override
			public void onItemSelected(MovieItem movieItem, int index) {
				// Relies on the index matching the topicList position, because the view's items
				// were built from that list in the same order.
				FilmClass fc = topicList.get(index);

				Intent intent = new Intent();
				// Template "topic_ver" opens the vertical film list; any other value, null
				// included, opens the horizontal one.
				if ("topic_ver".equals(fc.getTemplate())) {
					intent.setClass(TopicActivity.this,
							TopicFilmListVerActivity.class);
				} else {
					intent.setClass(TopicActivity.this,
							TopicFilmListHorActivity.class);
				}
				intent.putExtra("topicUrl", fc.getFilmClassUrl());
				intent.putExtra("topicBigUrl", fc.getBigImgUrl());
				intent.putExtra("topicName", fc.getFilmClassName());
				intent.putExtra("topicCode", fc.getChannelCode());
				startActivity(intent);
			}

			@Override
			public void onGotoPage(int pageNum) {
				// Fetches the requested page; the view is refilled only when the success message
				// arrives.
				getTopicList(pageNum);
			}
		});

	}

	private void getTopicList(final int pageIndex) {
		showDialog();
		new Thread() {
			@Override
			public void run() {
				filmClassAndPageInfo = MovieManager.GetInstance()
						.getTopicList(pageIndex, movieView.getITEM_SIZE());
				// A null result is reported as a network failure, and a result whose status is not
				// "1" as a data failure carrying that status and message.
				if (filmClassAndPageInfo == null) {

					ErrorInfo errorInfo = ErrorManager.GetInstance()
							.getErrorMsg("0101200012");
					sendNetFailMessage(errorInfo.getErroeMessageAndCode());
				} else {
					String status = filmClassAndPageInfo.getStatus();

					if ("1".equals(status)) {
						// Written on the worker thread, then read in doHandleMessage after
						// GET_TOPIC_SUCCESS is delivered.
						topicList = filmClassAndPageInfo.getFilmList();
						sendMessage(GET_TOPIC_SUCCESS);
					} else {
						ErrorInfo errorInfo = ErrorManager.GetInstance()
								.getErrorMsg(
										"0102100013",
										filmClassAndPageInfo.getStatus(),
										filmClassAndPageInfo.getMessage());
						sendGetDataFailMessage(errorInfo
								.getErroeMessageAndCode());
					}
				}

			};
		}.start();
	}

	@Override
	protected void doHandleMessage(Message msg) {
		switch (msg.what) {
		case GET_TOPIC_SUCCESS:

			List<ActionInfo.Epg> infos = new ArrayList<ActionInfo.Epg>();
			// Adds one report entry per topic, with its position on this page: the third topic
			// gets position "2".
			int filmLen = topicList.size();
			for (int i = 0; i < filmLen; i++) {
				ActionInfo.Epg info = new ActionInfo.Epg();
				info.setFocusid(topicList.get(i).getChannelId());
				info.setPosition(String.valueOf(i));
				info.setModuletype("content");
				info.setPagetype("topiclist");
				infos.add(info);
			}
			movieView.setUserActionReportInfos(infos);
			movieView
					.setUserActionReportInfo4Previous(new ActionInfo.Epg(
							"topiclist"));
			movieView
					.setUserActionReportInfo4Next(new ActionInfo.Epg(
							"topiclist"));

			// The item list and the page numbers both come from the same fetched
			// filmClassAndPageInfo result.
			movieView.setData(changeFilmClassListToItemList(topicList));
			movieView.setPageInfo(filmClassAndPageInfo.getPageIndex(),
					filmClassAndPageInfo.getPageCount());
			break;
		}
	}

	/**
	 * Maps each FilmClass to a MovieItem carrying only its name and big image URL, keeping list
	 * order; an empty list gives an empty result.
	 */
	private List<MovieItem> changeFilmClassListToItemList(List<FilmClass> l) {
		List<MovieItem> list = new ArrayList<MovieItem>();
		for (int i = 0; i < l.size(); i++) {
			MovieItem item = new MovieItem();
			item.movieName = l.get(i).getFilmClassName();
			item.imgUrl = l.get(i).getBigImgUrl();
			list.add(item);
		}
		return list;
	}
}
