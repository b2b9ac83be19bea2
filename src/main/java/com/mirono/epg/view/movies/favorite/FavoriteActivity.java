/*
 * Shows the user's favorite films in a paged grid, opens a film's detail screen when one is
 * picked, and lets the user delete selected films or clear them all. Each server call runs on a
 * new thread, stores its result in a shared field (favoriteInfo or historyResult), then sends a
 * message code that doHandleMessage turns into view updates or dialogs. onResume reloads page 1
 * once InitManager reports init done, and a delete or clear that the server accepts reloads page 1
 * again. Edit mode lives in editView's status and is mirrored into movieView's editable flag.
 */
package com.mirono.epg.view.movies.favorite;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gntv.tv.common.ap.LevelManager;
import com.gntv.tv.common.utils.LogUtil;
import com.mirono.epg.Config;
import com.mirono.epg.InitManager;
import com.mirono.epg.R;
import com.mirono.epg.corelib.model.cooperation.CooperationManager;
import com.mirono.epg.corelib.model.movie.Detail;
import com.mirono.epg.corelib.model.movie.Film;
import com.mirono.epg.corelib.model.movie.FilmAndPageInfo;
import com.mirono.epg.corelib.model.movie.MovieManager;
import com.mirono.epg.corelib.model.transscreen.DataResult;
import com.mirono.epg.corelib.model.transscreen.TransScreenManager;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.EpgColor;
import com.mirono.epg.corelib.ui.common.EpgFontManager;
import com.mirono.epg.corelib.ui.common.TVAlertDialog;
import com.mirono.epg.corelib.ui.view.EditView;
import com.mirono.epg.corelib.ui.view.MovieItem;
import com.mirono.epg.corelib.ui.view.MovieView;
import com.mirono.epg.corelib.ui.view.MovieViewListener;
import com.mirono.epg.view.movies.detail.MovieDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends BaseActivity {

	/**
	 * Grid of films; its getITEM_SIZE value is the page size asked of the server.
	 */
	private MovieView movieView = null;

	/**
	 * Message codes sent by sendMessage and switched on in doHandleMessage; CHILD_PLAY is the only
	 * one also sent from a runOnUiThread task.
	 */
	private static final int FAVORITE_SUCCESS = 0x00010001;

	private static final int FAVORITE_EMPTY = 0x00010003;

	private static final int DELETE_SUCCESS = 0x00010004;

	private static final int CHILD_PLAY = 0x00100005;

	private EditView editView = null;

	private TextView title_tv = null;

	/**
	 * Last page fetched, written by the worker thread in getHistoryList and read when
	 * FAVORITE_SUCCESS is handled.
	 */
	private FilmAndPageInfo favoriteInfo = null;

	/**
	 * Result of the last delete or clear; a resultCode of "0" is treated as success.
	 */
	private DataResult historyResult = null;

	/**
	 * Films of the page now shown; positions and selected indices from movieView are indexes into
	 * this list.
	 */
	private List<Film> currentFilms = null;

	private LinearLayout mainLayout = null;

	@Override
	protected void doHandleMessage(Message msg) {
		switch (msg.what) {

		case FAVORITE_SUCCESS:
			movieView.setVisibility(View.VISIBLE);
			movieView.requestFocus();

			// Copied before setData so that positions movieView reports match the films it is
			// showing.
			currentFilms = favoriteInfo.getFilmList();

			movieView.setData(changeFilmListToItemList(currentFilms));
			movieView.setPageInfo(favoriteInfo.getPageIndex(),
					favoriteInfo.getPageCount());
			break;

		case FAVORITE_EMPTY:
			movieView.setVisibility(View.INVISIBLE);
			// The dialog can't be cancelled, so OK, which finishes the activity, is the only way
			// out of an empty list.
			new TVAlertDialog.Builder(FavoriteActivity.this)
					.setCancelable(false)
					.setDialogContent(R.string.cs_movies_favorite_empty)
					.setPositiveButton(R.string.common_ok_button,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									FavoriteActivity.this.finish();
									
								}
							}).create().show();
			break;

		case DELETE_SUCCESS:
			// leave edit mode (1 = editing, 0 = browsing)
			if (1 == editView.getStatus()) {
				editView.setStatus(0);
				movieView.setEditable(false);
			}

			// DELETE_SUCCESS is sent for any non-null server result, so the result code still has
			// to be checked here.
			Log.d("sj", "------------deletedFavorite---->>"
					+ historyResult.resultCode);
			// On failure the server's text is shown and the current page is kept; on success page
			// 1 is fetched again.
			if (!historyResult.resultCode.equals("0")) {
				new TVAlertDialog.Builder(FavoriteActivity.this)
						.setDialogContent(historyResult.getResultText())
						.setPositiveButton(R.string.cs_uicore_common_ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								}).create().show();
			} else {
				getHistoryList(1);
			}
			break;

		case CHILD_PLAY:

			// Reached when children mode blocks a film whose level is above 3.
			new TVAlertDialog.Builder(FavoriteActivity.this)
					.setDialogContent(R.string.cs_uicore_favorite_child)
					.setPositiveButton(R.string.cs_uicore_common_ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).create().show();

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_movies_favorite);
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
		// Runs on every return to the foreground, so the list is fetched again after coming back
		// from the detail screen.
		getData();
	}

	private void setListener() {
		movieView.setMovieViewListener(new MovieViewListener() {

			@Override
			public void onItemSelected(MovieItem item, int postion) {
				// The position is an index into the page currently shown, which currentFilms
				// holds.
				Film film = currentFilms.get(postion);
				// A null mid makes the selection do nothing.
				final String mid = film.getMid();
				if (mid != null) {
					// A mid of "0" shows a message instead of opening the film.
					if (mid.equals("0")) {
						new TVAlertDialog.Builder(FavoriteActivity.this)
								.setDialogContent(
										R.string.cs_uicore_favorite)
								.setPositiveButton(
										R.string.cs_uicore_common_ok,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).create().show();
					} else {
						// In children mode the detail must be fetched first to learn the film's
						// level, so that call runs off the UI thread.
						if (LevelManager.GetInstance().getCurrentLevel() == LevelManager.Level.LEVEL_CHILDREN) {
							new Thread() {
								public void run() {
									final Detail detail = MovieManager
											.GetInstance().getDetailFromMid(
													mid, "3");
									// No detail means a network failure; status "1" goes on to the
									// level check; any other status shows the detail's own
									// message.
									if (null == detail) {
										FavoriteActivity.this.sendNetFailMessage();
									} else if ("1"
											.equals(detail.getStatus())) {
										FavoriteActivity.this
												.runOnUiThread(new Runnable() {

													@Override
													public void run() {

														FavoriteActivity.this
																.cancelDialog();

														String levelString = detail
																.getMovieLevel();
														Log.d("sj",
																"levelString=======================>>>"
																		+ levelString);

														// Defaults to 1, so a null or non-numeric level
														// passes the check; for example "3" opens the film
														// and "4" sends CHILD_PLAY.
														int level = 1;
														try {
															level = Integer
																	.parseInt(levelString);
														} catch (Exception e) {

														}

														// children mode only opens movies up to level 3
														if (level <= 3) {

															Intent intent = new Intent();
															intent.setClass(
																	FavoriteActivity.this,
																	MovieDetailActivity.class);
															String srcUrl = MovieManager
																	.GetInstance()
																	.getDetailUrlFromMid(
																			mid,
																			"3");
															intent.putExtra(
																	"movieUrl",
																	srcUrl);
															FavoriteActivity.this
																	.startActivity(intent);
														} else {
															FavoriteActivity.this
																	.sendMessage(CHILD_PLAY);
														}

													}
												});
									} else {
										FavoriteActivity.this
												.sendGetDataFailMessage(detail
														.getMessage());
									}
								};
							}.start();
						} else {

							// Outside children mode the detail screen opens at once with no level
							// check.
							Intent intent = new Intent();
							intent.setClass(FavoriteActivity.this,
									MovieDetailActivity.class);
							String srcUrl = MovieManager.GetInstance()
									.getDetailUrlFromMid(mid, "3");
							intent.putExtra("movieUrl", srcUrl);
							FavoriteActivity.this.startActivity(intent);
						}
					}
				}
			}

			@Override
			public void onGotoPage(int toPageNo) {
				// Page numbers come from movieView; the reply replaces favoriteInfo and
				// currentFilms.
				getHistoryList(toPageNo);
			}

			@Override
			public void onPlay(MovieItem item, int postion) {

			}
		});

		editView.setEditViewListener(new EditView.EditViewListener() {

			@Override
			public void onEdit() {
				editView.setStatus(1);
				movieView.setEditable(true);
			}

			@Override
			public void onDelete() {
				// Indices refer to the page shown when delete is pressed; the films are looked up
				// in currentFilms only once OK is pressed.
				final List<Integer> indexs = movieView.getSelectedItems();
				final List<Film> deleteFilms = new ArrayList<Film>();
				// With nothing selected no dialog appears and nothing is deleted.
				if (indexs.size() >= 1) {
					new TVAlertDialog.Builder(FavoriteActivity.this)
							.setDialogContent(R.string.cs_movies_favorite_dele)
							.setPositiveButton(R.string.cs_uicore_common_ok,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											int len = indexs.size();
											for (int i = 0; i < len; i++) {
												deleteFilms
														.add(currentFilms
																.get(indexs
																		.get(i)));
											}
											// deleteFilms starts empty on each delete press, so it
											// holds just the films confirmed here.
											deletedFavorite(deleteFilms);
										}
									})
							.setNegativeButton(R.string.cs_uicore_common_cancel,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).create().show();
				}
			}

			@Override
			public void onClear() {
				new TVAlertDialog.Builder(FavoriteActivity.this)
						.setDialogContent(R.string.cs_movies_favorite_clear)
						.setPositiveButton(R.string.cs_uicore_common_ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										deleteAllFavorite();
									}
								})
						.setNegativeButton(R.string.cs_uicore_common_cancel,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create().show();

			}

			@Override
			public void onBack() {
				// Leaves edit mode without deleting anything.
				editView.setStatus(0);
				movieView.setEditable(false);
			}
		});
	}

	private void getData() {
		// Before init is done no request is made here.
		if (InitManager.GetInstance().isInit()) {
			getServiceData();
		}
	}

	@Override
	protected void getServiceData() {
		getHistoryList(1);
	}
	
	@Override
	protected void execGC() {
	}

	private void init() {
		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		editView = (EditView) findViewById(R.id.editView);
		if ("1".equals(Config.GetInstance().getIsLowMemory())) {
			mainLayout.setBackgroundColor(EpgColor.mainBg);
			editView.setBackgroundColor(EpgColor.menuBg);
		} else {
			mainLayout.setBackgroundResource(R.drawable.cs_uicore_movies_bg);
			editView.setBackgroundResource(R.drawable.cs_uicore_menu_bg);
		}
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setTextSize(EpgFontManager.GetInstance().getTitleSize());
		movieView = (MovieView) findViewById(R.id.movie_list);
		movieView.setVisibility(View.INVISIBLE);
	}

	private void getHistoryList(final int currentPageNo) {
		// Shows the progress dialog before the request starts.
		showDialog();
		new Thread() {
			public void run() {
				// Fetches one page sized to the grid; a null reply or null film list is a network
				// failure.
				favoriteInfo = TransScreenManager.GetInstance().getFavoriteList(
						currentPageNo, movieView.getITEM_SIZE());
				if (favoriteInfo != null
						&& favoriteInfo.getFilmList() != null) {
					// An empty list sends FAVORITE_EMPTY for any page number, not only page 1.
					if (favoriteInfo.getFilmList().size() == 0) {
						sendMessage(FAVORITE_EMPTY);
					} else {
						sendMessage(FAVORITE_SUCCESS);
					}
				} else {
					sendNetFailMessage();
				}

			};
		}.start();
	}

	private void deletedFavorite(final List<Film> films) {
		Log.d("sj", "------------size---->>" + films.size());
		// An empty list starts no request and shows no progress dialog.
		if (films.size() >= 1) {
			showDialog();
			new Thread() {
				public void run() {
					historyResult = TransScreenManager.GetInstance()
							.deleteFavorite(films);
					if (historyResult == null) {
						sendNetFailMessage();
					} else {
						// The same films, by mid, are passed to the cooperation object once the
						// server has replied, whatever its result code.
						List<String> sList = new ArrayList<String>();
						for (Film itemFilm : films) {
							sList.add(itemFilm.getMid());
						}
						CooperationManager.GetInstance().getCooperation()
								.deleteFavorite(FavoriteActivity.this, sList);
						// Sent even when the server reports failure; the handler reads the code.
						sendMessage(DELETE_SUCCESS);
					}
				};
			}.start();

		}
	}

	private void deleteAllFavorite() {
		showDialog();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Clears every favorite on the server, not just the page shown.
				historyResult = TransScreenManager.GetInstance()
						.deleteAllFavorite();
				if (historyResult == null) {
					sendNetFailMessage();
				} else {
					// Done for any non-null result, before the result code is checked.
					CooperationManager.GetInstance().getCooperation()
							.deleteAllFavorite(FavoriteActivity.this);
					sendMessage(DELETE_SUCCESS);
				}
			}
		}).start();
	}

	/**
	 * Copies only name and image URL, keeping order so item i matches film i.
	 */
	private List<MovieItem> changeFilmListToItemList(List<Film> l) {
		List<MovieItem> list = new ArrayList<MovieItem>();
		for (int i = 0; i < l.size(); i++) {
			MovieItem item = new MovieItem();
			item.movieName = l.get(i).getFilmName();
			item.imgUrl = l.get(i).getImgUrl();
			list.add(item);
		}
		return list;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back while editing only leaves edit mode and consumes the key (returns true);
			// otherwise the base class handles it.
			if (1 == editView.getStatus()) {
				editView.setStatus(0);
				movieView.setEditable(false);
			} else {
				flag = super.onKeyDown(keyCode, event);
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
