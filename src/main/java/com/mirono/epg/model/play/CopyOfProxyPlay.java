/*
 * Drives a player activity for one film's episodes, a list of films, or a paged topic series. The
 * play and setPlayData entry points fill mList, mIndex and the mode fields, and startPlay opens
 * PlayerActivity. That activity later hands back itself through onActivityCreate and its
 * MironoVideoView through setMediaPlayer. The view then pulls detail, content and product data per
 * item through getPlayItemData, and further pages through getCurrentPlayItems. Purchase lookups
 * run on background threads and post results to handler, which shows dialogs or reloads the item;
 * an XMPP payment notification ends the same way.
 */
package com.mirono.epg.model.play;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.gntv.tv.common.ap.AuthManager;
import com.gntv.tv.common.utils.LogTimeUtil;
import com.gntv.tv.common.utils.LogUtil;
import com.mirono.epg.Config;
import com.mirono.epg.R;
import com.mirono.epg.accountlib.pay.OrderDialog;
import com.mirono.epg.accountlib.pay.PayDialog;
import com.mirono.epg.cooperation.mobile.ControllerManager;
import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.account.OrderListInfo;
import com.mirono.epg.corelib.model.account.OrderResult;
import com.mirono.epg.corelib.model.account.Product;
import com.mirono.epg.corelib.model.account.ProductListInfo;
import com.mirono.epg.corelib.model.cooperation.CooperationManager;
import com.mirono.epg.corelib.model.movie.Content;
import com.mirono.epg.corelib.model.movie.ContentInfo;
import com.mirono.epg.corelib.model.movie.Detail;
import com.mirono.epg.corelib.model.movie.Film;
import com.mirono.epg.corelib.model.movie.FilmAndPageInfo;
import com.mirono.epg.corelib.model.movie.MovieManager;
import com.mirono.epg.corelib.model.play.PlayInfo;
import com.mirono.epg.corelib.model.play.PlayManager;
import com.mirono.epg.corelib.model.transscreen.TransScreenManager;
import com.mirono.epg.corelib.model.xmpp.XmppManager;
import com.mirono.epg.corelib.ui.common.ErrorHintDialog;
import com.mirono.epg.corelib.ui.common.TVAlertDialog;
import com.mirono.epg.corelib.ui.common.TVProgressDialog;
import com.mirono.epg.view.movies.ChooseActivityHaier;
import com.mirono.player.lib.core.MironoMediaPlayer;
import com.mirono.playerlib.view.IPlayItemListener;
import com.mirono.playerlib.view.IVideoViewListener;
import com.mirono.playerlib.view.PlayItem;
import com.mirono.playerlib.view.PlayMessageInfo;
import com.mirono.playerlib.view.MironoVideoView;

import java.util.ArrayList;
import java.util.List;

public class CopyOfProxyPlay implements IPlay, XmppManager.XmppListener {

	/**
	 * Codes that background threads put in Message.what; handleMessage picks its branch by these
	 * values.
	 */
	private static final int GET_DATA_FAIL = 1;
	private static final int ACCESS_NET_FAIL = 2;
	private static final int GET_PAYDIALOG_INFO_SUCCESS = 3;
	private static final int GET_ORDERDIALOG_INFO_SUCCESS = 4;
	private static final int ORDER_SUCCESS = 6;

	/**
	 * Position of the current item in mList. The list builders, onPrepared and getPlayItemData
	 * each set it, and getPlayingItem reads it.
	 */
	private int mIndex = 0;
	/**
	 * Detail of the film now playing. getPlayItemData reuses it while the requested item's mid
	 * matches and fetches a new one when it differs.
	 */
	private Detail mDetail;
	private Content mContent;
	/**
	 * Product used for the fee text and the pay link. getPlayItemData replaces it with the product
	 * returned by getPlayInfo.
	 */
	private Product mCurrentProduct = null;
	/**
	 * Resume time that createPlayItems copies only into the item of the episode being opened.
	 */
	private int mPlayTime = 0;
	/**
	 * Owner of every dialog this class shows; it stays null until onActivityCreate runs.
	 */
	private Activity playActivity = null;
	/**
	 * Play list shared with the video view. getPlayItems returns this same reference, and
	 * getPlayItemData may swap in the view's list.
	 */
	private List<PlayItem> mList = null;

	/**
	 * Topic list URL that getCurrentPlayItems pages through; only the series play overload assigns
	 * it.
	 */
	private String mFlimListUrl = null;
	/**
	 * Value returned by getTotalCount. It is the midList size in setPlayData, or the caller's
	 * totalFilmSize in the series overload.
	 */
	private int mFilmTotalCount = 0;
	// 说明：0代表集电影，使用mDetail；1代表系列电影、合集等，需要使用mFilmTotalCount、mIndex、mFlimListUrl；
	private int mPlayFilmType = 0;
	/**
	 * Filled on worker threads and read by the dialogs only after the success message arrives.
	 * Entry points that switch to mode 1 clear it so stale account data is not shown.
	 */
	private OrderListInfo orderInfo = null;
	private ProductListInfo productListInfo = null;

	/**
	 * Blocks re-entry: each play overload does nothing while this is true. It is cleared on
	 * activity stop or destroy, and right away when the detail's view type is "1".
	 */
	private boolean isPlaying = false;
	/**
	 * Set by onMovieStart and reset in onPrepared; onStopPlay saves resume history only while it
	 * is true.
	 */
	private boolean isMovieStart = false;
	private TVAlertDialog playHintDialog = null;
	private PayDialog payDialog = null;
	private OrderDialog orderDialog = null;
	/**
	 * Pay link handed to PayDialog; when the short-link service returns a non-empty result, that
	 * result replaces the long URL.
	 */
	private String imgUrl = null;
	/**
	 * One order link per product, in the same order as productListInfo's product list.
	 */
	private List<String> urls = null;

	/**
	 * Prepares single-film state without opening the activity. For view type "1" no list is built,
	 * so mList keeps whatever the previous call left.
	 */
	@Override
	public void setPlayData(int playTime, Detail detail, Content playContent,
			Product product) {

		isPlaying = true;
		this.mDetail = detail;
		this.mContent = playContent;
		this.mCurrentProduct = product;
		this.mPlayTime = playTime;
		this.mPlayFilmType = 0;

		if ("1".equals(detail.getViewType())) {
			isPlaying = false;
		} else {
			createPlayItems();
		}
	}

	/**
	 * The three lists are read by the same index up to midList.size(), so sidList and nameList
	 * must be at least as long as midList.
	 */
	@Override
	public void setPlayData(List<String> midList, List<String> sidList,
			List<String> nameList, int index) {

		isPlaying = true;
		this.mContent = null;
		this.mCurrentProduct = null;
		this.mDetail = null;
		this.orderInfo = null;
		this.productListInfo = null;

		this.mPlayFilmType = 1;
		this.mIndex = index;
		this.mFilmTotalCount = midList.size();
		createMidsPlayItems(midList, sidList, nameList, index);

	}

	/**
	 * Same preparation as the matching setPlayData, but it also opens PlayerActivity. The whole
	 * call is skipped while a playback is marked as running.
	 */
	@Override
	public void play(Activity activity, int playTime, Detail detail,
			Content playContent, Product product) {

		if (!isPlaying) {
			isPlaying = true;

			this.mDetail = detail;
			this.mContent = playContent;
			this.mCurrentProduct = product;
			this.mPlayTime = playTime;
			this.mPlayFilmType = 0;

			if ("1".equals(detail.getViewType())) {
				isPlaying = false;
			} else {
				createPlayItems();
				startPlay(activity);
			}

		}
	}

	/**
	 * Each film becomes one single-episode item. Details are fetched later, when the view asks for
	 * each item.
	 */
	@Override
	public void play(Activity activity, List<Film> filmList, int index) {

		if (!isPlaying) {

			isPlaying = true;

			this.mContent = null;
			this.mCurrentProduct = null;
			this.mDetail = null;
			this.orderInfo = null;
			this.productListInfo = null;

			createFilmsPlayItems(filmList, index);
			startPlay(activity);

		}
	}

	/**
	 * Only the first film becomes an item here. The view loads the rest page by page through
	 * getCurrentPlayItems, using filmListUrl.
	 */
	@Override
	public void play(Activity activity, String mid, String filmName,
			String detailSrcUrl, String filmIntro, String filmListUrl,
			int totalFilmSize, int index, int continuePlayTime) {

		if (!isPlaying) {

			isPlaying = true;

			this.mContent = null;
			this.mCurrentProduct = null;
			this.mDetail = null;
			this.orderInfo = null;
			this.productListInfo = null;

			this.mFlimListUrl = filmListUrl;
			this.mFilmTotalCount = totalFilmSize;
			this.mIndex = index;
			this.mPlayFilmType = 1;
			createSeriesPlayItems(mid, filmName, detailSrcUrl, filmIntro,
					continuePlayTime);
			startPlay(activity);
		}

	}

	/**
	 * Builds one item for each episode from 1 to ContentTrueCount and skips numbers in the
	 * unavailable list. Example: count 5, unavailable ["2"], content index "4" gives episodes
	 * 1,3,4,5 and mIndex 2. A non-numeric count throws NumberFormatException. mDetail, mContent
	 * and mCurrentProduct must be non-null.
	 */
	private void createPlayItems() {

		mList = new ArrayList<PlayItem>();

		int total = Integer.parseInt(mDetail.getContentTrueCount());

		for (int i = 0; i < total; i++) {
			PlayItem item = new PlayItem();
			item.mid = mDetail.getMid();
			item.mtype = mDetail.getMType();
			item.filmName = mDetail.getFilmName();
			item.poster_small = mDetail.getImgUrl();
			item.poster_big = mDetail.getImgUrlB();
			item.epgid = mDetail.getEpgid();
			item.ispid = mDetail.getIspid();
			item.cpid = mDetail.getCpid();
			item.cdnType = mDetail.getCdnType();
			// Episode numbers start at 1, so sid and the unavailable-list entries are compared as
			// "1", "2" and so on.
			item.sid = String.valueOf(i + 1);
			item.contentName = ("第" + (i + 1) + "集");
			item.pid = (mCurrentProduct.getPid());
			item.playtype = mCurrentProduct.getPtype();

			// Only the episode being opened gets fid, downUrl and the resume time. Other items
			// keep an empty fid, which later makes getPlayItemData fetch their content info.
			if (String.valueOf(i + 1).equals(mContent.getContentIndex())) {
				item.fid = mContent.getFid();
				item.is3d = mContent.getIs3dvideo();
				item.downUrl = mContent.getDownUrl();
				item.continuePlayTime = mPlayTime;
			}

			List<String> mUnavailableList = mDetail.getUnEnableList();
			if (mUnavailableList == null
					|| !mUnavailableList.contains(String.valueOf(i + 1))) {
				mList.add(item);

				// mIndex is moved only when the opened episode is kept; if that episode is
				// unavailable, mIndex keeps its earlier value.
				if (String.valueOf(i + 1).equals(mContent.getContentIndex())) {
					mIndex = mList.size() - 1;
				}
			}
		}

	}

	/**
	 * Items carry only mid, sid, name and a detail URL built from the mid. All other fields are
	 * filled in by getPlayItemData.
	 */
	private void createMidsPlayItems(List<String> midList,
			List<String> sidList, List<String> nameList, int index) {

		mList = new ArrayList<PlayItem>();
		mIndex = index;
		for (int i = 0; i < midList.size(); i++) {
			PlayItem item = new PlayItem();
			item.mid = midList.get(i);
			item.detailSrcUrl = MovieManager.GetInstance()
					.getDetailUrlFromMid(midList.get(i), "8");
			item.sid = sidList.get(i);
			item.filmName = nameList.get(i);

			mList.add(item);
		}

	}

	private void createFilmsPlayItems(List<Film> filmList, int index) {
		mList = new ArrayList<PlayItem>();
		mIndex = index;
		for (int i = 0; i < filmList.size(); i++) {

			Film film = filmList.get(i);

			PlayItem item = new PlayItem();
			item.mid = film.getMid();
			// The source URL lets getPlayItemData load the detail directly instead of looking it
			// up by mid.
			item.detailSrcUrl = film.getSourceUrl();

			item.sid = "1";
			// The film title goes into contentName; filmName stays empty until getPlayItemData
			// copies it from the fetched detail.
			item.contentName = film.getFilmName();

			mList.add(item);
		}
	}

	/**
	 * The single starting item carries the caller's resume time, so playback can resume inside the
	 * first film of the series.
	 */
	private void createSeriesPlayItems(String mid, String filmName,
			String detailSrcUrl, String filmIntro, int continuePlayTime) {
		mList = new ArrayList<PlayItem>();
		PlayItem item = new PlayItem();
		item.mid = mid;
		item.filmName = filmName;
		item.detailSrcUrl = detailSrcUrl;
		item.sid = "1";
		item.contentName = filmName;
		item.continuePlayTime = continuePlayTime;

		mList.add(item);
	}

	/**
	 * Only an Activity context opens the player. The intent has no extras, so the data the player
	 * needs stays in this object.
	 */
	private void startPlay(Context context) {

		if (context instanceof Activity) {
			LogTimeUtil.startLog();
			Intent i = new Intent();
			i.setClass(context, PlayerActivity.class);
			((Activity) context).startActivity(i);
		}

	}

	/**
	 * Preview playback writes no history. The resume call runs on a new thread so the playback
	 * callback that asked for it is not held up.
	 */
	private void updateHistory(final String mid, final String sid,
			final int playTime, final String title, final String imgUrl,
			final boolean isPreview) {

		if (!isPreview) {
			new Thread() {

				@Override
				public void run() {
					// Integer division by 1000, so a time of 125400 is sent as 125.
					LogUtil.d("updateHistory---->" + playTime / 1000);
					TransScreenManager.GetInstance().addResume(mid, sid,
							playTime / 1000, title, imgUrl);
				}

			}.start();
		}

	}

	/**
	 * Fee and preview text use integer division. A fee of "1550" shows as 15 and a previewTime of
	 * 300 shows as 5. Any open hint, order or pay dialog is closed first, so only one purchase
	 * dialog is on screen.
	 */
	private void showPlayHintDialog(int previewTime) {

		final StringBuilder strMsgBuilder = new StringBuilder("本片价格");
		strMsgBuilder.append(Integer.parseInt(mCurrentProduct.getFee()) / 100);
		strMsgBuilder.append("元，您可以免费预览");
		strMsgBuilder.append(previewTime / 60);
		strMsgBuilder.append("分钟");

		if (playHintDialog != null && playHintDialog.isShowing()) {
			playHintDialog.dismiss();
			playHintDialog = null;
		}

		if (orderDialog != null && orderDialog.isShowing()) {
			orderDialog.dismiss();
			orderDialog = null;
		}

		if (payDialog != null && payDialog.isShowing()) {
			payDialog.dismiss();
			payDialog = null;
		}

		playHintDialog = new TVAlertDialog.Builder(playActivity)
				.setDialogContent(strMsgBuilder.toString())
				.setPositiveButton(
						"购买单片",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Single-film purchase: the button first loads account and
								// pay-link data in the background, and the dialog opens only if
								// that succeeds.
								getPayDialogInfo(playActivity);
							}
						})
				.setNegativeButton(
						"购买套餐",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Package purchase: loads the product list for the current item
								// before OrderDialog can be built.
								getOrderDialogInfo(playActivity);
							}
						}).create();

		playHintDialog.show();

	}

	@SuppressLint("NewApi")
	private void showPayDialog() {
		// Skipped when the activity is gone or finishing. A dialog cannot be shown on a finishing
		// activity.
		if (playActivity != null && !playActivity.isFinishing()) {
			payDialog = new PayDialog.Builder(playActivity)
					.setContent(
							AuthManager.GetInstance().getUser().getUid(),
							String.valueOf((Integer.parseInt(orderInfo
									.getBalance()))), mCurrentProduct, imgUrl)
					.setPositiveButton("余额支付",
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									pay();
								}
							})
					.setCancelButton("取消购买",
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							})
					.setNegativeButton(
							"购买成功",
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Reloads the current item as a preview with the product; this
									// is how the UI moves on once the user confirms the purchase.
									operateSuccess(mCurrentProduct);
								}
							}).create(0.85, 0.84);
			payDialog.show();
		}
	}

	private void showOrderDialog() {
		if (playActivity != null && !playActivity.isFinishing()) {
			orderDialog = new OrderDialog.Builder(playActivity)

					.setContent(
							AuthManager.GetInstance().getUser().getUid(),
							String.valueOf((Integer.parseInt(orderInfo
									.getBalance()))),
							productListInfo.getProductList(), urls)
					.setPositiveButton("余额支付",
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// which is used as a position in the product list, so it must
									// be a valid index into that list.
									order(productListInfo.getProductList()
											.get(which), playActivity);
								}
							})
					.setCancelButton("取消支付",
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							})
					.setNegativeButton(
							"购买成功",
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									operateSuccess(productListInfo
											.getProductList().get(which));
								}
							}).create(0.85, 0.84);
			orderDialog.show();
		}
	}

	/**
	 * Shows the progress dialog, then fetches account info on a worker thread. A null result posts
	 * a network failure, and a status other than "000" posts the server's description. On success
	 * it builds the mobile pay URL with the fee in whole units (fee "1000" becomes "10") and posts
	 * GET_PAYDIALOG_INFO_SUCCESS.
	 */
	private void getPayDialogInfo(final Context context) {
		showDialog(context);
		new Thread() {

			@Override
			public void run() {
				orderInfo = AccountManager.GetInstance().getOrderInfo();
				if (orderInfo == null) {
					sendNetFailMessage();
				} else {
					if ("000".equals(orderInfo.getStatus())) {
						String fee = mCurrentProduct.getFee();
						imgUrl = AccountManager.GetInstance()
								.getMobilePayUrl(
										mDetail.getMid(),
										mContent.getContentIndex(),
										mContent.getFid(),
										String.valueOf(Integer.parseInt(fee) / 100),
										mDetail.getFilmName(),
										mCurrentProduct.getPid(),
										mCurrentProduct.getPtype(),
										mDetail.getMType());
						// A short link replaces the long URL only when it is non-empty; otherwise
						// the full URL is kept.
						String shortLink = AccountManager.GetInstance()
								.getShortLink(imgUrl);
						if (!TextUtils.isEmpty(shortLink)) {
							imgUrl = shortLink;
						}

						sendMessage(GET_PAYDIALOG_INFO_SUCCESS);
					} else {
						sendMessage(GET_DATA_FAIL, orderInfo.getResultdesc());
					}
				}

			}

		}.start();

	}

	/**
	 * Needs account info and then the product list for the current item. Each failure step posts
	 * its own message, so the progress dialog always ends up dismissed by the handler.
	 */
	private void getOrderDialogInfo(final Context context) {

		showDialog(context);

		new Thread() {

			@Override
			public void run() {
				orderInfo = AccountManager.GetInstance().getOrderInfo();

				if (orderInfo == null) {
					sendNetFailMessage();
				} else {
					if ("000".equals(orderInfo.getStatus())) {
						// Reads the current item by mIndex, so mList must be set and mIndex in
						// range before a package purchase starts.
						if (mList.get(mIndex) == null) {
							sendMessage(GET_DATA_FAIL, "抱歉，没有可订购的套餐！");
						} else {
							productListInfo = AccountManager.GetInstance()
									.getFilmProduct(mList.get(mIndex).mid,
											mList.get(mIndex).sid,
											mList.get(mIndex).fid,
											mList.get(mIndex).mtype);

							if (productListInfo == null) {
								sendNetFailMessage();
							} else {
								if (productListInfo.getProductList() == null
										|| productListInfo.getProductList()
												.size() == 0) {
									sendMessage(GET_DATA_FAIL, "抱歉，没有可订购的套餐！");
								} else {
									int len = productListInfo.getProductList()
											.size();
									// A new list is built on each call, so urls.get(i) always
									// matches product i of the list fetched in this run.
									urls = new ArrayList<String>();
									for (int i = 0; i < len; i++) {
										String fee = productListInfo
												.getProductList().get(i)
												.getFee();
										String url = AccountManager
												.GetInstance()
												.getMobileOrderUrl(
														String.valueOf(Integer.parseInt(fee) / 100),
														productListInfo
																.getProductList()
																.get(i)
																.getName(),
														productListInfo
																.getProductList()
																.get(i).getPid(),
														productListInfo
																.getProductList()
																.get(i)
																.getPtype());

										String shortLink = AccountManager
												.GetInstance().getShortLink(url);
										if (!TextUtils.isEmpty(shortLink)) {
											url = shortLink;
										}

										urls.add(url);
									}

									sendMessage(GET_ORDERDIALOG_INFO_SUCCESS);
								}
							}

						}

					} else {
						sendMessage(GET_DATA_FAIL, orderInfo.getResultdesc());
					}
				}

			}

		}.start();

	}

	/**
	 * On status "000" the bought product travels in the message, and the handler reloads playback
	 * with it.
	 */
	private void order(final Product product, final Context context) {
		showDialog(context);
		new Thread() {

			@Override
			public void run() {
				OrderResult result = AccountManager.GetInstance().order(product);
				if (result == null) {
					sendNetFailMessage();
				} else {
					if ("000".equals(result.getStatus())) {

						sendMessage(ORDER_SUCCESS, product);
					} else {
						sendMessage(GET_DATA_FAIL, result.getResultDesc());
					}
				}

			}

		}.start();
	}

	/**
	 * Reloads the current item as a charged play with the product already chosen for this film.
	 */
	private void pay() {
		doPlay(MironoMediaPlayer.PlayType.ChargePlay, mCurrentProduct);
	}

	private void operateSuccess(Product p) {
		doPlay(MironoMediaPlayer.PlayType.Preview, p);
	}

	/**
	 * Stops listening for XMPP payment notices, then asks the video view to reload its current
	 * item with the given play type. Nothing happens when no player is attached.
	 */
	private void doPlay(MironoMediaPlayer.PlayType type, Product product) {
		if (player != null) {
			XmppManager.getInstance().removeListener(this);
			player.refreshCurrent(type);
		}
	}

	/**
	 * Message.obtain reuses pooled messages; what alone tells the handler which branch to take.
	 */
	private void sendMessage(int what) {
		Message message = Message.obtain();
		message.what = what;
		handler.sendMessage(message);
	}

	private void sendMessage(int what, Object msg) {
		Message message = Message.obtain();
		message.what = what;
		message.obj = msg;
		handler.sendMessage(message);
	}

	/**
	 * Posts ACCESS_NET_FAIL. Callers use it when a lookup returns null rather than an error
	 * status.
	 */
	protected void sendNetFailMessage() {
		Message message = Message.obtain();
		message.what = ACCESS_NET_FAIL;
		handler.sendMessage(message);
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object. Worker
	 * threads post here so that dialogs are created on that thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Each background task shows the progress dialog before it starts, so every result
			// message dismisses it first.
			cancelDialog();

			switch (msg.what) {
			case GET_DATA_FAIL:

				// GET_DATA_FAIL always carries a String: either the server's result description or
				// a fixed local hint.
				String s = (String) msg.obj;

				new TVAlertDialog.Builder(playActivity)
						.setDialogContent(s)
						.setPositiveButton(
								R.string.cs_uicore_common_ok,
								new android.content.DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create().show();
				break;
			case ACCESS_NET_FAIL:

				new TVAlertDialog.Builder(playActivity)
						.setDialogContent(R.string.cs_uicore_common_access_net_fail)
						.setPositiveButton(
								R.string.cs_uicore_common_ok,
								new android.content.DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create().show();
				break;

			case GET_PAYDIALOG_INFO_SUCCESS:

				showPayDialog();

				break;

			case GET_ORDERDIALOG_INFO_SUCCESS:

				showOrderDialog();

				break;

			case ORDER_SUCCESS:

				// Order success reloads the current item as a preview with the bought product.
				doPlay(MironoMediaPlayer.PlayType.Preview, (Product) msg.obj);

				break;

			default:
				break;
			}

			super.handleMessage(msg);
		}

	};

	/**
	 * Single shared progress dialog. cancelDialog sets it to null, so the next showDialog builds a
	 * fresh one for the context it is given.
	 */
	private TVProgressDialog progressDialog = null;

	private void showDialog(Context context) {

		if (progressDialog == null) {
			progressDialog = new TVProgressDialog(context);
		}
		progressDialog.show();
	}

	private void cancelDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Stops and releases the player, then finishes the activity. Nothing happens before
	 * onActivityCreate has set playActivity.
	 */
	private void exitPlayActivity() {

		if (playActivity != null) {
			player.doStop();
			player.release();
			player = null;
			playActivity.finish();
		}

	}

	/**
	 * Called when a preview is prepared. It opens ChooseActivityHaier with the pay product's
	 * fields as extras when both the product and the activity exist. Playback is closed whether or
	 * not the purchase screen opens.
	 */
	private void doPay() {

		final Product product = PlayHelper.GetInstance().getmPayProduct();
		if (product != null && playActivity != null) {

			Intent intent = new Intent();
			LogUtil.d("doBuy product");
			intent.putExtra("usefullife", product.getUsefulLife());
			intent.putExtra("fee", product.getFee());
			intent.putExtra("pid", product.getPid());
			intent.putExtra("ptype", product.getPtype());
			intent.putExtra("filmname", product.getName());
			intent.putExtra("costfee", product.getCostFee());

			intent.setClass(playActivity, ChooseActivityHaier.class);

			playActivity.startActivity(intent);
		} else {
			LogUtil.d("doBuy product == null");
		}
		exitPlayActivity();

	}

	private MironoVideoView player = null;

	/**
	 * Registers both listeners on the view. Every callback below reads and writes this object's
	 * fields, so the play data must already be set.
	 */
	@Override
	public void setMediaPlayer(MironoVideoView player) {
		this.player = player;
		this.player
				.setVideoViewListener(new IVideoViewListener() {

					@Override
					public void onPrepared(List<PlayItem> playList,
							int currentIndex, int time, int duration,
							Context context, boolean isPreview, int previewTime) {

						// Keeps mIndex in step with the view. When the item is a preview, doPay
						// runs, which hands off to the purchase screen and closes the player.
						mIndex = currentIndex;

						LogUtil.d("onPrepared: isPreview:" + isPreview);
						isMovieStart = false;
						if (isPreview) {
							doPay();
						}

					}

					@Override
					public void onStartPlay(List<PlayItem> playList,
							int currentIndex, int time, int duration,
							Context context, boolean isPreview) {

						LogUtil.d("onStartPlay:" + isPreview);

						// When the config flag is "1", shows the time since
						// PlayHelper.startPlayTime in whole seconds; 3450 ms shows as 3.
						if (Config.GetInstance().getShowStartPlayTimeLength()
								.equals("1")) {

							long playTimeLenght = System.currentTimeMillis()
									- PlayHelper.GetInstance().startPlayTime;

							Toast.makeText(
									context,
									"起播时长为："
											+ playTimeLenght
											/ 1000
											+ "秒",
									Toast.LENGTH_SHORT).show();
						}

						// Reports the current item to the cooperation layer and the controller so
						// that other parties see the playback start.
						CooperationManager.GetInstance().getCooperation()
								.startPlay(context,
										playList.get(currentIndex).mid,
										playList.get(currentIndex).sid,
										playList.get(currentIndex).fid,
										playList.get(currentIndex).filmName,
										playList.get(currentIndex).poster_small,
										playList.size(), time, duration,
										playList.get(currentIndex).is3d,
										isPreview);

						ControllerManager.GetInstance().onStartPlay(
								playList.get(currentIndex).mid,
								playList.get(currentIndex).sid, currentIndex,
								playList.get(currentIndex).filmName, "");
					}

					@Override
					public void onPausePlay(List<PlayItem> playList,
							int currentIndex, int time, int duration,
							Context context, boolean isPreview) {
						LogUtil.d("onPausePlay:" + isPreview);
					}

					@Override
					public void onResumePlay(List<PlayItem> playList,
							int currentIndex, int time, int duration,
							Context context, boolean isPreview) {
						LogUtil.d("onStartPlay:" + isPreview);
					}

					@Override
					public void onStopPlay(List<PlayItem> playList,
							int currentIndex, int time, int duration,
							Context context, boolean isPreview) {

						LogUtil.d("onStopPlay:" + isPreview);

						// History is saved only after onMovieStart has fired, so stopping before
						// the movie proper begins leaves the earlier resume point untouched.
						if (isMovieStart) {
							updateHistory(playList.get(currentIndex).mid,
									playList.get(currentIndex).sid, time,
									playList.get(currentIndex).filmName,
									playList.get(currentIndex).poster_small,
									isPreview);
						}

						CooperationManager.GetInstance().getCooperation()
								.stopPlay(context,
										playList.get(currentIndex).mid,
										playList.get(currentIndex).sid,
										playList.get(currentIndex).fid,
										playList.get(currentIndex).filmName,
										playList.get(currentIndex).poster_small,
										playList.size(), time, duration,
										playList.get(currentIndex).is3d,
										isPreview);

						ControllerManager.GetInstance().onStopPlay(
								playList.get(currentIndex).mid,
								playList.get(currentIndex).sid, currentIndex,
								playList.get(currentIndex).filmName, "");
					}

					@Override
					public void onPlayCompleted(List<PlayItem> playList,
							int currentIndex, int time, int duration,
							Context context, boolean isPreview) {
						LogUtil.d("onPlayCompleted:" + isPreview);
						// A finished item is recorded with time 0, so its resume point goes back
						// to the start.
						updateHistory(playList.get(currentIndex).mid,
								playList.get(currentIndex).sid, 0,
								playList.get(currentIndex).filmName,
								playList.get(currentIndex).poster_small,
								isPreview);

						CooperationManager.GetInstance().getCooperation()
								.stopPlay(context,
										playList.get(currentIndex).mid,
										playList.get(currentIndex).sid,
										playList.get(currentIndex).fid,
										playList.get(currentIndex).filmName,
										playList.get(currentIndex).poster_small,
										playList.size(), 0, duration,
										playList.get(currentIndex).is3d,
										isPreview);

						// Resets the start stamp so the next item's start-up time toast measures
						// from this completion.
						if (Config.GetInstance()
								.getShowStartPlayTimeLength().equals("1")) {
							PlayHelper.GetInstance().startPlayTime = System
									.currentTimeMillis();
						}

					}

					@Override
					public void bufferStart(List<PlayItem> playList,
							int currentIndex, int time, int duration,
							Context context, boolean isPreview) {

					}

					@Override
					public void bufferEnd(List<PlayItem> playList,
							int currentIndex, int time, int duration,
							Context context, boolean isPreview) {

					}

					@Override
					public void onError(String errorCode,
							String errorCodeOther, String errorMsg) {
						// The dialog cannot be cancelled, so the user must press OK. OK stops and
						// releases the player, clears it, and closes the activity.
						new ErrorHintDialog.Builder(playActivity)
								.setCancelable(false)
								.setDialogTitle(
										errorMsg + "\n\r状态码：" + errorCode)
								.setPositiveButton(R.string.cs_uicore_common_ok,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												if (playActivity != null) {
													player.doStop();
													player.release();
													CopyOfProxyPlay.this.player = null;
													playActivity.finish();
												}
											}
										}).create().show();
					}

					@Override
					public void onMovieStart() {
						isMovieStart = true;
					}

				});

		this.player.setPlayItemListener(new IPlayItemListener() {

			@Override
			public List<PlayItem> getCurrentPlayItems(int pageNo, int pageSize) {
				LogUtil.d("getCurrentPlayItems:");
				FilmAndPageInfo info = MovieManager.GetInstance()
						.getFilmsOfTopic(mFlimListUrl, pageNo, pageSize);

				List<PlayItem> list = null;
				if (info != null && "1".equals(info.getStatus())
						&& info.getFilmList() != null
						&& info.getFilmList().size() > 0) {
					list = new ArrayList<PlayItem>();
					for (int i = 0; i < info.getFilmList().size(); i++) {
						Film film = info.getFilmList().get(i);
						PlayItem item = new PlayItem();
						item.mid = film.getMid();
						item.detailSrcUrl = film.getSourceUrl();
						item.sid = "1";
						item.filmName = (film.getFilmName());

						item.FilmDetail = (film.getWatchFocus());
						item.isOrder = (PlayHelper.GetInstance().getOrder());
						list.add(item);
					}
				}
				return list;
			}

			@Override
			public PlayMessageInfo getPlayItemData(List<PlayItem> playItemList,
					int index) {

				LogUtil.d("getPlayItemData---->start");

				PlayMessageInfo messageInfo = new PlayMessageInfo();
				// A cached detail is reused only for the same mid. A different film, or no detail
				// yet, forces a fetch.
				if (mDetail == null
						|| !playItemList.get(index).mid.equals(mDetail.getMid())) {

					// Prefers the item's detail URL and falls back to a lookup by mid and
					// channelCode.
					if (!TextUtils.isEmpty(playItemList.get(index).detailSrcUrl)) {
						mDetail = MovieManager.GetInstance()
								.getDetailFromSrcUrl(
										playItemList.get(index).detailSrcUrl);
					} else {
						mDetail = MovieManager.GetInstance().getDetailFromMid(
								playItemList.get(index).mid,
								playItemList.get(index).channelCode);
					}

					if (mDetail == null) {
						messageInfo.status = "-1";
						messageInfo.message = "详情查询失败";
						return messageInfo;
					}
					if (!"1".equals(mDetail.getStatus())) {
						messageInfo.status = mDetail.getStatus();
						messageInfo.message = mDetail.getMessage();

						return messageInfo;
					}

					// Copies the fetched detail into the item so the view and the callbacks have
					// its title, posters and CDN fields.
					playItemList.get(index).mtype = mDetail.getMType();
					playItemList.get(index).filmName = mDetail.getFilmName();
					playItemList.get(index).poster_small = mDetail.getImgUrl();
					playItemList.get(index).poster_big = mDetail.getImgUrlB();
					playItemList.get(index).epgid = mDetail.getEpgid();
					playItemList.get(index).ispid = mDetail.getIspid();
					playItemList.get(index).cpid = mDetail.getCpid();
					playItemList.get(index).cdnType = mDetail.getCdnType();

					// An empty content count is reported as the film being offline and ends the
					// lookup.
					String i = mDetail.getContentCount();
					if (TextUtils.isEmpty(i)) {
						messageInfo.status = "-1";
						messageInfo.message = ("影片已下线");
						return messageInfo;
					}

				}

				if (TextUtils.isEmpty(playItemList.get(index).fid)) {
					// The requested episode is unavailable: fall back to the first available one
					if (mDetail.getUnEnableList() != null
							&& mDetail.getUnEnableList().size() > 0
							&& mDetail.getUnEnableList().contains(
									playItemList.get(index).sid)
							&& !TextUtils.isEmpty(mDetail.getContentTrueCount())) {
						// Example: count 4, unavailable ["1","2"], requested sid "1" gives sid
						// "3". If every episode is unavailable the sid stays unchanged. A count
						// that cannot be parsed falls back to sid "1".
						try {
							int trueCount = Integer.parseInt(mDetail
									.getContentTrueCount());
							for (int i = 1; i <= trueCount; i++) {
								if (!mDetail.getUnEnableList().contains(i + "")) {
									playItemList.get(index).sid = i + "";
									break;
								}
							}
						} catch (Exception e) {
							playItemList.get(index).sid = "1";
						}

					}

					// Loads content info for the resolved sid only when the item has no fid yet.
					// Its fid, 3D flag and download URL are stored on the item and in mContent.
					ContentInfo contentInfo = MovieManager.GetInstance()
							.getContentInfo(mDetail.getContentUrl(),
									playItemList.get(index).sid);
					if (contentInfo == null) {
						messageInfo.status = "-1";
						messageInfo.message = "获取介质信息异常";
						return messageInfo;
					}

					if (!"1".equals(contentInfo.getStatus())) {
						messageInfo.status = contentInfo.getStatus();
						messageInfo.message = contentInfo.getMessage();

						return messageInfo;
					}
					mContent = contentInfo.getContent();
					playItemList.get(index).fid = mContent.getFid();
					playItemList.get(index).is3d = mContent.getIs3dvideo();
					playItemList.get(index).downUrl = mContent.getDownUrl();
				}

				// Product lookup for the resolved item. A null result, or one without a current
				// product, is reported as a product query error.
				PlayInfo playInfo = PlayManager.GetInstance().getPlayInfo(
						mDetail.getMid(), playItemList.get(index).fid,
						playItemList.get(index).sid, mDetail.getMType(),
						mDetail.getCdnType(), mDetail.getCpid());

				if (playInfo != null && playInfo.getCurrentProduct() != null) {

					mCurrentProduct = playInfo.getCurrentProduct();

					playItemList.get(index).pid = mCurrentProduct.getPid();

					LogUtil.d("getPlayItemData---->mCurrentProduct.getPid()-->"
							+ mCurrentProduct.getPid());

					playItemList.get(index).playtype = mCurrentProduct
							.getPtype();

					LogUtil.d("getPlayItemData---->mCurrentProduct.getPtype()-->"
							+ mCurrentProduct.getPtype());

					// The view's list replaces mList only when the sizes differ, as after paging
					// adds items. A list of the same size keeps the old reference.
					if (mList.size() != playItemList.size()) {
						mList = playItemList;
					}
					mIndex = index;
					messageInfo.status = "1";
				} else {
					messageInfo.status = "-1";
					messageInfo.message = ("产品查询异常");
				}
				return messageInfo;
			}
		});
	}

	/**
	 * Must run before any dialog is shown, because every dialog uses playActivity. It also
	 * registers for XMPP so recevie gets payment notices until doPlay removes the listener.
	 */
	@Override
	public void onActivityCreate(Activity activity) {
		playActivity = activity;
		XmppManager.getInstance().addListenr(this);
		CooperationManager.GetInstance().getCooperation().onCreate(activity);
	}

	@Override
	public void onActivityStart(Activity activity) {
	}

	@Override
	public void onActivityPause(Activity activity) {
	}

	@Override
	public void onActivityResume(Activity activity) {
	}

	/**
	 * Dismisses open purchase dialogs but keeps their references. Clearing isPlaying lets the next
	 * play call open the player again.
	 */
	@Override
	public void onActivityStop(Activity activity) {

		if (playHintDialog != null && playHintDialog.isShowing()) {
			playHintDialog.dismiss();
		}

		if (payDialog != null && payDialog.isShowing()) {
			payDialog.dismiss();
		}

		if (orderDialog != null && orderDialog.isShowing()) {
			orderDialog.dismiss();
		}
		isPlaying = false;

		ControllerManager.GetInstance().onStopActivity("");
	}

	/**
	 * Clears isPlaying and tells the cooperation layer the activity is gone; the player and the
	 * XMPP listener are left as they are.
	 */
	@Override
	public void onActivityDestroy(Activity activity) {

		isPlaying = false;
		CooperationManager.GetInstance().getCooperation().onDestroy(activity);

	}

	@Override
	public List<PlayItem> getPlayItems() {
		return mList;
	}

	@Override
	public int getPlayIndex() {
		return mIndex;
	}

	@Override
	public boolean isPlaying() {
		return isPlaying;
	}

	/**
	 * Needs mList to be non-null and mIndex to be in range.
	 */
	@Override
	public PlayItem getPlayingItem() {
		return mList.get(mIndex);
	}

	@Override
	public int getTotalCount() {
		return mFilmTotalCount;
	}

	@Override
	public int getPlayFilmType() {
		return mPlayFilmType;
	}

	/**
	 * Only "PaymentNotification" messages are handled, and only while the activity is alive. The
	 * work moves to the UI thread because Android dialogs must be created and dismissed there.
	 */
	@Override
	public void recevie(final org.jivesoftware.smack.packet.Message msg) {

		if ("PaymentNotification".equals(msg.getFunction())) {
			if (playActivity != null && !playActivity.isFinishing()) {

				playActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// Only one dialog is closed: the pay dialog when it is showing, otherwise
						// the order dialog.
						if (payDialog != null && payDialog.isShowing()) {
							payDialog.dismiss();
						} else if (orderDialog != null && orderDialog.isShowing()) {
							orderDialog.dismiss();
						}

						String hint = "您已成功购买影片";

						// A non-empty "Message" parameter from the notification replaces the
						// default success hint.
						if (msg.getParams() != null
								&& !TextUtils.isEmpty((CharSequence) msg.getParams().get("Message"))) {
							hint = (String) msg.getParams().get("Message");
						}

						new TVAlertDialog.Builder(playActivity)
								.setDialogContent(hint)
								.setPositiveButton(
										R.string.cs_uicore_common_ok,
										new android.content.DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// OK reloads the current item as a preview with no
												// product attached.
												doPlay(MironoMediaPlayer.PlayType.Preview, null);
											}
										}).create().show();
					}
				});
			}
		}
	}
}
