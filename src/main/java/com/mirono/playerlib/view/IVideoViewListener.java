package com.mirono.playerlib.view;

import android.content.Context;

import java.util.List;

/**
 * What happens in MironoVideoView, told to its host: the list, the index playing, the time and duration.
 */
public interface IVideoViewListener {

	void onPrepared(List<PlayItem> playList, int currentIndex, int time, int duration, Context context,
			boolean isPreview, int previewTime);

	void onStartPlay(List<PlayItem> playList, int currentIndex, int time, int duration, Context context,
			boolean isPreview);

	void onPausePlay(List<PlayItem> playList, int currentIndex, int time, int duration, Context context,
			boolean isPreview);

	void onResumePlay(List<PlayItem> playList, int currentIndex, int time, int duration, Context context,
			boolean isPreview);

	void onStopPlay(List<PlayItem> playList, int currentIndex, int time, int duration, Context context,
			boolean isPreview);

	void onPlayCompleted(List<PlayItem> playList, int currentIndex, int time, int duration, Context context,
			boolean isPreview);

	void bufferStart(List<PlayItem> playList, int currentIndex, int time, int duration, Context context,
			boolean isPreview);

	void bufferEnd(List<PlayItem> playList, int currentIndex, int time, int duration, Context context,
			boolean isPreview);

	void onError(String errorCode, String errorCodeOther, String errorMsg);

	void onMovieStart();
}
