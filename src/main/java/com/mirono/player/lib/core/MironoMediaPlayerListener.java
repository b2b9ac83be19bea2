package com.mirono.player.lib.core;

import com.belsalio.sdk.core.base.AdEvent;

/**
 * Events of MironoMediaPlayer, all on the UI thread.
 */
public interface MironoMediaPlayerListener {

	void onSeekComplete();

	/** Asks the host to seek to the resume point pos (ms) that start(msec) was given. */
	void onSeek(int pos);

	/**
	 * The stream is ready. isPreview: only previewTime seconds may be watched; isLiveShow: "0" on demand,
	 * "1" live; isJumpPlay: "1" when the intro is skipped.
	 */
	void onPrepared(boolean isPreview, int previewTime, String isLiveShow, String isJumpPlay);

	boolean onInfo(int what, int extra);

	void onExit();

	/** errorCode "0" means no error. */
	boolean onError(int what, int extra, String errorCode, String errorCodeOther, String errorMsgOther);

	void onCompletion();

	void onBufferingUpdate(int percent);

	void onAdEvent(AdEvent e);

	void canSeek(boolean canSeek);

	void canExit(boolean canExit);

	/** The film itself begins (after any ad). */
	void onMovieStart();
}
