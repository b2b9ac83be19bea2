/*
 * Shows two ranking lists: top films on the left and the getTopRankDSJ list on the right. Picking
 * an entry opens its detail screen. onCreate loads the data once, and only when InitManager
 * reports it is initialized. A worker thread fetches both lists in turn, sized to the view's item
 * count, and posts GET_RANK_SUCCESS only when both are non-empty. If either list is empty, the
 * thread sends that list's own error code and stops. Backgrounds switch to plain colors when the
 * config marks low memory.
 */
package com.mirono.epg.view.movies.rank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.gntv.tv.common.utils.CollectionUtil;
import com.mirono.epg.Config;
import com.mirono.epg.InitManager;
import com.mirono.epg.R;
import com.mirono.epg.corelib.model.error.ErrorInfo;
import com.mirono.epg.corelib.model.error.ErrorManager;
import com.mirono.epg.corelib.model.movie.Film;
import com.mirono.epg.corelib.model.movie.MovieManager;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.EpgColor;
import com.mirono.epg.view.movies.detail.MovieDetailActivity;

import java.util.List;

public class RankActivity extends BaseActivity {
	/**
	 * The only code doHandleMessage handles; failures go through sendNetFailMessage instead.
	 */
	private final int GET_RANK_SUCCESS = 1;
	private RankView rankView = null;
	/**
	 * Both lists are written on the worker thread and read in doHandleMessage after
	 * GET_RANK_SUCCESS.
	 */
	private List<Film> movies = null;
	private List<Film> dsj = null;
	private LinearLayout mainLayout = null;
	private View menuView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_movies_rank);
		init();
		// Loaded only here, not on resume, so returning from the detail screen keeps the shown
		// lists.
		getData();
	}

	private void getData() {
		if (InitManager.GetInstance().isInit()) {
			getServiceData();
		}
	}

	@Override
	protected void getServiceData() {
		getRankData();
	}

	private void init() {
		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		menuView = (View) findViewById(R.id.menuView);
		// A config value of exactly "1" picks plain colors instead of drawable backgrounds.
		if ("1".equals(Config.GetInstance().getIsLowMemory())) {// 低内存
			mainLayout.setBackgroundColor(EpgColor.mainBg);
			menuView.setBackgroundColor(EpgColor.menuBg);
		} else {
			mainLayout.setBackgroundResource(R.drawable.cs_uicore_movies_bg);
			menuView.setBackgroundResource(R.drawable.cs_uicore_menu_bg);
		}
		rankView = (RankView) findViewById(R.id.rankView);
		// Stays hidden until both lists have arrived.
		rankView.setVisibility(View.INVISIBLE);
		rankView.setRankViewListener(new RankView.RankViewListener() {

			@Override
			public void OnItemSelected(Film film) {
				Intent intent = new Intent();
				intent.putExtra("movieUrl", film.getSourceUrl());
				intent.setClass(RankActivity.this, MovieDetailActivity.class);
				startActivity(intent);
			}
		});
	}

	private void getRankData() {
		showDialog();
		new Thread() {

			@Override
			public void run() {
				// Films are fetched first; if they come back empty, the second request is never
				// made.
				movies = MovieManager.GetInstance().getTopRankFilm(rankView.getITEM_SIZE());
				if (CollectionUtil.isEmpty(movies)) {
					ErrorInfo errorInfo = ErrorManager.GetInstance().getErrorMsg("0101200020");
					sendNetFailMessage(errorInfo.getErroeMessageAndCode());
					return;
				}

				dsj = MovieManager.GetInstance().getTopRankDSJ(rankView.getITEM_SIZE());
				if (CollectionUtil.isEmpty(dsj)) {
					ErrorInfo errorInfo = ErrorManager.GetInstance().getErrorMsg("0101200022");
					sendNetFailMessage(errorInfo.getErroeMessageAndCode());
					return;
				}
				sendMessage(GET_RANK_SUCCESS);

			}
		}.start();
	}

	@Override
	protected void doHandleMessage(Message msg) {
		switch (msg.what) {
		case GET_RANK_SUCCESS:
			// Both sides get their data before the view is shown and focused.
			rankView.setLeftData(movies);
			rankView.setRightData(dsj);
			rankView.setVisibility(View.VISIBLE);
			rankView.requestFocus();
			break;
		}
	}
	/**
	 * Left empty, so the base class hook does nothing here.
	 */
	@Override
	protected void execGC() {
	}
}
