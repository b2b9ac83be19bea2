/*
 * Plays live TV channels full screen as a carousel, and lets the remote switch channels, open a
 * channel list with recommended films, or leave. On the first resume, ProgressBarAsyncTask loads
 * the films and the first channel group off the UI thread, restores the saved channel position and
 * prepares that channel. Later switches go through doPlayAsyncTask, which resets the player in the
 * background and then prepares whatever currentChannelItem holds. The key handlers, two
 * seven-second timers and doHandleMessage all show and hide the same three overlays: the list, the
 * recommendations and the channel banner. Channel and recommendation positions are saved on
 * destroy and read again at the next load.
 */
package com.mirono.epg.view.movies.lunbo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.gntv.tv.common.utils.LocalManager;
import com.gntv.tv.common.utils.LogUtil;
import com.belsalio.sdk.core.base.AdEvent;
import com.mirono.epg.R;
import com.mirono.epg.common.ConvertUtil;
import com.mirono.epg.corelib.model.movie.Film;
import com.mirono.epg.corelib.model.movie.MovieManager;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.TVAlertDialog;
import com.mirono.epg.corelib.ui.view.MovieItem;
import com.mirono.epg.corelib.ui.view.report.UserActionReportManager;
import com.mirono.epg.view.movies.detail.MovieDetailActivity;
import com.mirono.epg.view.movies.home.HomeActivity;
import com.mirono.magictv.corelib.model.LiveManager;
import com.mirono.magictv.corelib.model.channel.AssortItem;
import com.mirono.magictv.corelib.model.channel.ChannelItem;
import com.mirono.magictv.corelib.model.channel.TodayProgramInfo;
import com.mirono.player.lib.core.MironoMediaPlayer;
import com.mirono.player.lib.core.MironoMediaPlayerListener;
import com.mirono.player.lib.core.interfaces.IPlayer;
import com.mirono.statistics.useraction.ActionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LunboPlayerActivity extends BaseActivity {

	private String TAG = "LunboPlayerActivity";

	private ChannelListView channelListView = null;
	private RecommendView recommendView = null;
	private ChannelView channelView = null;
	private MironoMediaPlayer mironoMediaPlayer = null;

	private ChannelItem currentChannelItem = null;
	private List<ChannelItem> channelList = null;

	private ProgressBar progressBar = null;
	/**
	 * Position in channelList of the selected channel. onCreate sets it to 0, and the loader may
	 * replace it with the saved "lunboIndex". Up and down keys wrap it around using itemSize.
	 */
	private int currentIndex = -1;

	/**
	 * Size of channelList, set by the loader; the wrap-around arithmetic in onKeyDown depends on
	 * it.
	 */
	private int itemSize = 0;

	private Timer listHideTimer = null;
	private TimerTask listHideTimerTask = null;

	private Timer hideTimer = null;
	private TimerTask hideTimerTask = null;

	private List<Film> films = null;
	private String from = "";

	/**
	 * Recommendation position read from the saved "recomIndex". It is used when the loader fills
	 * recommendView, and again in onDestroy when recommendView reports a negative index.
	 */
	private int recomIndex = 0;

	protected NetWorkChangeBroadcastReceiver netWorkChangeBroadcastReceiver = null;
	private TVAlertDialog netAlertDialog = null;

	TVAlertDialog errorDialog = null;

	private PlayAsyncTask mPlayAsyncTask = null;
	/**
	 * True from onPreExecute until the end of onPostExecute, and doPlayAsyncTask ignores requests
	 * while it is set. onPostExecute reads currentChannelItem when it runs, so a channel chosen
	 * during a reset is still the one prepared.
	 */
	private boolean mIsPlayAsyncTaskRunning = false;
	/**
	 * Set in onStop and cleared in onResume. Both tasks check it before prepareLive, so work that
	 * finishes after the activity stops does not prepare the released player.
	 */
	private boolean mIsStopped = false;

	/**
	 * Posts message 1 (hide list and recommendations) once, 7000 ms later. If a task is already
	 * pending, nothing new is scheduled, so callers that want to restart the countdown call
	 * stopListHideTimer first, as the onMove listeners do.
	 */
	private void starListtHideTimer() {
		if (listHideTimer == null) {
			listHideTimer = new Timer();
		}
		if (listHideTimerTask == null) {
			listHideTimerTask = new TimerTask() {

				@Override
				public void run() {
					sendMessage(1);
				}
			};
			listHideTimer.schedule(listHideTimerTask, 7000);
		}
	}

	/**
	 * Cancels and nulls both the timer and the task, because a cancelled java.util.Timer cannot
	 * schedule again; the next start builds new ones.
	 */
	private void stopListHideTimer() {
		if (listHideTimer != null) {
			listHideTimer.cancel();
			listHideTimer = null;
		}
		if (listHideTimerTask != null) {
			listHideTimerTask.cancel();
			listHideTimerTask = null;

		}
	}

	/**
	 * Same pattern as the list timer, but posts message 2, which hides the channel banner after
	 * 7000 ms.
	 */
	private void startHideTimer() {
		if (hideTimer == null) {
			hideTimer = new Timer();
		}
		if (hideTimerTask == null) {
			hideTimerTask = new TimerTask() {

				@Override
				public void run() {
					sendMessage(2);
				}
			};
			hideTimer.schedule(hideTimerTask, 7000);
		}
	}

	private void stopHideTimer() {
		if (hideTimer != null) {
			hideTimer.cancel();
			hideTimer = null;
		}
		if (hideTimerTask != null) {
			hideTimerTask.cancel();
			hideTimerTask = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_movies_lunbo);
		mironoMediaPlayer = (MironoMediaPlayer) findViewById(R.id.mironoMediaPlayer);
		channelListView = (ChannelListView) findViewById(R.id.channelListView);
		recommendView = (RecommendView) findViewById(R.id.recommendView);
		channelView = (ChannelView) findViewById(R.id.channelView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Because the index starts at 0, the list's click handler treats the item at index 0 as
		// the channel already selected.
		currentIndex = 0;

		// Moving focus in the recommendation strip restarts the list countdown. Clicking a film
		// opens its details, passing its SourceUrl as "movieUrl".
		recommendView.setRecommendViewListener(new RecommendView.RecommendViewListener() {

			@Override
			public void onMove() {
				stopListHideTimer();
				starListtHideTimer();

			}

			@Override
			public void onClick(int index, MovieItem movieItem) {

				Intent intent = new Intent();

				intent.putExtra("movieUrl", movieItem.SourceUrl);
				intent.setClass(LunboPlayerActivity.this,
						MovieDetailActivity.class);

				startActivity(intent);
			}

		});

		channelListView
				.setChannelListViewListener(new ChannelListView.ChannelListViewListener() {

					@Override
					public void onItemClick(ChannelItem channelItem, int index) {
						// Clicking the channel already selected does nothing. Otherwise the new
						// channel is played, the list and recommendations are hidden, and the
						// banner shows the channel for 7 s. The recommendation data is reloaded at
						// its own current position.
						if (currentIndex != index) {
							currentIndex = index;
							currentChannelItem = channelItem;

							doPlayAsyncTask();

							channelListView.setVisibility(View.INVISIBLE);
							recommendView.setVisibility(View.INVISIBLE);

							channelView.setData(channelItem);
							channelView.setVisibility(View.VISIBLE);
							if (films != null && films.size() > 0) {

								recommendView.setData(
										ConvertUtil
												.changeFilmListToItemList(films,
														false), recommendView
												.getCurrentIndex());

							}
							startHideTimer();

						}
					}

					@Override
					public void onMove() {
						stopListHideTimer();
						starListtHideTimer();

					}
				});

		userActionReportInfo = new ActionInfo.Epg("Lunbo");

		// The receiver shows netAlertDialog when no network is connected; the dialog's OK button
		// finishes the activity.
		netWorkChangeBroadcastReceiver = new NetWorkChangeBroadcastReceiver();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

		registerReceiver(netWorkChangeBroadcastReceiver, intentFilter);

		// Only the value "lunbo" matters: onDestroy then opens HomeActivity.
		from = getIntent().getStringExtra("from");

		netAlertDialog = new TVAlertDialog.Builder(this)
				.setCancelable(false)
				.setDialogContent(R.string.cs_uicore_common_net_error)
				.setPositiveButton(R.string.cs_uicore_common_ok,
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();

							}
						}).create();

		// The listener has to be in place before onResume triggers the first prepare.
		initPlayer();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Log.d(TAG, "----------------onNewIntent");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "----------------onResume mironoMediaPlayer "
				+ mironoMediaPlayer + "currentChannelItem :"
				+ currentChannelItem);
		mIsStopped = false;
		// The first resume has no channel yet, so it loads data. Later resumes replay the current
		// channel, because onStop released the player.
		if (currentChannelItem == null) {
			new ProgressBarAsyncTask().execute();
		} else {
			doPlayAsyncTask();
		}
	}

	private void initPlayer() {
		mironoMediaPlayer.setMediaPlayerListener(new MironoMediaPlayerListener() {

			@Override
			public void onSeek(int pos) {
				mironoMediaPlayer.seekTo(pos);

			}

			@Override
			public void onSeekComplete() {

			}

			@Override
			public void onPrepared(boolean isCanPlay, int result,
					String errorCode, String errorMessage) {
				// On prepare, any error dialog is closed, playback starts, and the overlays and
				// spinner are hidden.
				cancelErrorDialog();
				mironoMediaPlayer.start();
				channelListView.setVisibility(View.INVISIBLE);
				recommendView.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.INVISIBLE);

			}

			@Override
			public void onMovieStart() {

			}

			@Override
			public boolean onInfo(int what, int extra) {
				// Buffering start and end are forwarded as messages with the same codes, so
				// doHandleMessage toggles the spinner. Any other code returns false and is left
				// unhandled.
				boolean bReturn = true;
				switch (what) {
				case MediaPlayer.MEDIA_INFO_BUFFERING_START:
					sendMessage(MediaPlayer.MEDIA_INFO_BUFFERING_START);
					break;
				case MediaPlayer.MEDIA_INFO_BUFFERING_END:
					sendMessage(MediaPlayer.MEDIA_INFO_BUFFERING_END);
					break;

				default:
					bReturn = false;
					break;
				}
				return bReturn;
			}

			@Override
			public boolean onError(int what, int extra, String errorCode,
					String errorCodeOther, String errorMsgOther) {

				// The network dialog is replaced by an error dialog showing the code `what`.
				// Returning true marks the error as handled.
				if (netAlertDialog != null &&netAlertDialog.isShowing() ) {
					netAlertDialog.dismiss();
				}

				showErrorDialog(what);
				return true;
			}

			@Override
			public void onExit() {

			}

			@Override
			public void onCompletion() {

			}

			@Override
			public void onBufferingUpdate(int loadingProgress) {

			}

			@Override
			public void onAdEvent(AdEvent evt) {

			}

			@Override
			public void canSeek(boolean isCanSeek) {

			}

			@Override
			public void canExit(boolean isCanExit) {

			}
		});
	}

	private void showErrorDialog(int what) {
		// Any earlier error dialog is dismissed first, so errorDialog refers to a single dialog.
		// Its button only dismisses it; playback is not retried here.
		cancelErrorDialog();
		errorDialog = new TVAlertDialog.Builder(this)
				.setDialogContent("播放异常(" + what + "),请重试")
				.setCancelable(false)
				.setRightFocus()
				.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								cancelErrorDialog();

							}
						}).create();
		errorDialog.show();
	}

	private void cancelErrorDialog() {

		// Nulling after dismiss makes repeated calls, such as the one in every onPrepared, do
		// nothing.
		if (errorDialog != null) {
			errorDialog.dismiss();

			errorDialog = null;
		}

	}

	private void doPlayAsyncTask() {
		// A request made while a reset is running is dropped. Otherwise any finished earlier task
		// is cancelled and a new reset-then-prepare task starts.
		if (!mIsPlayAsyncTaskRunning) {

			if (mPlayAsyncTask != null) {
				mPlayAsyncTask.cancel(true);
				mPlayAsyncTask = null;
			}

			mPlayAsyncTask = new PlayAsyncTask();

			mPlayAsyncTask.execute();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Until the channel list has loaded, every key is consumed, including Back.
		if (channelList == null) {
			return true;
		}

		switch (keyCode) {

		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// Enter or center hides the banner, shows the list and recommendations with focus on
			// the list, and starts their 7 s countdown.
			stopHideTimer();

			channelView.setVisibility(View.INVISIBLE);
			channelListView.setVisibility(View.VISIBLE);
			recommendView.setVisibility(View.VISIBLE);

			channelListView.requestFocus();
			starListtHideTimer();

			return true;

		case KeyEvent.KEYCODE_BACK:
			// Back with the list showing only hides the overlays. With the list hidden, the first
			// Back asks the boot question, and each answer stores "autoLunbo", reports the choice
			// and finishes. Later Backs fall through to super.onKeyDown.
			if (channelListView.getVisibility() == View.VISIBLE) {
				channelListView.setVisibility(View.INVISIBLE);
				recommendView.setVisibility(View.INVISIBLE);
				return true;

			} else if (channelListView.getVisibility() == View.INVISIBLE) {
				// 首次退出时询问是否将轮播设为开机启动，选择后退出轮播
				if ("true".equals(LocalManager.GetInstance().getLocal(
						"lunboFirst", "true"))) {
					// The flag is cleared before the dialog opens, so the question is asked at
					// most once, even if it goes unanswered.
					LocalManager.GetInstance().saveLocal("lunboFirst", "false");

					new TVAlertDialog.Builder(this)
							.setDialogContent("是否将轮播设为开机启动？")
							.setCancelable(false)
							.setRightFocus()
							.setPositiveButton(
									"确定",
									new android.content.DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

											LocalManager.GetInstance()
													.saveLocal("autoLunbo",
															"true");

											if (userActionReportInfo != null) {
												userActionReportInfo
														.setModuletype("exitRecommend");
												userActionReportInfo
														.setFocustype("bootStart");
												UserActionReportManager
														.GetInstance().report(
																userActionReportInfo,"return");
											}

											finish();

										}
									})
							.setNegativeButton(
									"取消",
									new android.content.DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

											LocalManager.GetInstance()
													.saveLocal("autoLunbo",
															"false");

											if (userActionReportInfo != null) {
												userActionReportInfo
														.setModuletype("exitRecommend");
												userActionReportInfo
														.setFocustype("NObootStart");
												UserActionReportManager
														.GetInstance().report(
																userActionReportInfo,"return");
											}
											finish();

										}
									}).create().show();

					return true;
				}

			}

			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			if (channelListView.getVisibility() == View.INVISIBLE) {
				LogUtil.d("LunboPlayerActivity----onKeyDown----->KEYCODE_DPAD_UP");
				// Only the selection moves here; onKeyUp starts playback, so holding the key
				// browses without resetting the player on every repeat. Example: with 5 channels,
				// Up from index 0 wraps to 4.
				if (currentIndex == 0) {
					currentIndex = itemSize - 1;
				} else {
					currentIndex = currentIndex - 1;
				}
				currentChannelItem = channelList.get(currentIndex);

				channelListView.setData(channelList, currentIndex);

				if (films != null && films.size() > 0) {

					recommendView.setData(ConvertUtil.changeFilmListToItemList(
							films, false), recommendView.getCurrentIndex());

				}

				// The banner is refreshed with the new channel and its countdown restarted, so it
				// stays up 7 s after the last press.
				if (channelView.getVisibility() == View.VISIBLE) {
					stopHideTimer();
					channelView.setVisibility(View.INVISIBLE);
					channelView.setData(currentChannelItem);
					channelView.setVisibility(View.VISIBLE);
					startHideTimer();
				} else {
					channelView.setData(currentChannelItem);
					channelView.setVisibility(View.VISIBLE);
					startHideTimer();
				}

				return true;
			}

			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (channelListView.getVisibility() == View.INVISIBLE) {
				LogUtil.d("LunboPlayerActivity----onKeyDown----->KEYCODE_DPAD_DOWN");
				// Example: with 5 channels, Down from index 4 wraps to 0.
				if (currentIndex == itemSize - 1) {
					currentIndex = 0;
				} else {
					currentIndex++;
				}
				channelListView.setData(channelList, currentIndex);

				currentChannelItem = channelList.get(currentIndex);

				if (films != null && films.size() > 0) {

					recommendView.setData(ConvertUtil.changeFilmListToItemList(
							films, false), recommendView.getCurrentIndex());

				}

				if (channelView.getVisibility() == View.VISIBLE) {
					stopHideTimer();
					channelView.setVisibility(View.INVISIBLE);
					channelView.setData(currentChannelItem);
					channelView.setVisibility(View.VISIBLE);
					startHideTimer();
				} else {
					channelView.setData(currentChannelItem);
					channelView.setVisibility(View.VISIBLE);
					startHideTimer();
				}
				return true;
			}

			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void gotoChannel() {
		doPlayAsyncTask();

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean bReturn = true;
		// While the list is visible, every key-up is consumed and no channel switch happens here.
		if (channelListView.getVisibility() == View.VISIBLE) {
			return bReturn;
		}

		switch (keyCode) {
		// Releasing Up or Down plays the channel onKeyDown selected.
		case KeyEvent.KEYCODE_DPAD_UP:
			LogUtil.d("LunboPlayerActivity----onKeyUp----->KEYCODE_DPAD_UP");
			gotoChannel();
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			LogUtil.d("LunboPlayerActivity----onKeyUp----->KEYCODE_DPAD_DOWN");
			gotoChannel();
			break;

		default:
			bReturn = super.onKeyUp(keyCode, event);
			break;
		}
		return bReturn;

	}

	@Override
	protected void doHandleMessage(Message msg) {
		// 1 and 2 are the list and banner timeouts. The buffering ones come from onInfo. 3 carries a channel
		// index in arg1.
		switch (msg.what) {
		case 1:
			channelListView.setVisibility(View.INVISIBLE);
			recommendView.setVisibility(View.INVISIBLE);

			stopListHideTimer();
			break;
		case 2:
			// If the player is still preparing or idle when the banner hides, the spinner is shown
			// because the channel has not started yet.
			channelView.setVisibility(View.INVISIBLE);
			stopHideTimer();

			if (IPlayer.Status.Preparing == mironoMediaPlayer.getCurrentStatus()
					|| IPlayer.Status.IDLE == mironoMediaPlayer.getCurrentStatus()) {
				progressBar.setVisibility(View.VISIBLE);

			}

			break;
		case 3:

			// A message whose index is no longer current, or that arrives while the list is open,
			// is dropped.
			if (msg.arg1 == currentIndex
					&& channelListView.getVisibility() == View.INVISIBLE) {
				doPlayAsyncTask();

			}

			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:

			progressBar.setVisibility(View.INVISIBLE);
			break;

		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			progressBar.setVisibility(View.VISIBLE);

			break;

		default:
			break;
		}
	}

	@Override
	protected void execGC() {

	}

	@Override
	protected void onStop() {

		Log.d(TAG, "----------------onStop");
		// Setting the flag before releasing the player means a task finishing later will not
		// prepare it.
		mIsStopped = true;
		stopHideTimer();
		stopListHideTimer();
		channelListView.setVisibility(View.INVISIBLE);
		recommendView.setVisibility(View.INVISIBLE);

		if (mironoMediaPlayer != null) {
			mironoMediaPlayer.release();
		}

		super.onStop();
	}

	@Override
	protected void onDestroy() {

		Log.d(TAG, "----------------onDestroy");

		// Read back by the next loader to restore the channel position.
		LocalManager.GetInstance().saveLocal("lunboIndex", currentIndex + "");
		stopHideTimer();
		stopListHideTimer();
		unregisterReceiver(netWorkChangeBroadcastReceiver);

		// Saves recommendView's position when it is non-negative, otherwise the recomIndex loaded
		// earlier.
		LocalManager.GetInstance()
				.saveLocal("recomIndex", String.valueOf(recommendView.getCurrentIndex() >= 0
						? recommendView.getCurrentIndex() : recomIndex));

		if (userActionReportInfo != null) {
			userActionReportInfo.setModuletype("exitRecommend");
			UserActionReportManager.GetInstance().report(
					userActionReportInfo,"return");
		}

		if (mironoMediaPlayer != null) {
			mironoMediaPlayer.release();
		}

		// When opened with from "lunbo", closing this screen opens the home screen.
		if ("lunbo".equals(from)) {

			Intent intent = new Intent(this, HomeActivity.class);

			startActivity(intent);

		}

		super.onDestroy();
	}

	private class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager conManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Any connected network dismisses the dialog and returns. If none is connected, or the
			// manager is null, the dialog is shown.
			if (conManager != null) {
				NetworkInfo[] infos = conManager.getAllNetworkInfo();
				for (int i = 0; i < infos.length; i++) {
					NetworkInfo.State state = infos[i].getState();
					if (NetworkInfo.State.CONNECTED == state) {
						if (netAlertDialog != null) {
							netAlertDialog.dismiss();
						}

						return;
					}
				}
			}

			if (netAlertDialog != null) {
				netAlertDialog.show();
			}
		}

	}

	private class PlayAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			LogUtil.d("PlayAsyncTask---------->onPreExecute");
			mIsPlayAsyncTaskRunning = true;
		}

		@Override
		protected Void doInBackground(Void... params) {
			LogUtil.d("PlayAsyncTask---------->doInBackground");
			LogUtil.d("PlayAsyncTask---------->reset--------->start");
			// The reset runs on the background thread; prepareLive then runs in onPostExecute on
			// the UI thread.
			mironoMediaPlayer.reset();
			LogUtil.d("PlayAsyncTask---------->reset--------->end");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			LogUtil.d("PlayAsyncTask---------->onPostExecute");
			if (!mIsStopped) {
				mironoMediaPlayer.prepareLive(currentChannelItem.getChannelId(), "",
						currentChannelItem.getTitle(), "", "", "", "", "", "", "",
						"", ""); // 调用电视直播接口
			}
			mIsPlayAsyncTaskRunning = false;
		}

	}

	private class ProgressBarAsyncTask extends AsyncTask<Void, Void, ChannelItem> {

		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected ChannelItem doInBackground(Void... params) {
			// Report entries are built for at most the first three films, at positions CR1 to CR3.
			films = MovieManager.GetInstance().getMironoRecommenendedBottom();

			List<ActionInfo.Epg> userActionReportInfosRecom = new ArrayList<ActionInfo.Epg>();
			for (int i = 0; films != null && i < 3 && i < films.size(); i++) {
				ActionInfo.Epg epg = new ActionInfo.Epg("Lunbo");
				epg.setFocusid(films.get(i).getMid());
				epg.setPosition("CR" + (i + 1));

				epg.setModuletype("channelRecommend");
				epg.setFocustype("content");

				userActionReportInfosRecom.add(epg);

			}

			recommendView.setUserActionReportInfos(userActionReportInfosRecom);

			TodayProgramInfo todayProgramInfo = LiveManager.GetInstance()
					.getTodayProgramInfo("2");

			// Only the first assortment's channels are used. A null info, an empty assortment list
			// or an empty channel list returns null, which onPostExecute turns into
			// sendNetFailMessage.
			if (todayProgramInfo == null) {
				return null;
			}

			List<AssortItem> assortItems = todayProgramInfo.getAssortList();

			if (assortItems == null || assortItems.size() == 0) {
				return null;
			}

			AssortItem assortItem = assortItems.get(0);

			channelList = assortItem.getChannelList();
			itemSize = channelList.size();

			if (itemSize == 0) {
				return null;
			}

			String index = LocalManager.GetInstance().getLocal("recomIndex",
					"0");
			// Expects the stored value to be an integer string; the default is "0".
			recomIndex = Integer.parseInt(index);

			List<ActionInfo.Epg> userActionReportInfos4Top = new ArrayList<ActionInfo.Epg>();
			// One report entry per channel, with the channel's list index as its position.
			for (int i = 0; i < itemSize; i++) {
				ActionInfo.Epg epg = new ActionInfo.Epg("Lunbo");
				epg.setFocusid(channelList.get(i).getChannelId());
				epg.setPosition(String.valueOf(i));

				epg.setModuletype("channel");
				epg.setFocustype("content");
				userActionReportInfos4Top.add(epg);
			}

			channelListView
					.setUserActionReportInfos(userActionReportInfos4Top);

			String strIndex = LocalManager.GetInstance().getLocal("lunboIndex",
					"-1");

			ChannelItem channelItem = null;

			// The default "-1" selects the first channel. A saved index at or past the end, for
			// example 7 with 5 channels, resets to 0.
			if ("-1".equals(strIndex)) {
				channelItem = channelList.get(0);
			} else {
				currentIndex = Integer.parseInt(strIndex);
				if (currentIndex >= itemSize) {
					currentIndex = 0;
				}
				channelItem = channelList.get(currentIndex);
			}

			return channelItem;
		}

		@Override
		protected void onPostExecute(ChannelItem channelItem) {

			if (channelItem == null) {
				sendNetFailMessage();
				return;
			}

			// Runs on the UI thread, so the views are filled here from the lists the background
			// step stored.
			channelListView.setData(channelList, currentIndex);

			LogUtil.d("recomIndex------------->" + recomIndex);

			recommendView.setData(
					ConvertUtil.changeFilmListToItemList(films, false),
					recomIndex);

			currentChannelItem = channelItem;
			// Skipped if the activity stopped while loading; onResume then sees currentChannelItem
			// and replays it through doPlayAsyncTask.
			if (!mIsStopped) {
				mironoMediaPlayer.prepareLive(channelItem.getChannelId(), "",
						channelItem.getTitle(), "", "", "", "", "", "", "", "",
						""); // 调用电视直播接口
			}
		}
	}

}
