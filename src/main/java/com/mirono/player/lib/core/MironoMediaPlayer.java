package com.mirono.player.lib.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.mirono.player.lib.core.interfaces.IPlayer;

import java.io.IOException;

/**
 * The player view: plays a stream on the device's android.media.MediaPlayer into its surface and reports
 * to a MironoMediaPlayerListener on the UI thread. An on-demand stream is the play info's address; its
 * query may name a preview limit ("preview", seconds, kept unless the film is paid for: PlayType.ChargePlay)
 * and the intro's length ("head", seconds, skipped when the skip-intro setting jumpType is "3"). A live
 * stream is named by its channel id. After release() the view can play again.
 */
public class MironoMediaPlayer extends FrameLayout implements IPlayer, SurfaceHolder.Callback {

	public enum PlayType {
		Preview, ChargePlay
	}

	private static final int PREVIEW_CHECK_MS = 500;
	private static final String ERROR_OPEN = "无法打开播放地址";
	private static final String ERROR_PLAY = "播放出错，请稍后重试";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MediaPlayer mediaPlayer = null;
	private SurfaceHolder surfaceHolder = null;
	private MironoMediaPlayerListener listener = null;
	private volatile Status status = Status.IDLE;
	private int previewTime = 0;
	private int headTime = 0;
	private String isLiveShow = "0";
	private boolean movieStarted = false;
	private String apkVersionCode;
	private String appid;

	public MironoMediaPlayer(Context context) {
		this(context, null);
	}

	public MironoMediaPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.cs_vooleplayer_sohu, this, true);
		((SurfaceView) findViewById(R.id.play_fragment)).getHolder().addCallback(this);
	}

	public void setMediaPlayerListener(MironoMediaPlayerListener listener) {
		this.listener = listener;
	}

	public void setApkVersionCode(String apkVersionCode) {
		this.apkVersionCode = apkVersionCode;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	/** Plays a film on demand from its stream address downUrl; the ids name it for the server's records. */
	public void prepare(String mid, String sid, String fid, String pid, String playtype, String downUrl,
			String mtype, String ispid, String coderate, String mediumtype, String epgid, String cpid,
			String cdnType, PlayType chargeType, String jumpType) {
		previewTime = chargeType == PlayType.Preview ? queryInt(downUrl, "preview") : 0;
		headTime = "3".equals(jumpType) ? queryInt(downUrl, "head") * 1000 : 0;
		open(downUrl, "0");
	}

	/** Plays a live channel. */
	public void prepareLive(String channelId, String programId, String title, String a, String b, String c,
			String d, String e, String f, String g, String h, String i) {
		previewTime = 0;
		headTime = 0;
		open(channelId, "1");
	}

	private static int queryInt(String url, String name) {
		try {
			return Integer.parseInt(Uri.parse(url).getQueryParameter(name));
		} catch (Exception e) {
			return 0;
		}
	}

	private void open(String url, String liveShow) {
		isLiveShow = liveShow;
		movieStarted = false;
		handler.removeCallbacks(previewCheck);
		status = Status.Preparing;
		try {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				listen(mediaPlayer);
			} else {
				mediaPlayer.reset();
			}
			if (surfaceHolder != null) {
				mediaPlayer.setDisplay(surfaceHolder);
			}
			if (TextUtils.isEmpty(url)) {
				throw new IOException("no stream address");
			}
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					error(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO, ERROR_OPEN);
				}
			});
		}
	}

	private void listen(MediaPlayer mp) {
		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				status = Status.Prepared;
				if (listener != null) {
					listener.onPrepared(previewTime > 0, previewTime, isLiveShow, headTime > 0 ? "1" : "0");
				}
			}
		});
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				complete();
			}
		});
		mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				return error(what, extra, ERROR_PLAY);
			}
		});
		mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				return listener != null && listener.onInfo(what, extra);
			}
		});
		mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {
				if (listener != null) {
					listener.onSeekComplete();
				}
			}
		});
		mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				if (listener != null) {
					listener.onBufferingUpdate(percent);
				}
			}
		});
	}

	private boolean error(int what, int extra, String message) {
		handler.removeCallbacks(previewCheck);
		status = Status.Error;
		if (listener != null) {
			listener.onError(what, extra, String.valueOf(what), String.valueOf(extra), message);
		}
		return true;
	}

	private void complete() {
		handler.removeCallbacks(previewCheck);
		status = Status.IDLE;
		if (listener != null) {
			listener.onCompletion();
		}
	}

	/** Ends a preview once its limit is reached, as the end of the stream. */
	private final Runnable previewCheck = new Runnable() {
		@Override
		public void run() {
			if (status != Status.Playing || previewTime <= 0) {
				return;
			}
			if (mediaPlayer.getCurrentPosition() >= previewTime * 1000) {
				mediaPlayer.stop();
				complete();
			} else {
				handler.postDelayed(this, PREVIEW_CHECK_MS);
			}
		}
	};

	private boolean isReady() {
		return mediaPlayer != null
				&& (status == Status.Prepared || status == Status.Playing || status == Status.Pause);
	}

	@Override
	public void start() {
		if (!isReady()) {
			return;
		}
		mediaPlayer.start();
		status = Status.Playing;
		handler.removeCallbacks(previewCheck);
		handler.post(previewCheck);
		if (!movieStarted) {
			movieStarted = true;
			if (listener != null) {
				listener.onMovieStart();
			}
		}
	}

	/** Starts, then asks the host to seek to the resume point msec; with none, skips the intro if set. */
	@Override
	public void start(int msec) {
		start();
		if (msec > 0) {
			if (listener != null) {
				listener.onSeek(msec);
			}
		} else if (headTime > 0) {
			seekTo(headTime);
		}
	}

	@Override
	public void pause() {
		if (status == Status.Playing) {
			mediaPlayer.pause();
			status = Status.Pause;
			handler.removeCallbacks(previewCheck);
		}
	}

	/** A preview cannot be sought past its limit. */
	@Override
	public void seekTo(int msec) {
		if (isReady()) {
			mediaPlayer.seekTo(previewTime > 0 ? Math.min(msec, previewTime * 1000) : msec);
		}
	}

	@Override
	public void stop() {
		handler.removeCallbacks(previewCheck);
		if (isReady()) {
			mediaPlayer.stop();
		}
		status = Status.IDLE;
	}

	/** May be called off the UI thread. */
	@Override
	public void reset() {
		handler.removeCallbacks(previewCheck);
		if (mediaPlayer != null) {
			mediaPlayer.reset();
		}
		status = Status.IDLE;
	}

	@Override
	public void release() {
		handler.removeCallbacks(previewCheck);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		status = Status.IDLE;
	}

	@Override
	public int getDuration() {
		return isReady() ? mediaPlayer.getDuration() : 0;
	}

	@Override
	public int getCurrentPosition() {
		return isReady() ? mediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	public Status getCurrentStatus() {
		return status;
	}

	/** Keys meant for an ad; with no ad shown there is nothing to pass them to. */
	public boolean onKeyDown(int keyCode) {
		return false;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(null);
		}
	}
}
