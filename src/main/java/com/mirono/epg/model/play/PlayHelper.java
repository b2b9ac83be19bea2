/*
 * Prepares playback requests and then hands them to the IPlay implementation given to init. Each
 * entry point records the start time and, where network data is needed, shows a progress dialog
 * and loads the data on a worker thread. That thread saves results into shared fields and posts a
 * message code to the handler. The handler dismisses the dialog and then shows an error, chains
 * the next fetch (detail, then content with play info), or calls IPlay; doPlay then clears the
 * per-request fields. All requests share these fields and one dialog, so a new request overwrites
 * the state of one still in flight.
 */
package com.mirono.epg.model.play;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.mirono.epg.R;
import com.mirono.epg.corelib.model.account.Product;
import com.mirono.epg.corelib.model.movie.Content;
import com.mirono.epg.corelib.model.movie.ContentInfo;
import com.mirono.epg.corelib.model.movie.Detail;
import com.mirono.epg.corelib.model.movie.Film;
import com.mirono.epg.corelib.model.movie.MovieManager;
import com.mirono.epg.corelib.model.play.PlayInfo;
import com.mirono.epg.corelib.model.play.PlayManager;
import com.mirono.epg.corelib.model.transscreen.ResumePlay;
import com.mirono.epg.corelib.model.transscreen.TransScreenManager;
import com.mirono.epg.corelib.ui.common.TVAlertDialog;
import com.mirono.epg.corelib.ui.common.TVProgressDialog;

import java.util.List;

public class PlayHelper {
	private static final int ACCESS_NET_FAIL = 3;
	private static final int GET_DATA_FAIL = 4;
	private static final int GET_DETAIL_SUCCESS = 5;
	private static final int GET_PLAY_CONTENT_SUCCESS = 6;
	private static final int GET_SERIRES_PLAY_TIME_SUCCESS = 7;

	/**
	 * Created eagerly when the class loads; init must run before any path reaches play.play, or
	 * that call throws NullPointerException.
	 */
	private static PlayHelper instance = new PlayHelper();

	private IPlay play = null;

	private Activity mActivity = null;
	private Detail mDetail = null;
	private Content mContent = null;
	private Product mCurrentProduct = null;
	private int mPlayTime = 0;

	private String mMid;
	private String mFilmName;
	private String mDetailSrcUrl;
	private String mFilmIntro;
	private String mFilmListUrl;
	private int mTotalFilmSize;
	private int mIndex;

	/**
	 * Wall-clock milliseconds at the start of the latest play request, overwritten by each entry
	 * point.
	 */
	public long startPlayTime = 0;

	private PlayHelper() {

	}

	private Product mPayProduct = null;

	/**
	 * Defaults to true and is only stored and returned here.
	 */
	private boolean isOrder = true;

	public static PlayHelper GetInstance() {
		return instance;
	}

	public IPlay getPlay() {
		return play;
	}

	public void init(IPlay play) {
		this.play = play;
	}

	public void setOrder(boolean isOrder) {
		this.isOrder = isOrder;
	}

	public boolean getOrder() {
		return isOrder;
	}

	public Product getmPayProduct() {
		return mPayProduct;
	}

	public void setmPayProduct(Product mPayProduct) {
		this.mPayProduct = mPayProduct;
	}

	public void playWithDetailSourceUrl(final Activity activity, final String mid, final String srcUrl) {
		mActivity = activity;
		startPlayTime = System.currentTimeMillis();
		showDialog();
		new Thread() {
			public void run() {
				ResumePlay resumePaly = TransScreenManager.GetInstance().getAllResumeInfo(mid);
				// Resume defaults are episode "1" from time 0; with resume entries the first one
				// wins, e.g. content index "3" and progress "120" give sid "3" and mPlayTime 120.
				// A non-numeric progress throws NumberFormatException on this worker thread.
				String sid = "1";
				mPlayTime = 0;
				if (resumePaly != null && resumePaly.getResumeInfoList() != null && resumePaly.getResumeInfoList().size() > 0) {
					sid = resumePaly.getResumeInfoList().get(0).getContentIndex();
					mPlayTime = Integer.parseInt(resumePaly.getResumeInfoList().get(0).getPlayProgress());
				}

				// Detail status "1" is success; sid then travels in msg.obj to the handler, which
				// continues with getContent.
				mDetail = MovieManager.GetInstance().getDetailFromSrcUrl(srcUrl);
				if (mDetail == null) {
					sendMessage(ACCESS_NET_FAIL);
				} else {
					if ("1".equals(mDetail.getStatus())) {
						sendMessage(GET_DETAIL_SUCCESS, sid);
					} else {
						sendMessage(GET_DATA_FAIL, mDetail.getMessage());
					}
				}
			};
		}.start();
	}

	public void play(final Activity activity, final String mid, final String sid, final int playTime, final String channelCode) {
		mActivity = activity;
		mPlayTime = playTime;
		startPlayTime = System.currentTimeMillis();
		showDialog();

		new Thread() {
			public void run() {
				mDetail = MovieManager.GetInstance().getDetailFromMid(mid, channelCode);
				if (mDetail == null) {
					sendMessage(ACCESS_NET_FAIL);
				} else {
					if ("1".equals(mDetail.getStatus())) {
						sendMessage(GET_DETAIL_SUCCESS, sid);
					} else {
						sendMessage(GET_DATA_FAIL, mDetail.getMessage());
					}
				}
			};
		}.start();
	}

	private void getContent(final String sid) {
		showDialog();
		new Thread() {
			public void run() {
				// Reads mDetail set by the preceding detail fetch, so this runs only from the
				// GET_DETAIL_SUCCESS branch.
				ContentInfo contentInfo = MovieManager.GetInstance().getContentInfo(mDetail.getContentUrl(), sid);
				if (contentInfo == null) {
					sendMessage(ACCESS_NET_FAIL);
				} else {
					if ("1".equals(contentInfo.getStatus())) {
						mContent = contentInfo.getContent();
						PlayInfo playInfo = PlayManager.GetInstance().getPlayInfo(mDetail.getMid(), mContent.getFid(),
								mContent.getContentIndex(), mDetail.getMType(), mDetail.getCdnType(), mDetail.getCpid());
						// A missing play info or current product is reported the same way as a network failure.
						if (playInfo == null || playInfo.getCurrentProduct() == null) {
							sendMessage(ACCESS_NET_FAIL);
						} else {
							// Here the product to play comes from the fetched play info, whereas
							// the overload taking a Detail keeps the caller's product.
							mCurrentProduct = playInfo.getCurrentProduct();
							sendMessage(GET_PLAY_CONTENT_SUCCESS);
						}
					} else {
						sendMessage(GET_DATA_FAIL, contentInfo.getMessage());
					}
				}
			};
		}.start();
	}

	public void play(Activity activity, final Detail detail, final Content content, final Product currentProduct, String sid, int playTime) {
		mActivity = activity;
		mDetail = detail;
		mContent = content;
		mCurrentProduct = currentProduct;

		mPlayTime = playTime;
		startPlayTime = System.currentTimeMillis();
		// If sid already matches the given content, playback starts at once with no network call.
		// Otherwise only the content is refetched and the caller's product is kept. A null sid
		// throws NullPointerException.
		if (sid.equals(content.getContentIndex())) {
			doPlay();
		} else {
			showDialog();
			new Thread() {
				public void run() {
					ContentInfo contentInfo = MovieManager.GetInstance().getContentInfo(mDetail.getContentUrl(), sid);
					if (contentInfo == null) {
						sendMessage(ACCESS_NET_FAIL);
					} else {
						if ("1".equals(contentInfo.getStatus())) {
							mContent = contentInfo.getContent();

							sendMessage(GET_PLAY_CONTENT_SUCCESS);
						} else {
							sendMessage(GET_DATA_FAIL, contentInfo.getMessage());
						}
					}
				};
			}.start();
		}
	}

	public void play(Activity activity, List<Film> filmList, int index) {
		mActivity = activity;
		startPlayTime = System.currentTimeMillis();
		// Film lists need no preparation, so the request goes straight to IPlay without a progress
		// dialog.
		play.play(activity, filmList, index);
	}

	public void play(Activity activity, String mid, String filmName, String detailSrcUrl, String filmIntro, String filmListUrl, int totalFilmSize,
			int index) {
		mActivity = activity;
		mMid = mid;
		mFilmName = filmName;
		mDetailSrcUrl = detailSrcUrl;
		mFilmIntro = filmIntro;
		mFilmListUrl = filmListUrl;
		mTotalFilmSize = totalFilmSize;
		mIndex = index;
		startPlayTime = System.currentTimeMillis();
		showDialog();
		new Thread() {
			public void run() {
				// For the series path only the play time is taken from the first resume entry, and
				// with no entries playback starts at 0. The handler reads the stored series fields
				// back when it calls IPlay.
				ResumePlay resumePaly = TransScreenManager.GetInstance().getAllResumeInfo(mMid);
				mPlayTime = 0;
				if (resumePaly != null && resumePaly.getResumeInfoList() != null && resumePaly.getResumeInfoList().size() > 0) {
					resumePaly.getResumeInfoList().get(0).getContentIndex();
					mPlayTime = Integer.parseInt(resumePaly.getResumeInfoList().get(0).getPlayProgress());
				}
				sendMessage(GET_SERIRES_PLAY_TIME_SUCCESS);
			};
		}.start();

	}

	private void doPlay() {
		play.play(mActivity, mPlayTime, mDetail, mContent, mCurrentProduct);
		// Clears the Activity and film references after handing them to IPlay; the series fields
		// are left as they are.
		release();
	}

	private void release() {
		mActivity = null;
		mContent = null;
		mCurrentProduct = null;
		mDetail = null;

	}

	private TVProgressDialog progressDialog = null;

	/**
	 * The singleton is built during class initialisation, so this binds to the looper of the
	 * thread that first loads the class; each message dismisses the progress dialog before acting.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			cancelDialog();
			switch (msg.what) {
			case ACCESS_NET_FAIL:
				// setCancelable(false) keeps the alert up until the OK button is pressed.
				new TVAlertDialog.Builder(mActivity).setCancelable(false).setDialogContent(R.string.cs_uicore_common_access_net_fail)
						.setPositiveButton(R.string.cs_uicore_common_ok, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).create().show();
				break;
			case GET_DATA_FAIL:
				new TVAlertDialog.Builder(mActivity).setCancelable(false).setDialogContent((String) msg.obj)
						.setPositiveButton(R.string.cs_uicore_common_ok, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).create().show();
				break;
			case GET_DETAIL_SUCCESS:
				String sid = (String) msg.obj;
				getContent(sid);
				break;
			case GET_SERIRES_PLAY_TIME_SUCCESS:
				play.play(mActivity, mMid, mFilmName, mDetailSrcUrl, mFilmIntro, mFilmListUrl, mTotalFilmSize, mIndex, mPlayTime);
				break;
			case GET_PLAY_CONTENT_SUCCESS:
				doPlay();
				break;
			}
			super.handleMessage(msg);
		}

	};

	private void sendMessage(int what) {
		Message msg = Message.obtain();
		msg.what = what;
		handler.sendMessage(msg);
	}

	private void sendMessage(int what, String body) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = body;
		handler.sendMessage(msg);
	}

	/**
	 * Created against mActivity, so each entry point sets mActivity before calling this;
	 * cancelDialog nulls it so each request gets a fresh dialog.
	 */
	private void showDialog() {
		if (progressDialog == null) {
			progressDialog = new TVProgressDialog(mActivity);
		}
		progressDialog.show();
	}

	private void cancelDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
