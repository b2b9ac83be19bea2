/*
 * Plays video full screen for an intent that names either one title (mid and sid extras) or a list
 * (midList, sidList, nameList and index). getDataFromIntent only stores the request, and getData
 * then loads it on a background thread. The single-title path fetches detail, content info and
 * play info in turn, while the list path hands the lists to PlayHelper's play object. Both paths
 * post START_PLAY, and doHandleMessage then calls startPlay on the handler's thread, which reads
 * the items back from that shared play object. Lifecycle callbacks are forwarded to the same play
 * object, and a home-key receiver closes playback.
 */
package com.mirono.epg.model.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.gntv.tv.common.utils.LogUtil;
import com.mirono.epg.Config;
import com.mirono.epg.InitManager;
import com.mirono.epg.R;
import com.mirono.epg.corelib.model.account.Product;
import com.mirono.epg.corelib.model.error.ErrorInfo;
import com.mirono.epg.corelib.model.error.ErrorManager;
import com.mirono.epg.corelib.model.movie.Content;
import com.mirono.epg.corelib.model.movie.ContentInfo;
import com.mirono.epg.corelib.model.movie.Detail;
import com.mirono.epg.corelib.model.movie.MovieManager;
import com.mirono.epg.corelib.model.play.PlayInfo;
import com.mirono.epg.corelib.model.play.PlayManager;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.player.lib.core.MironoMediaPlayer;
import com.mirono.playerlib.broadcast.NetStateReceiver;
import com.mirono.playerlib.view.PlayItem;
import com.mirono.playerlib.view.MironoVideoView;

import java.util.ArrayList;
import java.util.List;

public class PlayerActivity extends BaseActivity {

	private MironoVideoView mMironoVideoView = null;
	private static final String TAG = "PlayerActivity";
	/**
	 * A non-empty value means the request from the last intent has not been played yet. startPlay
	 * clears it, so onStart and onRestart can tell a fresh request from a return to a title that
	 * is already playing.
	 */
	private String action;
	private String mid;
	private String sid;
	private ArrayList<String> midList;
	private ArrayList<String> sidList;
	private ArrayList<String> nameList;
	/**
	 * Set from the "index" extra in list mode, where it defaults to 0, and then overwritten by
	 * startPlay with the index that PlayHelper holds.
	 */
	private int index;
	private List<PlayItem> playItems;
	private NetStateReceiver mNetStateReceiver = null;
	/**
	 * True from onStop until the next onStart, so onNewIntent leaves loading to onStart while the
	 * activity is stopped.
	 */
	private boolean mStopped = false;

	/**
	 * Posted by both background loaders, but only after PlayHelper has its play data.
	 */
	private static final int START_PLAY = 0x11111110;

	@Override
	protected void doHandleMessage(Message msg) {
		switch (msg.what) {
		case START_PLAY:// 设置好了数据
			// Exit and completion set the view to null, so a message that arrives after either is
			// dropped.
			if (mMironoVideoView == null) {
				break;
			}
			mMironoVideoView.reset();
			startPlay();
			break;

		default:
			break;
		}
	};

	private void startPlay() {
		Log.e(TAG, "PlayActivity----->startPlay");
		// Precondition: PlayHelper's play object must already hold the items and index, either
		// from setPlayData or from an earlier load.
		playItems = PlayHelper.GetInstance().getPlay().getPlayItems();
		index = PlayHelper.GetInstance().getPlay().getPlayIndex();

		int filmType=PlayHelper.GetInstance().getPlay().getPlayFilmType();
		LogUtil.d("--PlayerActivity----------PlayFilmType------->"+filmType);
		// Film type 0 plays the list at index, and any other type switches the view to multi play
		// type 1 and also passes the total count.
		if(filmType==0){
			Log.e(TAG, "PlayActivity----->mid"+playItems.get(index).mid);

			mMironoVideoView.playItems(playItems, index);
		}else{
			int totalCount=PlayHelper.GetInstance().getPlay().getTotalCount();
			mMironoVideoView.setMulitPlayType(1);
			mMironoVideoView.playItems(playItems, index,totalCount);
		}

		// Marks the request as consumed, so a later onStart resumes playback instead of loading
		// again.
		action = "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_play_videoview);

		mMironoVideoView = (MironoVideoView) findViewById(R.id.videoView);
		mMironoVideoView.setAppVersionCodeAndId(Config.GetInstance().getVersionCode(), Config.GetInstance().getAppId());
		mMironoVideoView.setVideoViewExitListener(new MironoVideoView.IVideoViewExitListener() {

			@Override
			public void onExit() {
				exitMironoVideoView();
			}

			@Override
			public void canExit(boolean canExit) {
				// Stored for onKeyDown, which only exits on Back while this is true.
				PlayerActivity.this.canExit = canExit;
			}

			@Override
			public void onCompleted() {
				// The null check makes a second completion, or a completion after exit, do
				// nothing.
				if (mMironoVideoView != null) {
					LogUtil.d("--PlayerActivity----------onCompleted------->");
					mMironoVideoView.release();
					mMironoVideoView = null;
					finish();
				}
			}
		});
		registerNetReceiver();

		PlayHelper.GetInstance().getPlay().onActivityCreate(this);

		// The shared play object now drives this view, so the view must be created before this
		// call.
		PlayHelper.GetInstance().getPlay().setMediaPlayer(mMironoVideoView);

		homeKeyEventBroadCastReceiver = new HomeKeyEventBroadCastReceiver();

		IntentFilter filter = new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

		registerReceiver(homeKeyEventBroadCastReceiver, filter);

		Log.e(TAG, "PlayActivity----->onCreate");

		// Only stores the request here, and the load itself starts in onStart or getServiceData.
		getDataFromIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.e(TAG, "PlayActivity----->onNewIntent");
		super.onNewIntent(intent);
		getDataFromIntent(intent);
		// If initialisation has not finished, nothing is loaded here; getServiceData calls getData
		// instead. While stopped, onStart loads it.
		if (InitManager.GetInstance().isInit() && !mStopped) {
			getData();
		}

	}

	@Override
	protected void onStart() {
		Log.e(TAG, "PlayActivity----->onStart");
		mStopped = false;
		// A pending request is loaded once initialisation is done, and with no pending request the
		// data already in PlayHelper is played directly.
		if (!TextUtils.isEmpty(action)) {
			if (InitManager.GetInstance().isInit()) {
				getData();
			}
		} else {
			startPlay();
		}
		PlayHelper.GetInstance().getPlay().onActivityStart(this);
		super.onStart();
	}

	@Override
	protected void onRestart() {
		Log.e(TAG, "PlayActivity----->onRestart");
		// onRestart runs before onStart, and onStart then also calls startPlay when action is
		// empty.
		if (TextUtils.isEmpty(action)) {
			mMironoVideoView.onStart(MironoMediaPlayer.PlayType.Preview);
		}
		super.onRestart();
	}

	@Override
	protected void getServiceData() {
		getData();

	}

	public void getData() {
		if ("com.mirono.epg.play.one".equals(action)) {
			// The data requests run off the main thread, and their results reach the UI only
			// through START_PLAY on the handler.
			new Thread() {
				public void run() {
					getMovieData();
				};
			}.start();
		} else if ("com.mirono.epg.play.multi".equals(action)) {
			new Thread() {
				public void run() {
					PlayHelper.GetInstance().getPlay()
					.setPlayData(midList, sidList, nameList, index);
					handler.sendEmptyMessage(START_PLAY);
				};
			}.start();
		}
	}

	private void getDataFromIntent(Intent intent) {

		// A null action or an unknown one matches neither branch, and getData then loads nothing.
		action = intent.getAction();
		Log.e(TAG, "getDataFromIntent----->");
		Log.e(TAG, "ACTION----->" + action);
		if ("com.mirono.epg.play.multi".equals(action)) {
			midList = intent.getStringArrayListExtra("midList");
			sidList = intent.getStringArrayListExtra("sidList");
			nameList = intent.getStringArrayListExtra("nameList");
			index = intent.getIntExtra("index", 0);
			// Expects all three list extras to be present in the intent.
			Log.e(TAG, "MULTI----->midList:" + midList.toString() + "  sidList:"
					+ sidList.toString() + "  nameList:"
					+ nameList.toString() + "  index:" + index);
		} else if ("com.mirono.epg.play.one".equals(action)) {
			mid = intent.getStringExtra("mid");
			sid = intent.getStringExtra("sid");
			// An empty or missing sid becomes "1".
			if (TextUtils.isEmpty(sid)) {
				sid = "1";
			}
			Log.e(TAG, "ONE----->mid:" + mid + "  sid:" + sid);
		}
	}

	/**
	 * Each stage must succeed before the next one runs: detail, then content info for its URL,
	 * then play info. Any failure sends an error message and returns without posting START_PLAY.
	 */
	private void getMovieData() {

		Detail detail = null;
		ContentInfo contentInfo = null;
		PlayInfo playInfo = null;
		Product product = null;

		int playTime = 0;
		Content playContent = null;
		Log.e(TAG, "getMovieData----->start");
		// Records the moment the load starts on the shared helper.
		PlayHelper.GetInstance().startPlayTime = System.currentTimeMillis();
		String channelId = "8";

		detail = MovieManager.GetInstance().getDetailFromMid(mid, channelId);

		if (detail == null) {
			Log.e(TAG, "ddddd  detail == null----->");
			ErrorInfo errorInfo = ErrorManager.GetInstance().getErrorMsg(
					"0101200016");
			sendNetFailMessage(errorInfo.getErroeMessageAndCode());
			return;
		} else {
			// Detail counts as valid only with status "1", and any other status is reported
			// together with its message.
			if (!"1".equals(detail.getStatus())) {
				Log.e(TAG, "ddddd  detail != null--status--->"
						+ detail.getStatus());
				ErrorInfo errorInfo = ErrorManager.GetInstance().getErrorMsg(
						"0101200017", detail.getStatus(),
						detail.getMessage());
				sendGetDataFailMessage(errorInfo.getErroeMessageAndCode());
				return;
			} else {
				Log.e(TAG, "ddddd  detail != null--status--->1");
				// A valid detail with no content count is reported with a fixed message, and
				// nothing is played.
				if (TextUtils.isEmpty(detail.getContentCount())) {
					sendGetDataFailMessage("影片已下线");
					Log.e(TAG, "ddddd  detail----ContentCount--->null");
					return;
				}
			}
		}

		String mtype = detail.getMType();
		Log.e(TAG, "mtype----->" + mtype);

		contentInfo = MovieManager.GetInstance().getContentInfo(
				detail.getContentUrl(), sid);

		if (contentInfo == null) {
			Log.e(TAG, "cccc  contentInfo == null----->");
			ErrorInfo errorInfo = ErrorManager.GetInstance().getErrorMsg(
					"0101200032");
			sendGetDataFailMessage(errorInfo.getErroeMessageAndCode());
			return;
		} else {
			// Here only status "0" counts as failure, so any other status, including an empty one,
			// goes on to play info.
			if ("0".equals(contentInfo.getStatus())) {
				Log.e(TAG, "cccc  contentInfo != null---status--->0");
				ErrorInfo errorInfo = ErrorManager.GetInstance().getErrorMsg(
						"0101200033", contentInfo.getStatus(),
						contentInfo.getMessage());
				sendGetDataFailMessage(errorInfo.getErroeMessageAndCode());
				return;
			} else {
				Log.e(TAG, "cccc  contentInfo != null---status--->1");
				playContent = contentInfo.getContent();
				// Throws if getContent returns null, so a non-failing content info is expected to
				// carry a content.
				String fid = playContent.getFid();
				Log.e(TAG, "fid----->" + fid);

				playInfo = PlayManager.GetInstance().getPlayInfo(mid, fid, sid,
						mtype, "", "");

				if (playInfo == null) {
					Log.e(TAG, "pppp   playInfo == null----->");
					ErrorInfo errorInfo = ErrorManager.GetInstance()
							.getErrorMsg("0101200034");
					sendGetDataFailMessage(errorInfo.getErroeMessageAndCode());
					return;
				} else {

					// For play info, status "1" is the failure case, which is the opposite of
					// detail. An empty order description is replaced by the common network-error
					// text.
					if ("1".equals(playInfo.getStatus())) {
						Log.e(TAG, "pppp   playInfo != null---status-->1");
						String descr = playInfo.getOrderDescription();
						if (TextUtils.isEmpty(descr)) {
							descr = getText(R.string.cs_uicore_common_net_error)
									.toString();
						}
						ErrorInfo errorInfo = ErrorManager.GetInstance()
								.getErrorMsg("0101200035",
										playInfo.getStatus(), descr);
						sendGetDataFailMessage(errorInfo
								.getErroeMessageAndCode());
						return;
					} else {
						Log.e(TAG, "pppp   playInfo != null---status-->0");
						product = playInfo.getCurrentProduct();

						// The start time passed is always 0, so the single-title path starts
						// playback from the beginning.
						PlayHelper.GetInstance().getPlay()
						.setPlayData(playTime, detail, playContent,
								product);
						handler.sendEmptyMessage(START_PLAY);
					}
				}
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// With no view left, control falls through to the default key handling.
			if (mMironoVideoView != null) {
				LogUtil.d("--PlayerActivity----------canExit------->");
				if (canExit) {
					exitMironoVideoView();
				} else {
					// 按返回键时候盒控制内部播放器暂停播放资源
					mMironoVideoView.setOnkeyDownMediaPlay(keyCode);
				}
				break;
			}
			// no player left: fall through to the default handling

		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	/**
	 * doStop runs before release, and the field is set to null so that later callbacks skip the
	 * view. finish runs even if the view is already gone.
	 */
	private void exitMironoVideoView() {
		if (mMironoVideoView != null) {
			LogUtil.d("--PlayerActivity----------exit------->");
			mMironoVideoView.doStop();
			mMironoVideoView.release();
			mMironoVideoView = null;
		}
		finish();
	}

	@Override
	protected void execGC() {

	}

	@Override
	protected void onResume() {
		PlayHelper.GetInstance().getPlay().onActivityResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		PlayHelper.GetInstance().getPlay().onActivityPause(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.e(TAG, "PlayActivity----->onStop");
		mStopped = true;
		LogUtil.d("--PlayerActivity----------onStop------->");
		if (mMironoVideoView != null) {
			// Null after exit or completion, and then only the play object is told about the stop.
			mMironoVideoView.onStop();
		}
		PlayHelper.GetInstance().getPlay().onActivityStop(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		LogUtil.d("--PlayerActivity----------onDestroy------->");
		// Undoes the registrations made in onCreate, and the null checks make each unregister run
		// at most once.
		unRegisterNetReceiver();
		unRegisterHomeReceiver();
		PlayHelper.GetInstance().getPlay().onActivityDestroy(this);
		super.onDestroy();
	}

	private void registerNetReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mNetStateReceiver = new NetStateReceiver();
		registerReceiver(mNetStateReceiver, filter);
	}

	private void unRegisterNetReceiver() {
		if (mNetStateReceiver != null) {
			unregisterReceiver(mNetStateReceiver);
			mNetStateReceiver = null;
		}
	}

	private HomeKeyEventBroadCastReceiver homeKeyEventBroadCastReceiver = null;
	/**
	 * Starts true, so Back exits until the view reports otherwise.
	 */
	private boolean canExit = true;

	private void unRegisterHomeReceiver() {
		if (homeKeyEventBroadCastReceiver != null) {
			unregisterReceiver(homeKeyEventBroadCastReceiver);
			homeKeyEventBroadCastReceiver = null;
		}
	}

	private class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {

		static final String SYSTEM_REASON = "reason";
		static final String SYSTEM_HOME_KEY = "homekey";// home key
		static final String SYSTEM_RECENT_APPS = "recentapps";// long home key

		@Override
		public void onReceive(Context context, Intent intent) {
			// This local shadows the activity's action field, which stays unchanged.
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_REASON);

				// Only the home-key reason exits playback, and every other reason is ignored.
				if (reason != null) {
					if (reason.equals(SYSTEM_HOME_KEY)) {
						// home key处理点
						exitMironoVideoView();
					}
				}
			}
		}

	}

}
