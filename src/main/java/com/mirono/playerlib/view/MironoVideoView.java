/*
 * A RelativeLayout that stacks a MironoMediaPlayer surface, a ControllerView overlay and two hint
 * labels, and drives playback of a PlayItem list from remote-control keys. Playing an item starts
 * in doPlayItem, which asks the IPlayItemListener for play data on a new thread and posts
 * PLAY_ITEM_SUCCESS or PLAY_ITEM_FAIL to the handler. doPlay then calls prepare, and the player's
 * onPrepared posts START_PLAY, which starts playback at the saved resume time. java.util.Timer
 * tasks and a single-thread executor only post message codes, so the periodic UI work runs inside
 * the handler. For series playback, pages of items are fetched on a background thread and merged
 * into the play list by assemblyList under the view's monitor.
 */
package com.mirono.playerlib.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gntv.tv.common.utils.DisplayManager;
import com.gntv.tv.common.utils.LocalManager;
import com.gntv.tv.common.utils.LogTimeUtil;
import com.gntv.tv.common.utils.LogUtil;
import com.belsalio.sdk.core.base.AdEvent;
import com.mirono.player.lib.core.MironoMediaPlayer;
import com.mirono.player.lib.core.MironoMediaPlayer.PlayType;
import com.mirono.player.lib.core.MironoMediaPlayerListener;
import com.mirono.player.lib.core.interfaces.IPlayer.Status;
import com.mirono.playerlib.R;
import com.mirono.playerlib.util.DisplayUtil;
import com.mirono.playerlib.util.LogMironoPlayer;
import com.mirono.playerlib.view.standard.ControllerView;
import com.mirono.playerlib.view.standard.DSJListView;
import com.mirono.playerlib.view.standard.PlaySeriesListView;
import com.mirono.statistics.report.ReportManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @description：封装好的视频播放view
 */
public class MironoVideoView extends RelativeLayout {
	/**
	 * These match android.media.MediaPlayer's MEDIA_INFO_BUFFERING_START and
	 * MEDIA_INFO_BUFFERING_END. They serve both as onInfo codes and as handler message codes, and
	 * they do not clash with the message codes 1 to 14 below.
	 */
	private static final int MEDIA_INFO_BUFFERING_START = 701;
	private static final int MEDIA_INFO_BUFFERING_END = 702;
	private String TAG = MironoVideoView.class.getName();
	/**
	 * Values for playType, set through setMulitPlayType. MULTI makes up/down open the film
	 * selector and lets doPlayItem and GET_PLAY_ITEM_SUCCESS build the series list. SINGLE shows
	 * the episode list instead, and only when there is more than one item.
	 */
	public static final int PLAY_FILM_TYPE_SINGLE = 0;
	public static final int PLAY_FILM_TYPE_MULTI = 1;
	/**
	 * Handler message codes. Timer threads and background loaders post these so that the work they
	 * trigger runs on the handler's thread.
	 */
	private static final int BEGIN_COUNTDOWN_TIMERTASK = 6;
	private static final int BEGIN_PLAYER_TIMER = 5;
	private static final int UPDATE_PROGRESS = 7;
	private static final int START_PLAY = 1;
	private static final int SEEK_START_LEFT = 2;
	private static final int SEEK_START_RIGHT = 3;
	private static final int SEEK_END = 4;
	private static final int PLAY_ITEM_SUCCESS = 8;
	private static final int PLAY_ITEM_FAIL = 9;
	private static final int GET_PLAY_ITEM_SUCCESS = 10;
	private static final int GET_PLAY_ITEM_FAIL = 11;
	private static final int SET_SPEED = 13;
	private static final int HIND_SEEKBAR = 12;
	private static final int HIDE_HINTJUMP_VIEW = 14;
	/**
	 * Set to null by release, after which doPlay no longer prepares and the countdown text is no
	 * longer updated.
	 */
	private Context mContext;
	private MironoMediaPlayer mironoMediaPlayer = null;
	private ControllerView controlllerView = null;
	private TextView beginPlaytv = null;
	private TextView hintJumptv = null;
	/**
	 * Each Timer is paired with its task, and the cancel helpers stop and null both. A cancelled
	 * java.util.Timer cannot be scheduled again, so each start builds a fresh pair.
	 */
	private CountDownTimerTask countDownTimerTask = null;
	private Timer countDownTimer = null;
	private Timer updateProgressTimer = null;
	private TimerTask updateProgressTimerTask = null;
	private Timer onKeyUpTimer = null;
	private TimerTask onKeyUpTimerTask = null;
	/**
	 * Callbacks for leaving the player. onExit comes from the player's exit callback and from the
	 * confirm key in the Error state, onCompleted comes from onCompletion, and canExit is relayed
	 * unchanged from the player.
	 */
	public interface IVideoViewExitListener{
		//点击退出键回调
		void onExit();
		//播放完成回调
		void onCompleted();
		//广告在初始化时是否可以退出
		void canExit(boolean canExit);
	}
	private IVideoViewExitListener mVideoViewExitListener = null;
	private IPlayItemListener mPlayItemListener = null;
	/**
	 * The very list object passed to playItems. assemblyList may clear and refill it in place, so
	 * the caller's list changes too.
	 */
	private List<PlayItem> mPlayItemList;//当前数据集合
	/**
	 * Merge buffer built by assemblyList. It is null until the first merge and again after reset.
	 */
	private List<PlayItem> totalPlayItemList;
	private IVideoViewListener mVideoViewListener = null;
	private PlayItem mCurrentPlayItem;//当前每条数据对象
	/**
	 * Index into mPlayItemList, whereas seriesIndex is the position in the full series; playItems
	 * derives one from the other with a modulo.
	 */
	private int mPlayIndex;//当前是第几集
	/**
	 * Last position in milliseconds read by the progress tick. It is reported in the pause,
	 * resume, buffer and stop callbacks.
	 */
	private int currentPosition;
	/**
	 * Read at onPrepared, and read again by the progress tick while it is still 0 or less.
	 */
	private int duration;
	/**
	 * True while left/right presses are moving the bar. The progress tick then leaves the bar
	 * alone, so it does not jump back to the playing position.
	 */
	private boolean isSeek = false;
	/**
	 * Seconds added per seek step; being static, it is shared by every instance of this view. It
	 * grows by 10 per key message and is cleared by SEEK_END and reset.
	 */
	private static int seek_time = 0;
	/**
	 * Both flags are conditions of the restart-from-start branch in doPausePlay; isFirstBeginPlay
	 * turns false after that restart has happened once.
	 */
	private boolean isFirstBeginPlay = true;
	private boolean isBeginPlay = true;
	/**
	 * These record which half of the merge has run. Once both are true, assemblyList replaces the
	 * contents of mPlayItemList with the merged list.
	 */
	private boolean isPlayItem = false;
	private boolean isSeriesItem = false;
	/**
	 * Set by the player's canSeek callback. It gates seeking, the list keys and the restart from
	 * the start, and it selects doPause over doADPause.
	 */
	private boolean canSeek = true;
	/**
	 * True from onPrepared until releaseUITime; key handling for seeking and for the lists needs
	 * it.
	 */
	private boolean isPrepared = false;
	/**
	 * Makes doPlayItem merge the play list only for the first successful item after construction
	 * or reset.
	 */
	private boolean isFirst = true;
	/**
	 * Keeps the speed loop running. stopSpeedThreadPool clears it, and the loop exits at its next
	 * check.
	 */
	private boolean loop = true;
	private boolean isShowJump = true;
	private int playType;
	/**
	 * Countdown counter; starting at 11 makes the first tick show 10. It stays at 0 after a
	 * countdown ends until reset, so doPausePlay then pauses instead of restarting from the start.
	 */
	private int recLen = 11;
	private ExecutorService exec;
	/**
	 * Read from LocalManager in playItems, default "3", and passed to prepare. The skip-intro hint
	 * appears only when it equals "3" and isJumpPlay is "1".
	 */
	private String jumpType = "3";
	/**
	 * Replaced by onPrepared only when the player supplies a non-empty value.
	 */
	private String isJumpPlay = "0"; // 是否自动跳过片头
	/*
	 * 点播回看
	 */
	private String isLiveShow = "0";

	/**
	 * 点击切换数据 flag
	 */
	private static final int FLAG_CHANGE_LIST_PLAYITEM = 100;
	/**
	 * Arguments to assemblyList: SERIESITEM marks that seriesItemList has arrived, PLAYITEM marks
	 * that the first played item has been confirmed.
	 */
	private static final int FLAG_CHANGE_LIST_SERIESITEM = 101;
	// 设置单页获取的数据
	private static final int pagerItemSize = 24;
	private int totalSize;
	private int seriesIndex;
	/**
	 * Full series, collected either by playItems or by the page fetch. When the fetch thread
	 * writes it, that thread holds the view's monitor.
	 */
	private List<PlayItem> seriesItemList = new ArrayList<PlayItem>();
	// Changed on reset or a new series, so an older page fetch discards its result.
	private int seriesGeneration;

	public MironoVideoView(Context context) {
		super(context);
		init(context);
	}

	public MironoVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MironoVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * The Handler is created without a Looper argument, so it binds to the Looper of the thread
	 * that constructs the view, and every case below runs there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case START_PLAY:
				Log.e(TAG, "handleMessage ------> START_PLAY："
						+ mCurrentPlayItem.continuePlayTime);
				if (mironoMediaPlayer != null) {
					// Cancelling first keeps a single progress timer even if START_PLAY arrives
					// twice.
					cancelUpdateProgressTimer();
					startUpdateProgressTimer();
					// continuePlayTime is in seconds and start takes milliseconds, so a resume
					// point of 95 starts at 95000.
					if (mCurrentPlayItem.continuePlayTime > 0) {
						mironoMediaPlayer
								.start(mCurrentPlayItem.continuePlayTime * 1000);
						LogTimeUtil.logTime("onstart----seek----");
					} else {
						LogTimeUtil.logTime("onstart---not seek-----");
						mironoMediaPlayer.start(0);
					}
					controlllerView.showPlayStatus(Status.Playing);
					if (mCurrentPlayItem.continuePlayTime > 0) {
						notifyOnStart(mCurrentPlayItem.continuePlayTime);
					} else {
						// 不需要续播，但仍需要返回0
						notifyOnStart(0);
					}
					// 开启上报
					ReportManager.getInstance().onAppLiveRosuem();

				}
				break;
			case BEGIN_COUNTDOWN_TIMERTASK:
				// recLen is lowered before it is shown, so the starting value 11 appears as 10 on
				// the first tick. When it reaches 0, the timer is cancelled and the label hidden
				// in the same message.
				recLen--;
				if (mContext != null) {
					beginPlaytv.setText(mContext.getString(R.string.begin_play)
							+ " " + recLen);
				}
				if (recLen < 1) {
					cancelCountDownTimer();
					beginPlaytv.setVisibility(View.GONE);
				}
				break;
			case BEGIN_PLAYER_TIMER:
				// Runs one second after onSeek showed the label. Cancelling first prevents two
				// countdown timers running together.
				cancelCountDownTimer();
				startCountDownTimer();
				break;
			case UPDATE_PROGRESS:
				if (mironoMediaPlayer != null && !isSeek) {
					// Duration is read again only while it is still 0 or less, for example when
					// onPrepared read it too early.
					if (duration <= 0) {
						duration = mironoMediaPlayer.getDuration();
					}
					currentPosition = mironoMediaPlayer.getCurrentPosition();
					LogMironoPlayer.i("--------UPDATE_PROGRESS----------currentPosition: "
							+ currentPosition + " duration :" + duration);
					controlllerView.updatePlayStatus(currentPosition, duration,
							isSeek);
				}
				break;
			case SEEK_START_LEFT:
			case SEEK_START_RIGHT:
				// The first left/right press only reveals the progress bar. Later presses while it
				// is visible move the shown position by seek_time + 10 seconds, so steps grow 10,
				// 20, 30 seconds and so on. seek_time is held at 120 once it passes it, which
				// makes 130 the largest step.
				if (controlllerView.getProgressVisibility() == View.VISIBLE) {
					isSeek = true;
					setSeekDiaplayTime(seek_time + 10, msg.what);
					seek_time = seek_time + 10;
					if (seek_time >= 120) {
						seek_time = 120;
					}
				} else {
					controlllerView.showProgressBar();
				}
				// Cancelling the hide timer keeps the bar up while key messages keep arriving;
				// onKeyUp starts it again.
				cancelonKeyUpTimer();
				break;
			case SEEK_END:
				// Resumes a paused player before seeking to the bar position in milliseconds. The
				// preparing display stays until onSeekComplete posts MEDIA_INFO_BUFFERING_END.
				isSeek = false;
				seek_time = 0;
				LogMironoPlayer
						.i("--------SEEK_END----------"
								+ controlllerView.getProgressPosition());
				LogTimeUtil.logTime("start seek--------");
				if (mironoMediaPlayer.getCurrentStatus() == Status.Pause) {
					mironoMediaPlayer.start();
				}
				mironoMediaPlayer.seekTo(controlllerView
						.getProgressPosition());
				controlllerView.doPlay();
				handler.sendEmptyMessage(MEDIA_INFO_BUFFERING_START);
				break;
			case PLAY_ITEM_SUCCESS:
				// doPlay runs here because doPlayItem's background thread only posts the result.
				doPlay((PlayType) msg.obj);
				break;
			case PLAY_ITEM_FAIL:
				if (mVideoViewListener != null) {
					// Error details travel in the Bundle filled by doPlayItem; the second argument
					// to onError is empty on this path.
					Bundle bundle = msg.getData();
					String errorCode = bundle.getString("errorCode");
					String errorMsg = bundle.getString("errorMsg");
					mVideoViewListener.onError(errorCode, "", errorMsg);
				}
				break;
			case GET_PLAY_ITEM_SUCCESS:
				// Only multi mode pushes the series list into the controller.
				if (playType == PLAY_FILM_TYPE_MULTI) {
					controlllerView.setData(seriesItemList, totalSize,
							seriesIndex);
				}
				break;
			case GET_PLAY_ITEM_FAIL:
				Toast.makeText(mContext, "获取列表信息失败", Toast.LENGTH_SHORT).show();
				break;
			case MEDIA_INFO_BUFFERING_START:
				// Also posted by onInfo, onAdEvent and SEEK_END. It shows the preparing state and
				// notifies bufferStart.
				controlllerView.showPlayStatus(Status.Preparing);
				notifyOnBufferStart();
				break;
			case MEDIA_INFO_BUFFERING_END:
				controlllerView.showPlayStatus(Status.Prepared);
				notifyOnBufferEnd();
				break;
			case SET_SPEED:
				if (controlllerView != null) {
					controlllerView.setSpeedText();
				}
				break;
			case HIND_SEEKBAR:
				// Fires 2 s after a left/right key up and restores the playing display unless the
				// user has paused.
				if (mironoMediaPlayer != null
						&& mironoMediaPlayer.getCurrentStatus() != Status.Pause) {
					controlllerView.showPlayStatus(Status.Playing);
				}
				break;
			case HIDE_HINTJUMP_VIEW:
				hintJumptv.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 如果是二级列表中的数据，合并为完整的播放列表
	 * 
	 * @param flag
	 */
	private synchronized void assemblyList(int flag) {
		// Merges whichever source arrives first and patches it with the other. If the played item
		// comes first, the buffer copies mPlayItemList; if the series comes first, it copies
		// seriesItemList. On the second call the buffer holds the series, and every entry equal to
		// the one at seriesIndex is replaced by mPlayItemList.get(0). This requires a valid
		// seriesIndex and a non-empty mPlayItemList. Example: 30 fetched items, seriesIndex 12 and
		// one play item X give 30 entries with X at 12.
		if (totalPlayItemList == null) {
			totalPlayItemList = new ArrayList<PlayItem>();
			if (flag == FLAG_CHANGE_LIST_PLAYITEM) {
				isPlayItem = true;
				totalPlayItemList.addAll(mPlayItemList);
			} else {
				isSeriesItem = true;
				totalPlayItemList.addAll(seriesItemList);
			}
		} else {
			if (flag == FLAG_CHANGE_LIST_SERIESITEM) {
				isSeriesItem = true;
				totalPlayItemList.clear();
				totalPlayItemList.addAll(seriesItemList);
			} else {
				isPlayItem = true;
			}

			Collections.replaceAll(totalPlayItemList,
					totalPlayItemList.get(seriesIndex),
					mPlayItemList.get(0));
		}

		// Only after both sources have been seen does mPlayItemList become the merged list. It is
		// cleared and refilled in place.
		if (isPlayItem && isSeriesItem) {
			mPlayItemList.clear();
			mPlayItemList.addAll(totalPlayItemList);
		}
	}

	// 设置快进、快退的显示时间 -- seekBar的单位是毫秒
	protected void setSeekDiaplayTime(int seek_time, int seekType) {
		// The position is worked in whole seconds. Example: bar at 65400 ms, moving right with
		// seek_time 20, gives 65.4 + 20 = 85.4, truncated to 85 and sent as 85000 ms. max is used
		// only in the log line.
		double progress = controlllerView.getProgressPosition() / 1000.0;
		double max = controlllerView.getMax() / 1000L;
		boolean direction = true;
		switch (seekType) {
		case SEEK_START_LEFT:
			direction = false;
			progress = (int) (progress - seek_time);
			break;
		case SEEK_START_RIGHT:
			direction = true;
			progress = (int) (progress + seek_time);
			break;
		}
		LogMironoPlayer.i("--------setSeekDiaplayTime----------" + "progress: "
				+ progress + "   max : " + max);
		controlllerView.setSeekProgress((int) (progress * 1000), direction);
	}

	private void init(Context context) {
		mContext = context;
		// Children are added in this order: player first, then controller over it, then the two
		// labels. RelativeLayout draws later children on top. DisplayManager is initialised before
		// any child is built.
		setFocusable(true);
		setFocusableInTouchMode(true);
		setClickable(true);
		// 高度和宽度是标准相对屏幕的
		DisplayManager.GetInstance().init(context);
		initMeidaPlayerView(context);
		initControlView(context);
		initBeginPlayView(context);
		initHintJumpView(context);
	}

	private void initHintJumpView(Context context) {
		hintJumptv = new TextView(mContext);
		hintJumptv.setBackgroundResource(R.drawable.cs_play_tv_begin_bg);
		hintJumptv.setPadding(14, 5, 14, 5);
		LayoutParams beginPlayParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		hintJumptv.setTextColor(Color.parseColor("#f1f1f1"));
		hintJumptv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DisplayUtil.sp2px(24, mContext));
		// This label sits centred 150 dp above the bottom edge, while the countdown label is
		// aligned to the right.
		beginPlayParams.bottomMargin = (int) DisplayUtil.dip2px(150, mContext);
		beginPlayParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		beginPlayParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		hintJumptv.setText("已为您跳过片头，请到设置中设置");
		addView(hintJumptv, beginPlayParams);
		hintJumptv.setVisibility(View.INVISIBLE);

	}

	private void initMeidaPlayerView(Context context) {
		mironoMediaPlayer = new MironoMediaPlayer(context);
		RelativeLayout.LayoutParams params = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mironoMediaPlayer.setLayoutParams(params);
		addView(mironoMediaPlayer);
		initMediaPlayer();
		// The speed loop is started only here, at construction; release, onCompletion and the back
		// key stop it.
		startGetDownspeed();
	}

	private void initMediaPlayer() {
		mironoMediaPlayer.setMediaPlayerListener(new MironoMediaPlayerListener() {

			@Override
			public void onSeekComplete() {
				// Ends the buffering display that SEEK_END started.
				handler.sendEmptyMessage(MEDIA_INFO_BUFFERING_END);
				Log.e("TAG", "onSeekComplete----------->");
				LogTimeUtil.logTime("onSeekComplete--------");
			}

			@Override
			public void onSeek(int pos) {
				Log.e("TAG", "ONSEEK----------->" + pos);
				LogTimeUtil.logTime("onSeek--------");
				// After a resume seek, the skip-intro hint is suppressed.
				isShowJump = false;
				if (mironoMediaPlayer != null) {
					mironoMediaPlayer.seekTo(pos);
				}
				if (mCurrentPlayItem.continuePlayTime > 0) {// 判断，只有视频有续播时间才会在前部显示倒数时间，否则不会显示
					beginPlaytv.setVisibility(View.VISIBLE);
					// One second later, BEGIN_PLAYER_TIMER starts the countdown during which
					// confirm restarts from the start.
					handler.sendEmptyMessageDelayed(BEGIN_PLAYER_TIMER, 1000);
				}
			}

			@Override
			public void onPrepared(boolean isPreview, int previewTime,
					String isLiveShow, String isJumpPlay) {
				LogTimeUtil.logTime("onPrepared----");
				LogMironoPlayer.i(TAG + "---------------->onPrepared ");
				Log.e(TAG, "onPrepared----------------> ");
				// START_PLAY performs the actual start on the handler thread. isPrepared unlocks
				// seeking and the list keys.
				handler.sendEmptyMessage(START_PLAY);
				controlllerView.showPlayStatus(Status.Prepared);
				duration = mironoMediaPlayer.getDuration();
				isPrepared = true;
				// isLiveShow is always replaced, while isJumpPlay is replaced only when non-empty,
				// so an empty value keeps the last setting.
				MironoVideoView.this.isLiveShow = isLiveShow;
				if (!TextUtils.isEmpty(isJumpPlay)) {
					MironoVideoView.this.isJumpPlay = isJumpPlay;
				}
				LogUtil.d("MironoVideoView------>onPrepared-----------isLiveShow-----> "
						+ isLiveShow);
				LogUtil.d("MironoVideoView------>onPrepared-----------isJumpPlay-----> "
						+ isJumpPlay);
				notifyOnPrepared(isPreview, previewTime);

			}

			@Override
			public boolean onInfo(int what, int extra) {
				// Returns true only for the codes it maps to a buffering message; every other code
				// returns false.
				boolean flag = true;
				switch (what) {
				case MEDIA_INFO_BUFFERING_START:
				case 32773:
				case 722:
					handler.sendEmptyMessage(MEDIA_INFO_BUFFERING_START);
					break;
				case MEDIA_INFO_BUFFERING_END:
				case 32774:
					handler.sendEmptyMessage(MEDIA_INFO_BUFFERING_END);
					break;
				default:
					flag = false;
					break;
				}
				return flag;
			}

			@Override
			public void onExit() {
				Log.e(TAG, "ONEXIT");
				if (mVideoViewExitListener != null) {
					mVideoViewExitListener.onExit();
				}
			}

			@Override
			public boolean onError(int what, int extra, String errorCode,
					String errorCodeOther, String errorMsgOther) {
				Log.d(TAG, "--------onError ----------" + "what " + what
						+ "extra " + extra + " errorCodeOther: "
						+ errorCodeOther + " errorMsgOther: " + errorMsgOther);
				// "0"播放正常
				if ("0".equals(errorCode)) {
					return false;
				}
				// Any other code goes to the listener. The callback returns false in both cases.
				if (mVideoViewListener != null) {
					mVideoViewListener.onError(errorCode, errorCodeOther,
							errorMsgOther);
				}
				return false;
			}

			@Override
			public void onCompletion() {
				// Completion is reported before the index moves, so the listener sees the finished
				// item's index.
				notifyOnPlayCompleted();
				// Net effect: with an exit listener set, mPlayIndex stays on the finished item;
				// without one, it moves to the next. Clearing the resume time means replaying the
				// item starts from 0.
				mPlayIndex += 1;
				mCurrentPlayItem.continuePlayTime = 0;
				releaseUITime();
				if (mVideoViewExitListener != null) {
					Log.e(TAG, "onCompletion-------》onexit");
					stopSpeedThreadPool();
					mPlayIndex -= 1;// 这个地方需要做下处理，在停止播放后，mplayIndex会指向是下一个视频了

					mVideoViewExitListener.onCompleted();
				}
			}

			@Override
			public void onBufferingUpdate(int percent) {
			}

			@Override
			public void onAdEvent(AdEvent e) {
				// For loading ads, AD_START ends the buffering display and any other status starts
				// it.
				if (e.getAdType() == AdEvent.AdType.LOADING) {
					if (e.getAdStatus() == AdEvent.AdStatus.AD_START) {
						handler.sendEmptyMessage(MEDIA_INFO_BUFFERING_END);
					} else {
						handler.sendEmptyMessage(MEDIA_INFO_BUFFERING_START);
					}
				}
			}

			@Override
			public void canSeek(boolean canSeek) {
				Log.e(TAG, "canSeek----->" + canSeek);
				MironoVideoView.this.canSeek = canSeek;
			}

			@Override
			public void canExit(boolean flag) {
				if (mVideoViewExitListener != null) {
					mVideoViewExitListener.canExit(flag);
				}
			}

			@Override
			public void onMovieStart() {
				notifyOnMovieStart();
				// isShowJump is only ever cleared in this class, here, in onSeek and in
				// doPlaySeekTo, so the hint shows at most once per view. It also needs no resume
				// time, isJumpPlay "1" and jumpType "3". HIDE_HINTJUMP_VIEW hides it 5 s later.
				if (mCurrentPlayItem.continuePlayTime <= 0 && isShowJump
						&& "1".equals(isJumpPlay) && "3".equals(jumpType)) {
					LogTimeUtil.logTime("onSeekComplete--------");
					hintJumptv.setVisibility(View.VISIBLE);
					handler.sendEmptyMessageDelayed(HIDE_HINTJUMP_VIEW, 5000);
					isShowJump = false;
				}
			}
		});
	}

	/**
	 * 释放所有资源
	 */
	public void release() {
		// Unlike onStop, this drops the player and context references. Afterwards, notify methods
		// that check the player stay silent and doPlay does nothing.
		stopSpeedThreadPool();
		if (mironoMediaPlayer != null) {
			mironoMediaPlayer.release();
			mironoMediaPlayer = null;
			mContext = null;
		}
	}

	/**
	 * 停止计时器，记录续播时间并释放播放器
	 */
	public void onStop() {
		// The position is saved in whole seconds, so 95430 ms becomes 95, before releasing the
		// player. onStart can then resume the same item through START_PLAY. The player reference
		// itself is kept.
		cancelCountDownTimer();
		cancelonKeyUpTimer();
		cancelUpdateProgressTimer();
		if (mCurrentPlayItem != null && mironoMediaPlayer != null) {
			mCurrentPlayItem.continuePlayTime = mironoMediaPlayer
					.getCurrentPosition() / 1000;
		}
		if (mironoMediaPlayer != null) {
			mironoMediaPlayer.release();
		}
	}

	/**
	 * 初始化的时候播放项目的Activity，需要执行这一个方法
	 */
	public void onStart(PlayType chargeType) {
		// Replays the item at mPlayIndex; any resume time saved by onStop is applied in
		// START_PLAY.
		doPlayItem(mPlayIndex, chargeType);
	}

	/**
	 * 刷新和重新播放
	 */
	public void refreshCurrent(PlayType chargeType) {
		Log.e(TAG, "MironoVideoView------> restart");
		// Clears prepared state and timers before resetting the player, so keys are ignored until
		// the replayed item is prepared again.
		releaseUITime();
		mironoMediaPlayer.reset();
		doPlayItem(mPlayIndex, chargeType);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back only stops the hide, progress and speed timers. The key still goes to super, so
			// the host handles leaving.
			cancelonKeyUpTimer();
			cancelUpdateProgressTimer();
			stopSpeedThreadPool();
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			// The lists open only after onPrepared and while seeking is allowed. Single mode also
			// needs at least two items.
			if (canSeek && isPrepared) {
				if (playType == PLAY_FILM_TYPE_MULTI) {
					controlllerView.showFilmSelecterView();
				} else {
					if (mPlayItemList.size() > 1) {
						controlllerView.showDSJPlayList();
					}
				}
			}
			return true;// 返回true，加入控制是否显示片库列表，如显示，不执行动作
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// Seeking is refused when isLiveShow is "2". The key still falls through to super.
			if (canSeek && isPrepared) {
				if (!"2".equals(isLiveShow)) {
					handler.sendEmptyMessage(SEEK_START_LEFT);
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (canSeek && isPrepared) {
				if (!"2".equals(isLiveShow)) {
					handler.sendEmptyMessage(SEEK_START_RIGHT);
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
			// Pause or Playing toggles playback, except when isLiveShow is "2", and Error exits;
			// both cases then fall through to super. Any other state, or a released player,
			// consumes the key.
			if (mironoMediaPlayer != null) {
				Status status = mironoMediaPlayer.getCurrentStatus();
				if (status == Status.Pause || status == Status.Playing) {
					if (!"2".equals(isLiveShow)) {
						doPausePlay();
					}
					break;
				} else if (status == Status.Error) {
					if (mVideoViewExitListener != null) {
						mVideoViewExitListener.onExit();// 100k错误码点击确定退出
					}
					break;
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// Starts the 2 s hide timer and commits the seek. The method returns false in every
			// case.
			if (isPrepared && canSeek && !"2".equals(isLiveShow)) {
				startonKeyUpTimer();
				handler.sendEmptyMessage(SEEK_END);
			}
			break;
		}
		return false;
	}

	private void doPausePlay() {
		// IDLE is ignored and Pause resumes. Any other state either restarts from 0 during the
		// countdown or pauses.
		Status status = mironoMediaPlayer.getCurrentStatus();
		LogUtil.d(TAG + "doPausePlay---------------status---->" + status);
		if (status == Status.IDLE) {
			return;
		} else if (status == Status.Pause) {
			mironoMediaPlayer.start();
			controlllerView.doPlay();
			controlllerView.showPlayStatus(Status.Playing);
			notifyOnResume();
		} else {
			// While the countdown for a resumed item runs, confirm restarts from the start once
			// instead of pausing.
			if (isFirstBeginPlay && mCurrentPlayItem.continuePlayTime > 0
					&& isBeginPlay && recLen > 0 && isPrepared && canSeek) {// 倒计时期间确定键从头播放
				doPlaySeekTo(0);
				isFirstBeginPlay = false;
			} else {
				if (status != Status.Pause) {
					mironoMediaPlayer.pause();
				}
				// With seeking locked, the controller shows its ad pause display.
				if (canSeek) {
					controlllerView.doPause();
				} else {
					controlllerView.doADPause();
				}
				notifyOnPause();
			}
		}
	}

	public void reset() {
		// doStop runs first, so the stop is reported with the old item and position before the
		// fields are cleared. The generation bump makes a running page fetch discard its result.
		doStop();
		mironoMediaPlayer.reset();
		synchronized (this) {
			seriesGeneration++;
		}
		isSeek = false;
		isFirstBeginPlay = true;
		isBeginPlay = true;
		isPlayItem = false;
		isSeriesItem = false;
		canSeek = true;
		isPrepared = false;
		isFirst = true;
		loop = true;
		seek_time = 0;
		currentPosition = 0;
		duration = 0;
		// playType goes back to PLAY_FILM_TYPE_SINGLE.
		playType = 0;
		recLen = 11;
		mPlayIndex = 0;
		totalSize = 0;
		seriesIndex = 0;
		isLiveShow = "0";
		mCurrentPlayItem = null;
		mPlayItemList = null;
		totalPlayItemList = null;
		seriesItemList.clear();
		if (beginPlaytv.getVisibility() == View.VISIBLE) {
			beginPlaytv.setVisibility(View.GONE);
		}

	}

	/**
	 * 仅仅是停止播放，其他不释放
	 */
	public void doStop() {
		// stop is sent only once the player has been prepared.
		if (mironoMediaPlayer != null && isPrepared) {
			mironoMediaPlayer.stop();
		}
		// notifyOnStop must run before releaseUITime. releaseUITime sets canSeek back to true,
		// which would change the position notifyOnStop reports.
		notifyOnStop();
		releaseUITime();
	}

	private void releaseUITime() {
		// Clearing isPrepared disables seeking and the list keys until the next onPrepared.
		isPrepared = false;
		canSeek = true;
		cancelCountDownTimer();
		cancelonKeyUpTimer();
		LogUtil.d("MironoViedoView------------------->releaseUITime");
		MironoVideoView.this.cancelUpdateProgressTimer();
	}

	private void doPlaySeekTo(int msec) {
		// Used with 0 by the countdown confirm. It hides the countdown and may show the skip-intro
		// hint, which clears isShowJump.
		controlllerView.doPlay();
		mironoMediaPlayer.seekTo(msec);
		beginPlaytv.setVisibility(View.GONE);
		if ("1".equals(isJumpPlay) && "3".equals(jumpType)) {
			hintJumptv.setVisibility(View.VISIBLE);
			handler.sendEmptyMessageDelayed(HIDE_HINTJUMP_VIEW, 5000);
			isShowJump = false;
		}
	}

	/**
	 * 将onkey十字键及回车的操作，发送给VooleMediaPlayer
	 * 
	 * @param keycode
	 */
	public void setOnkeyDownMediaPlay(int keycode) {
		// Forces the playing display and stops any countdown before forwarding the key code to the
		// player.
		if (controlllerView != null) {
			controlllerView.showPlayStatus(Status.Playing);
		}
		if (beginPlaytv.getVisibility() == View.VISIBLE) {
			cancelCountDownTimer();
			beginPlaytv.setVisibility(View.GONE);
		}
		mironoMediaPlayer.onKeyDown(keycode);
	}

	private void initBeginPlayView(Context context) {
		beginPlaytv = new TextView(mContext);
		beginPlaytv.setBackgroundResource(R.drawable.cs_play_tv_begin_bg);
		beginPlaytv.setPadding(14, 5, 14, 5);
		LayoutParams beginPlayParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		beginPlaytv.setTextColor(Color.parseColor("#f1f1f1"));
		beginPlaytv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DisplayUtil.sp2px(24, mContext));
		// The countdown label sits bottom right, 150 dp up, and stays invisible until onSeek shows
		// it.
		beginPlayParams.bottomMargin = (int) DisplayUtil.dip2px(150, mContext);
		beginPlayParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		beginPlayParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(beginPlaytv, beginPlayParams);
		beginPlaytv.setVisibility(View.INVISIBLE);
	}

	@SuppressLint("NewApi")
	private void startCountDownTimer() {
		beginPlaytv.setVisibility(View.VISIBLE);
		// The label slides in from 300 px to the right and wobbles 5 px twice over 1.5 s. The
		// timer's first tick comes after 1 s, then one each second.
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX",
				300, 0, 5, 0, 5, 0);
		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
				beginPlaytv, pvhX);
		objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		objectAnimator.setDuration(1500);
		objectAnimator.start();
		countDownTimer = new Timer();
		countDownTimerTask = new CountDownTimerTask();
		countDownTimer.schedule(countDownTimerTask, 1000, 1000);
	}

	private void cancelCountDownTimer() {
		// The label is hidden even when no timer is running.
		beginPlaytv.setVisibility(View.GONE);
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}

		if (countDownTimerTask != null) {
			countDownTimerTask.cancel();
			countDownTimerTask = null;
		}
	}

	private void initControlView(Context context) {
		controlllerView = new ControllerView(context);
		RelativeLayout.LayoutParams param_controller = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		controlllerView.setLayoutParams(param_controller);
		addView(controlllerView);
		controlllerView.isShowPlayLogo(false);
		controlllerView.showPlayStatus(Status.Preparing);
		// 监听 多片歌选项卡
		controlllerView
				.setOnDSJItemClickListener(new DSJListView.OnDSJItemClickListener() {
					@Override
					public void onDsjItemClick(int positionIndex) {
						// Clicking the current index is ignored. The old item's resume time is
						// zeroed before switching, so returning to it starts from 0; the film
						// click below keeps the resume time.
						if (positionIndex != mPlayIndex) {
							doStop();
							mCurrentPlayItem.continuePlayTime = 0;
							mironoMediaPlayer.reset();
							mPlayIndex = positionIndex;
							if (beginPlaytv.getVisibility() == View.VISIBLE) {
								cancelCountDownTimer();
								beginPlaytv.setVisibility(View.GONE);
							}
							doPlayItem(positionIndex, PlayType.Preview);
						}
					}
				});
		// 监听电影列表
		controlllerView
				.setOnFilmItemClickListener(new PlaySeriesListView.OnFilmItemClickListener() {
					@Override
					public void onFilmItemClick(PlayItem item, int positionIndex) {
						if (positionIndex != mPlayIndex) {
							doStop();
							mironoMediaPlayer.reset();
							mPlayIndex = positionIndex;
							if (beginPlaytv.getVisibility() == View.VISIBLE) {
								cancelCountDownTimer();
								beginPlaytv.setVisibility(View.GONE);
							}
							doPlayItem(positionIndex, PlayType.Preview);
						}
					}
				});
		controlllerView.hintProgressBar();
	}

	private void startUpdateProgressTimer() {
		// The first tick comes immediately, then one every 1000 ms. Callers cancel any previous
		// timer first.
		updateProgressTimer = new Timer();
		updateProgressTimerTask = new UpdateProgressTimeTask();
		updateProgressTimer.schedule(updateProgressTimerTask, 0, 1000);
	}

	private void cancelUpdateProgressTimer() {
		if (updateProgressTimer != null) {
			updateProgressTimer.cancel();
			updateProgressTimer = null;
		}
		if (updateProgressTimerTask != null) {
			updateProgressTimerTask.cancel();
			updateProgressTimerTask = null;
		}
	}

	/**
	 * @param items
	 * @param index
	 *            直接播放的方法
	 */
	public void playItems(List<PlayItem> items, int index) {
		// Stores the caller's list itself. The episode list is given to the controller only when
		// there are at least two items. jumpType is read again on every call.
		mPlayItemList = items;
		mPlayIndex = index;
		if (mPlayItemList.size() > 1) {
			controlllerView.setDsjData(mPlayItemList, mPlayIndex);
		}
		jumpType = LocalManager.GetInstance().getLocal("jumpType", "3");
		Log.e("TAG", "MironoVideoView----playItems------>jumpType:" + jumpType);
		doPlayItem(index, PlayType.Preview);
	}

	/**
	 * 播放剧集，只有一条数据时分页获取完整的剧集列表
	 */
	public void playItems(List<PlayItem> items, int index, int totalSize) {
		// A null or empty list is ignored.
		if (items == null || items.size() <= 0) {
			return;
		}
		// Bumping the generation here invalidates a page fetch started for an earlier series.
		synchronized (this) {
			seriesGeneration++;
		}
		this.mPlayItemList = items;
		this.totalSize = totalSize;
		this.seriesIndex = index;
		// Example: index 12 with one item gives mPlayIndex 0; with 30 items it gives 12.
		mPlayIndex = index % items.size();
		jumpType = LocalManager.GetInstance().getLocal("jumpType", "3");
		Log.e("TAG", "MironoVideoView----playItems------>jumpType:" + jumpType);
		doPlayItem(mPlayIndex, PlayType.Preview);
		// A single item triggers the page fetch. With more items, the list is taken as the full
		// series right away.
		if (items.size() == 1) {
			getPlayItems();
		} else if (items.size() > 1) {
			seriesItemList.clear();
			seriesItemList.addAll(items);
			mPlayIndex = seriesIndex % seriesItemList.size();
			handler.sendEmptyMessage(GET_PLAY_ITEM_SUCCESS);
		}
	}

	private void getPlayItems() {
		// The generation is captured on the calling thread. The fetched result is used only if no
		// reset or new series has bumped it in the meantime.
		final int generation = seriesGeneration;

		new Thread() {

			@Override
			public void run() {
				if (mPlayItemListener != null) {
					int number;
					// The page count is ceil(totalSize / 24): 50 gives 3 pages, 48 gives 2, and 0
					// gives none. No pages ends in GET_PLAY_ITEM_FAIL unless seriesItemList
					// already holds entries.
					if (totalSize % pagerItemSize == 0) {
						number = totalSize / pagerItemSize;
					} else {
						number = totalSize / pagerItemSize + 1;
					}
					List<PlayItem> pageItemList = new ArrayList<PlayItem>();
					// Pages are numbered from 1. A null page is skipped, so the result can be
					// shorter than totalSize.
					for (int i = 1; i <= number; i++) {
						List<PlayItem> firstItemList = mPlayItemListener
								.getCurrentPlayItems(i, pagerItemSize);
						if (firstItemList != null) {
							pageItemList.addAll(firstItemList);
						}
					}
					// The generation check and the merge share one monitor with reset and
					// playItems, so a stale result is dropped without sending any message.
					synchronized (MironoVideoView.this) {
						if (generation != seriesGeneration) {
							return;
						}
						seriesItemList.addAll(pageItemList);
						if (seriesItemList.size() > 0) {
							assemblyList(FLAG_CHANGE_LIST_SERIESITEM);
							mPlayIndex = seriesIndex % seriesItemList.size();

							handler.sendEmptyMessage(GET_PLAY_ITEM_SUCCESS);
							return;
						}
					}
				}
				// Reached when no item listener is set or no items came back.
				handler.sendEmptyMessage(GET_PLAY_ITEM_FAIL);
			}
		}.start();
	}

	private void doPlay(PlayType chargeType) {
		// Requires a current item. The content name is shown only in single mode with at least two
		// items.
		if (mCurrentPlayItem != null && mironoMediaPlayer != null) {
			LogTimeUtil.logTime("getplayItem----");
			Log.d("vv", "---------doPlay------->item ");
			controlllerView.setFilmName(mCurrentPlayItem.filmName);

			if (playType == PLAY_FILM_TYPE_SINGLE && mPlayItemList.size() > 1) {
				controlllerView.setContentName(mCurrentPlayItem.contentName);
			}

			controlllerView.showPlayStatus(Status.Preparing);
			// prepare is skipped once release has cleared mContext. Its outcome returns through
			// onPrepared or onError.
			if (mContext != null) {
				mironoMediaPlayer.prepare(mCurrentPlayItem.mid,
						mCurrentPlayItem.sid, mCurrentPlayItem.fid,
						mCurrentPlayItem.pid, mCurrentPlayItem.playtype,
						mCurrentPlayItem.downUrl, mCurrentPlayItem.mtype,
						mCurrentPlayItem.ispid, mCurrentPlayItem.coderate,
						mCurrentPlayItem.mediumtype, mCurrentPlayItem.epgid,
						mCurrentPlayItem.cpid, mCurrentPlayItem.cdnType,
						chargeType, jumpType);
				Log.e("TAG", mCurrentPlayItem.mid + ","
						+ mCurrentPlayItem.sid + "," + mCurrentPlayItem.fid
						+ "," + mCurrentPlayItem.pid + ","
						+ mCurrentPlayItem.playtype + ","
						+ mCurrentPlayItem.downUrl + ","
						+ mCurrentPlayItem.mtype + ","
						+ mCurrentPlayItem.ispid + ","
						+ mCurrentPlayItem.coderate + ","
						+ mCurrentPlayItem.mediumtype + ","
						+ mCurrentPlayItem.epgid + "," + mCurrentPlayItem.cpid
						+ "," + mCurrentPlayItem.cdnType + "," + chargeType);
			}
		}
	}

	public void setMulitPlayType(int index) {
		// doPlayItem reads playType on its background thread to decide whether to merge, so this
		// value applies to items started after the call.
		playType = index;
	}

	private void doPlayItem(final int index, final PlayType chargeType) {
		// Reporting is paused for the switch. START_PLAY or the failure branch resumes it; with no
		// item listener set, neither happens.
		ReportManager.getInstance().onAppLivePause();

		new Thread() {

			@Override
			public void run() {
				super.run();
				if (mPlayItemListener != null) {
					LogTimeUtil.logTime("doplayItem----");
					Log.d("vv", "mPlayItemListener != null =--------------->");
					PlayMessageInfo item = mPlayItemListener.getPlayItemData(
							mPlayItemList, index);
					Log.d("vv", "---------------->item " + item.status);
					// Status "1" means the item can play. Any other status is passed on as the
					// error code.
					if ("1".equals(item.status)) {
						mCurrentPlayItem = mPlayItemList.get(index);
						if (playType == PLAY_FILM_TYPE_MULTI && isFirst) {
							assemblyList(FLAG_CHANGE_LIST_PLAYITEM);
							isFirst = false;
						}
						Message msg = Message.obtain();
						msg.what = PLAY_ITEM_SUCCESS;
						msg.obj = chargeType;
						handler.sendMessage(msg);
					} else {
						// 表示播放失败，恢复上报并通知错误
						ReportManager.getInstance().onAppLiveRosuem();
						Message msg = handler.obtainMessage();
						msg.what = PLAY_ITEM_FAIL;
						Bundle bundle = new Bundle();
						bundle.putString("errorCode", item.status);
						bundle.putString("errorMsg", item.message);
						msg.setData(bundle);
						msg.sendToTarget();
					}
				}
			}

		}.start();
	}

	private synchronized void startGetDownspeed() {
		// A single-thread executor runs one loop that posts SET_SPEED about once a second while
		// loop stays true.
		if (exec == null) {
			exec = Executors.newSingleThreadExecutor();
		}
		if (loop) {
			Runnable command = new Runnable() {
				@Override
				public void run() {
					while (loop) {
						handler.sendEmptyMessage(SET_SPEED);
						SystemClock.sleep(1000);
					}
				}
			};
			// Nothing is submitted to a terminated executor. A shut-down executor rejects execute
			// with RejectedExecutionException, which is caught below.
			if (exec.isShutdown() && exec.isTerminated()) {

			} else {
				try {
					exec.execute(command);
				} catch (Exception e) {
					System.out
							.println("PlayControlView----------->e.printStackTrace(); "
									+ e.getMessage());
					e.printStackTrace();
				}
			}
		}
	}

	private void stopSpeedThreadPool() {
		// The running loop exits at its next check, about a second later at most. shutdown stops
		// the executor from accepting new tasks.
		loop = false;
		if (exec != null) {
			exec.shutdown();
		}
	}

	public void setAppVersionCodeAndId(String appversionCode, String appid) {
		// Both values are forwarded to the player unchanged.
		mironoMediaPlayer.setApkVersionCode(appversionCode);
		mironoMediaPlayer.setAppid(appid);
	}

	public void setPlayItemListener(IPlayItemListener l) {
		this.mPlayItemListener = l;
	}

	public void setVideoViewListener(IVideoViewListener l) {
		this.mVideoViewListener = l;
	}

	public void setVideoViewExitListener(IVideoViewExitListener l) {
		this.mVideoViewExitListener = l;
	}

	private void notifyOnMovieStart() {
		if (mVideoViewListener != null && mironoMediaPlayer != null) {
			mVideoViewListener.onMovieStart();
		}
	}

	private void notifyOnPrepared(boolean isPreview, int previewTime) {
		// The prepared callback always reports position 0 together with the duration read at
		// onPrepared.
		if (mVideoViewListener != null && mironoMediaPlayer != null) {
			mVideoViewListener.onPrepared(mPlayItemList, mPlayIndex, 0,
					duration, getContext(), isPreview, previewTime);
		}
	}

	private void notifyOnStart(int currentPos) {
		if (mVideoViewListener != null && mironoMediaPlayer != null) {
			mVideoViewListener.onStartPlay(mPlayItemList, mPlayIndex,
					currentPos, duration, getContext(), false);
		}
	}

	private void notifyOnPause() {
		if (mVideoViewListener != null && mironoMediaPlayer != null) {
			mVideoViewListener.onPausePlay(mPlayItemList, mPlayIndex,
					currentPosition, duration, getContext(), false);
		}
	}

	private void notifyOnResume() {
		if (mVideoViewListener != null && mironoMediaPlayer != null) {
			mVideoViewListener.onResumePlay(mPlayItemList, mPlayIndex,
					currentPosition, duration, getContext(), false);
		}
	}

	private void notifyOnStop() {
		// Nothing is reported without a current item. When isLiveShow is "2", position 0 is
		// reported.
		if (mCurrentPlayItem != null) {
			if ("2".equals(isLiveShow)) {// 等于2 为回看，不为2为点播，回看不用传播放时长
				if (mVideoViewListener != null) {
					mVideoViewListener.onStopPlay(mPlayItemList, mPlayIndex, 0,
							duration, getContext(), false);
				}
			} else {
				if (mVideoViewListener != null && mironoMediaPlayer != null
						&& mCurrentPlayItem != null) {
					// Example: an item resumed at 95 s and stopped before any progress tick, with
					// seeking locked, reports 95000 rather than 0.
					if (currentPosition == 0
							&& mCurrentPlayItem.continuePlayTime > 0
							&& !canSeek) {// 代表不可以seek
						// 如果代表不可以seek，那么上次记录的时间是不可以变的，如果点击退出，那么需要将之前的时间返回
						Log.e(TAG, "notifyOnStop------>not canseek"
								+ mCurrentPlayItem.continuePlayTime);
						mVideoViewListener.onStopPlay(mPlayItemList,
								mPlayIndex,
								mCurrentPlayItem.continuePlayTime * 1000,
								duration, getContext(), false);
					} else {
						Log.e(TAG, "notifyOnStop------> canseek"
								+ currentPosition);
						mVideoViewListener.onStopPlay(mPlayItemList, mPlayIndex,
								currentPosition, duration, getContext(), false);
					}
				}
			}
		}

	}

	private void notifyOnPlayCompleted() {
		// Completion reports position 0 with the last known duration.
		if (mVideoViewListener != null && mironoMediaPlayer != null) {
			mVideoViewListener.onPlayCompleted(mPlayItemList, mPlayIndex, 0,
					duration, getContext(), false);
		}
	}

	private void notifyOnBufferStart() {
		if (mVideoViewListener != null && mironoMediaPlayer != null) {
			mVideoViewListener.bufferStart(mPlayItemList, mPlayIndex,
					currentPosition, duration, getContext(), false);
		}
	}

	private void notifyOnBufferEnd() {
		if (mVideoViewListener != null && mironoMediaPlayer != null) {
			mVideoViewListener.bufferEnd(mPlayItemList, mPlayIndex,
					currentPosition, duration, getContext(), false);
		}
	}

	private class CountDownTimerTask extends TimerTask {
		/**
		 * Posts one countdown tick; the handler does the text update and the cancelling.
		 */
		@Override
		public void run() {
			handler.sendEmptyMessage(BEGIN_COUNTDOWN_TIMERTASK);
		}
	}

	private class UpdateProgressTimeTask extends TimerTask {

		@Override
		public void run() {
			// Posts a progress tick only while the player exists; the handler reads the position.
			if (mironoMediaPlayer != null) {
				handler.sendEmptyMessage(UPDATE_PROGRESS);
			}
		}
	}

	private void startonKeyUpTimer() {
		onKeyUpTimer = new Timer();
		onKeyUpTimerTask = new onKeyUpTimerTask();
		// HIND_SEEKBAR is sent once after 2 s unless the next left or right key down or a stop
		// cancels it.
		onKeyUpTimer.schedule(onKeyUpTimerTask, 2000);
	}

	private void cancelonKeyUpTimer() {

		if (onKeyUpTimer != null) {
			onKeyUpTimer.cancel();
			onKeyUpTimer = null;
		}

		if (onKeyUpTimerTask != null) {
			onKeyUpTimerTask.cancel();
			onKeyUpTimerTask = null;
		}
	}

	/**
	 * One-shot task whose only job is to post HIND_SEEKBAR.
	 */
	private class onKeyUpTimerTask extends TimerTask {
		@Override
		public void run() {
			handler.sendEmptyMessage(HIND_SEEKBAR);
		}
	}

	public void isShowPlayLogo(boolean isLogo) {
		// Passes the flag straight to the controller.
		controlllerView.isShowPlayLogo(isLogo);
	}
}
