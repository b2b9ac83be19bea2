/*
 * Shows the user's play history one page at a time, lets them resume a title, and lets them delete
 * selected entries or clear them all. Each server call (loading a page, deleting, or checking a
 * film's order before playing) runs on a new thread after showDialog(). Results are stored in the
 * historyInfo and historyResult fields, and a message code is posted that doHandleMessage switches
 * on to update the views. onResume loads page 1 once InitManager reports it is initialised. Edit
 * mode is the EditView status (1 editing, 0 normal) and is always changed together with
 * movieView.setEditable.
 */
package com.mirono.epg.view.movies.history;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gntv.tv.common.utils.DateUtil;
import com.mirono.epg.Config;
import com.mirono.epg.InitManager;
import com.mirono.epg.R;
import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.account.ProductsOrderList;
import com.mirono.epg.corelib.model.account.ProductsOrderResult;
import com.mirono.epg.corelib.model.cooperation.CooperationManager;
import com.mirono.epg.corelib.model.movie.Film;
import com.mirono.epg.corelib.model.transscreen.DataResult;
import com.mirono.epg.corelib.model.transscreen.ResumeAndPageInfo;
import com.mirono.epg.corelib.model.transscreen.ResumeFilm;
import com.mirono.epg.corelib.model.transscreen.TransScreenManager;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.EpgColor;
import com.mirono.epg.corelib.ui.common.EpgFontManager;
import com.mirono.epg.corelib.ui.common.TVAlertDialog;
import com.mirono.epg.corelib.ui.view.EditView;
import com.mirono.epg.corelib.ui.view.MovieItem;
import com.mirono.epg.corelib.ui.view.MovieView;
import com.mirono.epg.corelib.ui.view.MovieViewListener;
import com.mirono.epg.model.play.PlayHelper;
import com.mirono.epg.view.movies.ChooseActivityHaier;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播历史
 */
public class HistoryActivity extends BaseActivity {

	/**
	 * Message codes posted from the worker threads; HISTORY_SUCCESS means historyInfo holds a page
	 * with at least one film.
	 */
	private static final int HISTORY_SUCCESS = 65537;

	private static final int HISTORY_EMPTY = 65539;

	private static final int DELETE_SUCCESS = 65540;

	private static final int CHILD_PLAY = 65541;

	private MovieView movieView = null;

	private EditView editView = null;

	private TextView title_tv = null;

	// 历史记录
	private ResumeAndPageInfo historyInfo = null;

	/**
	 * Written by the delete threads and read in the DELETE_SUCCESS case, so it must be assigned
	 * before that message is sent.
	 */
	private DataResult historyResult = null;

	/**
	 * Films of the page on screen; item indexes from movieView (the selected item, the items
	 * ticked for deletion) index into this list, so it must always match the data last passed to
	 * setData.
	 */
	private List<ResumeFilm> currentFilms = null;

	private LinearLayout mainLayout = null;

	@Override
	protected void doHandleMessage(Message msg) {

		switch (msg.what) {
		// historyInfo was filled by the thread in getHistoryList; currentFilms is refreshed before
		// setData so later indexes point at the same films as the grid.
		case HISTORY_SUCCESS:
			movieView.setVisibility(View.VISIBLE);
			movieView.requestFocus();
			currentFilms = historyInfo.getFilmList();
			movieView.setData(changeFilmListToItemList(currentFilms));
			movieView.setPageInfo(historyInfo.getPageIndex(),
					historyInfo.getPageCount());
			break;
		// The dialog cannot be cancelled and its OK button closes the screen, so deleting the last
		// entries, which reloads page 1 and finds it empty, ends here and closes the activity.
		case HISTORY_EMPTY:
			movieView.setVisibility(View.INVISIBLE);
			new TVAlertDialog.Builder(HistoryActivity.this)
					.setCancelable(false)
					.setDialogContent(R.string.cs_movies_history_empty).setPositiveButton(
							R.string.common_ok_button,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).create().show();
			break;
		case DELETE_SUCCESS:
			// Edit mode is left whether or not the server accepted the delete.
			if (1 == editView.getStatus()) {
				editView.setStatus(0);
				movieView.setEditable(false);
			}
			// A resultCode of "0" counts as success and reloads page 1 rather than the current
			// page; any other code shows the server's text and keeps the old list on screen.
			if (!historyResult.resultCode.equals("0")) {
				new TVAlertDialog.Builder(HistoryActivity.this)
						.setDialogContent(historyResult.getResultText())
						.setPositiveButton(R.string.cs_uicore_common_ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create().show();

				return;
			} else {
				getHistoryList(1);
			}
			break;
		case CHILD_PLAY:
			new TVAlertDialog.Builder(HistoryActivity.this)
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
		setContentView(R.layout.cs_movies_history);

		init();

		setListener();

	}

	/**
	 * Reloading on every resume means positions saved by playback or a finished order show up when
	 * the user comes back.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		getData();
	}

	@Override
	protected void getServiceData() {
		// 请求点播历史内容
		getHistoryList(1);
	}

	private void setListener() {

		movieView.setMovieViewListener(new MovieViewListener() {

			@Override
			public void onItemSelected(MovieItem item, final int index) {

				// Stays null until the first page arrives, so selections made before then are
				// ignored.
				if (currentFilms != null) {

					final ResumeFilm film = currentFilms.get(index);
					String playTime = film.getPlayTime();
					// A null or empty play time becomes "0" so the later Integer.parseInt does not
					// throw; playback then starts from the beginning.
					if (playTime == null||playTime.equals("")) {
						playTime = "0";
					}
					final String time = playTime;
					final String mid = film.getMid();
					if (mid != null) {

						// A mid of "0" only shows the cs_uicore_favorite notice and nothing plays.
						if (mid.equals("0")) {
							new TVAlertDialog.Builder(HistoryActivity.this)
									.setDialogContent(R.string.cs_uicore_favorite)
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

							showDialog();

							// The order check runs off the UI thread: the film is sent alone in a
							// one-item list, so only the first entry of the reply is used, and the
							// reply must have status "0" and a non-empty list.
							new Thread() {

								public void run() {
									ArrayList<Film> films = new ArrayList<Film>();
									films.add(film);
									ProductsOrderList productsOrderList = AccountManager.GetInstance()
											.getFilmOrderInfoUrl(films);
									if (productsOrderList != null
											&& TextUtils.equals(
			                                        				productsOrderList.getStatus(), "0")) {
										final List<ProductsOrderResult> mOrderList = productsOrderList.getList();

										if (mOrderList != null && !mOrderList.isEmpty()) {
											final ProductsOrderResult result = mOrderList.get(0);
											// A fee of "0" plays straight away from the saved
											// second and episode (sid).
											if (TextUtils.equals(result.getFee(),
													"0")) {
												runOnUiThread(new Runnable() {

													@Override
													public void run() {
														cancelDialog();
														PlayHelper.GetInstance()
																.play(HistoryActivity.this,
																		mid,
																		film.getSid(),
																		Integer.parseInt(time),
																		"4");
													}
												});
											} else {
												// A film with a fee whose isorder is "0" opens
												// ChooseActivityHaier with the product details as
												// extras; otherwise it plays as if free.
												if (TextUtils.equals(
														result.getIsorder(),
														"0")) {
													runOnUiThread(new Runnable() {

														@Override
														public void run() {
															cancelDialog();
															Intent intent = new Intent();
															intent.putExtra(
																	"usefullife",
																	result.getUsefullife());
															intent.putExtra(
																	"fee",
																	result.getFee());
															intent.putExtra(
																	"pid",
																	result.getPid());
															intent.putExtra(
																	"ptype",
																	result.getPtype());
															intent.putExtra(
																	"filmname",
																	result.getName());
															intent.putExtra(
																	"costfee",
																	result.getCostfee());
															intent.setClass(
																	HistoryActivity.this,
																	ChooseActivityHaier.class);
															startActivity(intent);
														}
													});

												} else {
													runOnUiThread(new Runnable() {

														@Override
														public void run() {
															cancelDialog();
															PlayHelper.GetInstance()
																	.play(HistoryActivity.this,
																			mid,
																			film.getSid(),
																			Integer.parseInt(time),
																			"4");
														}
													});
												}
											}
										} else {
											// Any failed or empty reply only dismisses the
											// progress dialog; the user gets no message and
											// nothing plays.
											cancelDialog();
										}
									} else {
										cancelDialog();
									}
								};
							}.start();
						}
					}
				}
			}

			@Override
			public void onPlay(MovieItem item, int index) {

			}

			// The loaded page replaces currentFilms, so indexes from the new page stay correct.
			@Override
			public void onGotoPage(int pageNo) {
				// 换页

				getHistoryList(pageNo);
			}
		});

		editView.setEditViewListener(new EditView.EditViewListener() {

			@Override
			public void onEdit() {
				// 编辑

				editView.setStatus(1);
				movieView.setEditable(true);
			}

			@Override
			public void onDelete() {
				// 删除

				final List<Integer> indexs = movieView.getSelectedItems();

				final List<Film> deleteFilms = new ArrayList<Film>();

				// With nothing ticked no dialog appears and nothing is sent.
				if (indexs.size() >= 1) {

					new TVAlertDialog.Builder(HistoryActivity.this).setDialogContent(R.string.cs_movies_history_dele)
							.setPositiveButton(R.string.cs_uicore_common_ok,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

											// Indexes are turned into films only after the user
											// confirms, using the currentFilms of the page on
											// screen; for example, ticks at 0 and 2 delete the
											// first and third films of that page.
											int len = indexs.size();
											for (int i = 0; i < len; i++) {

												deleteFilms.add(currentFilms
														.get(indexs.get(i)));
											}
											deletedHistory(deleteFilms);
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
				// 清空

				new TVAlertDialog.Builder(HistoryActivity.this)
						.setDialogContent(R.string.cs_movies_history_clear)
						.setPositiveButton(R.string.cs_uicore_common_ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {

										// Runs only after the user confirms in the dialog.
										deleteAllHistory();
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
				// 返回

				editView.setStatus(0);
				movieView.setEditable(false);
			}
		});
	}

	/**
	 * If initialisation has not finished, nothing is requested and the grid stays hidden.
	 */
	private void getData() {
		if (InitManager.GetInstance().isInit()) {
			getServiceData();
		}
	}

	private void init() {

		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);

		editView = (EditView) findViewById(R.id.editView);

		// The low-memory flag "1" swaps the background images for plain colours.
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
		// Hidden until the first page with films arrives in HISTORY_SUCCESS.
		movieView.setVisibility(View.INVISIBLE);
	}

	// 获取点播历史列表
	private void getHistoryList(final int currentPageNo) {

		showDialog();

		new Thread() {
			public void run() {

				// The page size is movieView's item count, so one request fills exactly one page
				// of the grid.
				historyInfo = TransScreenManager.GetInstance().getResumeList(
						currentPageNo, movieView.getITEM_SIZE());

				// A null reply or film list is treated as a network failure; an empty list on any
				// page, not just page 1, leads to the empty dialog that closes the screen.
				if (historyInfo == null || historyInfo.getFilmList() == null) {
					sendNetFailMessage();
				} else if (historyInfo.getFilmList().size() == 0) {
					sendMessage(HISTORY_EMPTY);
				} else {
					sendMessage(HISTORY_SUCCESS);
				}
			}
		}.start();
	}

	// 删除所选历史
	private void deletedHistory(final List<? extends Film> films) {

		if (films.size() >= 1) {

			showDialog();

			new Thread() {
				public void run() {
					// For any non-null reply, even one whose resultCode is not "0", the same mids
					// are also removed through the cooperation layer before DELETE_SUCCESS is
					// sent.
					historyResult = TransScreenManager.GetInstance()
							.deleteResume(films);
					if (historyResult == null) {
						sendNetFailMessage();
					} else {
						List<String> sList = new ArrayList<String>();
						for (Film film : films) {
							sList.add(film.getMid());
						}
						CooperationManager.GetInstance().getCooperation()
								.deletePlayHistory(HistoryActivity.this, sList);
						sendMessage(DELETE_SUCCESS);
					}
				}
			}.start();
		}
	}

	// 删除所有历史
	private void deleteAllHistory() {

		showDialog();

		new Thread(new Runnable() {

			@Override
			public void run() {
				// As with deleting selected films, the cooperation layer's history is cleared
				// whenever the server replies at all, before DELETE_SUCCESS is sent.
				historyResult = TransScreenManager.GetInstance()
						.deleteAllResume();
				if (historyResult == null) {
					sendNetFailMessage();
				} else {
					CooperationManager.GetInstance().getCooperation()
							.deleteAllPlayHistory(HistoryActivity.this);
					sendMessage(DELETE_SUCCESS);
				}
			}
		}).start();
	}

	/**
	 * @param l
	 * @return 将列表转换为页面显示的数据
	 */
	private List<MovieItem> changeFilmListToItemList(List<ResumeFilm> l) {

		List<MovieItem> list = new ArrayList<MovieItem>();

		// Builds one grid item per film in the same order, keeping index i of the grid equal to
		// index i of currentFilms.
		for (int i = 0; i < l.size(); i++) {

			MovieItem item = new MovieItem();

			item.movieName = l.get(i).getFilmName();
			item.imgUrl = l.get(i).getImgUrl();
			String sid = l.get(i).getSid();
			// Only episodes after the first get an episode hint: sid "3" gives "第3集" and sid "1"
			// gives none; sid must be numeric or parseInt throws.
			if (Integer.parseInt(sid) > 1) {
				item.hint1 = "第" + sid+"集";
			}
			String playTime = l.get(i).getPlayTime();
			// A missing play time is shown as zero seconds through DateUtil.secondToString.
			if (playTime == null || playTime.equals("")) {
				playTime = "0";
			}
			item.hint = "观看至:"
					+ DateUtil.secondToString(Integer.parseInt(playTime));
			list.add(item);
		}
		return list;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// In edit mode Back only leaves edit mode and consumes the key; otherwise it goes to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (1 == editView.getStatus()) {
				editView.setStatus(0);
				movieView.setEditable(false);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void execGC() {

	}

}
