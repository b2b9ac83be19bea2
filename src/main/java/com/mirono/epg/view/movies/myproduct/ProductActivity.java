/*
 * Shows the user's ordered products as a paged grid of films and opens a film's detail screen when
 * it is picked. Each resume loads page 1, but only once InitManager reports it is initialized;
 * MovieView page changes reload with the requested page. Each load runs on a worker thread: it
 * reads the account's order list, joins the product ids, fetches one page of films and posts a
 * message code. doHandleMessage then fills the grid, or shows an empty-list dialog that closes the
 * screen. favoriteInfo carries the result from the worker to doHandleMessage, and currentFilms
 * holds the shown page for selection lookups.
 */
package com.mirono.epg.view.movies.myproduct;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.gntv.tv.common.utils.CollectionUtil;
import com.gntv.tv.common.utils.LogUtil;
import com.mirono.epg.InitManager;
import com.mirono.epg.R;
import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.account.OrderInfo;
import com.mirono.epg.corelib.model.account.OrderListInfo;
import com.mirono.epg.corelib.model.error.ErrorInfo;
import com.mirono.epg.corelib.model.error.ErrorManager;
import com.mirono.epg.corelib.model.movie.Film;
import com.mirono.epg.corelib.model.movie.FilmAndPageInfo;
import com.mirono.epg.corelib.model.movie.MovieManager;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.EpgFontManager;
import com.mirono.epg.corelib.ui.common.TVAlertDialog;
import com.mirono.epg.corelib.ui.view.MovieItem;
import com.mirono.epg.corelib.ui.view.MovieView;
import com.mirono.epg.corelib.ui.view.MovieViewListener;
import com.mirono.epg.view.movies.detail.MovieDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ProductActivity extends BaseActivity {

	/**
	 * Message codes the loading thread posts and doHandleMessage matches; they only have to differ
	 * from each other.
	 */
	private static final int FAVORITE_SUCCESS = 65537;
	private static final int FAVORITE_EMPTY = 65539;
	private MovieView movieView = null;
	private TextView title_tv = null;
	/**
	 * Written on the worker thread before FAVORITE_SUCCESS is sent, then read in doHandleMessage.
	 */
	private FilmAndPageInfo favoriteInfo = null;
	/**
	 * Stays null until the first successful load; onItemSelected indexes into it.
	 */
	private List<Film> currentFilms = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_movies_myprofuct);
		// init must come before setListener, which uses the movieView that init looks up.
		init();
		setListener();
		LogUtil.d("FavoriteActivity-->onCreate--->--------->");

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.d("FavoriteActivity-->onNewIntent--->--------->");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from the detail screen reloads page 1.
		getData();
	}

	private void setListener() {
		movieView.setMovieViewListener(new MovieViewListener() {

			@Override
			public void onItemSelected(MovieItem movie, int index) {

				// The index is within the current page, so this reads the list that is currently
				// shown.
				Film film = currentFilms.get(index);
				String mid = film.getMid();
				if (mid != null) {
					// A mid of "0" never opens details; the dialog's OK handler takes no action.
					if (mid.equals("0")) {
						new TVAlertDialog.Builder(ProductActivity.this).setDialogContent(R.string.cs_uicore_favorite).setPositiveButton(
								R.string.cs_uicore_common_ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}).create().show();
					} else {
						Intent intent = new Intent();
						intent.setClass(ProductActivity.this, MovieDetailActivity.class);
						// The detail screen gets the film only through the "movieUrl" extra.
						intent.putExtra("movieUrl", film.getSourceUrl());
						startActivity(intent);
					}
				}
			}

			@Override
			public void onPlay(MovieItem movie, int index) {
			}

			@Override
			public void onGotoPage(int pageNo) {
				// Paging reruns the full load, so the order list is fetched again for each page.
				getHistoryList(pageNo);
			}

		});
	}

	private void getData() {
		if (InitManager.GetInstance().isInit()) {
			getServiceData();
		}
	}

	@Override
	protected void getServiceData() {
		getHistoryList(1);

	}

	private void init() {
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setTextSize(EpgFontManager.GetInstance().getTitleSize());
		movieView = (MovieView) findViewById(R.id.movie_list);
		// Stays hidden until a page is shown; the empty case hides it again.
		movieView.setVisibility(View.INVISIBLE);
	}

	private void getHistoryList(final int currentPageNo) {
		showDialog();
		new Thread() {

			@Override
			public void run() {
				OrderListInfo orderListInfo = AccountManager.GetInstance().getOrderInfo();
				if (orderListInfo == null) {
					ErrorInfo errorInfo = ErrorManager.GetInstance().getErrorMsg("0101200036");
					sendNetFailMessage(errorInfo.getErroeMessageAndCode());
				} else {
					String status = orderListInfo.getStatus();
					// Only status "000" counts as success; any other status is reported with its
					// status and description.
					if ("000".equals(status)) {
						List<OrderInfo> orderInfos = orderListInfo.getOrderList();

						if (CollectionUtil.isEmpty(orderInfos)) {
							sendMessage(FAVORITE_EMPTY);
						} else {
							// For pids "a", "b", "c" this builds "a,b,c": no comma is added after
							// the last index.
							StringBuilder sb = new StringBuilder();

							for (int i = 0, len = orderInfos.size(); i < len; i++) {
								sb.append(orderInfos.get(i).getPid());
								if (i != len - 1) {
									sb.append(",");
								}
							}

							// The page size comes from the grid, so one server page fills the
							// visible slots.
							favoriteInfo = MovieManager.GetInstance().getFilmByPid(sb.toString(), currentPageNo, movieView.getITEM_SIZE());

							// A null result or a null list counts as a network failure, but an
							// empty list shows the same empty dialog as having no orders.
							if (favoriteInfo == null || favoriteInfo.getFilmList() == null) {
								sendNetFailMessage();
							} else if (favoriteInfo.getFilmList().size() == 0) {
								sendMessage(FAVORITE_EMPTY);
							} else {
								sendMessage(FAVORITE_SUCCESS);
							}
						}
					} else {
						ErrorInfo errorInfo = ErrorManager.GetInstance().getErrorMsg("0101200037", orderListInfo.getStatus(),
								orderListInfo.getResultdesc());
						sendGetDataFailMessage(errorInfo.getErroeMessageAndCode());
					}
				}
			}
		}.start();
	}

	@Override
	protected void doHandleMessage(Message msg) {
		switch (msg.what) {
		case FAVORITE_SUCCESS:
			movieView.setVisibility(View.VISIBLE);
			movieView.requestFocus();

			// Set here on the UI thread, so the indexes onItemSelected receives match the films
			// shown.
			currentFilms = favoriteInfo.getFilmList();
			movieView.setData(changeFilmListToItemList(currentFilms));
			// The server's page index and count let MovieView ask for other pages through
			// onGotoPage.
			movieView.setPageInfo(favoriteInfo.getPageIndex(), favoriteInfo.getPageCount());

			break;
		case FAVORITE_EMPTY:
			movieView.setVisibility(View.INVISIBLE);
			// The dialog is built non-cancelable, and its OK button finishes the activity.
			new TVAlertDialog.Builder(this).setCancelable(false).setDialogContent(R.string.cs_movies_myproduct_empty)
					.setPositiveButton(R.string.common_ok_button, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();

						}
					}).create().show();

			break;

		default:
			break;
		}

	}

	/**
	 * Keeps the films' order and copies only name and image URL, so item positions match
	 * currentFilms.
	 */
	private List<MovieItem> changeFilmListToItemList(List<Film> l) {
		List<MovieItem> list = new ArrayList<MovieItem>();
		for (int i = 0; i < l.size(); i++) {
			MovieItem mi = new MovieItem();
			mi.movieName = l.get(i).getFilmName();
			mi.imgUrl = l.get(i).getImgUrl();
			list.add(mi);
		}
		return list;
	}

	/**
	 * Left empty, so the base class hook does nothing here.
	 */
	@Override
	protected void execGC() {
	}
}
