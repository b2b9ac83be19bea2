package com.mirono.playerlib.view.standard;

import android.content.Context;
import android.graphics.Color;
import android.net.TrafficStats;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirono.player.lib.core.interfaces.IPlayer.Status;
import com.mirono.playerlib.R;
import com.mirono.playerlib.view.PlayItem;

import java.util.List;
import java.util.Locale;

/**
 * The overlay of the player: film and episode name, the play state (buffering with the download speed,
 * pause, seek direction), the progress bar with the times, the logo, and the episode and film lists.
 * Times are in milliseconds.
 */
public class ControllerView extends RelativeLayout {

	private final TextView nameView;
	private final ImageView stateView;
	private final TextView bufferView;
	private final LinearLayout progressPanel;
	private final ProgressBar progressBar;
	private final TextView timeView;
	private final ImageView logoView;
	private final DSJListView dsjListView;
	private final PlaySeriesListView filmListView;
	private String filmName = "";
	private String contentName = "";
	private long lastRxBytes = -1;
	private String speed = "";

	public ControllerView(Context context) {
		super(context);
		nameView = text(context, 0);
		nameView.setPadding(40, 30, 40, 0);
		addView(nameView, rule(LayoutParams.WRAP_CONTENT, ALIGN_PARENT_LEFT, ALIGN_PARENT_TOP));

		logoView = new ImageView(context);
		logoView.setImageResource(R.drawable.play_logo);
		logoView.setPadding(0, 30, 40, 0);
		addView(logoView, rule(LayoutParams.WRAP_CONTENT, ALIGN_PARENT_RIGHT, ALIGN_PARENT_TOP));

		stateView = new ImageView(context);
		addView(stateView, rule(LayoutParams.WRAP_CONTENT, CENTER_IN_PARENT, CENTER_IN_PARENT));

		bufferView = text(context, R.drawable.bg_play_buffer);
		bufferView.setPadding(30, 15, 30, 15);
		addView(bufferView, rule(LayoutParams.WRAP_CONTENT, CENTER_IN_PARENT, CENTER_IN_PARENT));

		progressPanel = new LinearLayout(context);
		progressPanel.setGravity(Gravity.CENTER_VERTICAL);
		progressPanel.setPadding(40, 0, 40, 40);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressPanel.addView(progressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		timeView = text(context, R.drawable.progress_text_bg);
		timeView.setPadding(15, 5, 15, 5);
		progressPanel.addView(timeView);
		addView(progressPanel, rule(LayoutParams.MATCH_PARENT, ALIGN_PARENT_BOTTOM, ALIGN_PARENT_BOTTOM));

		dsjListView = new DSJListView(context);
		addView(dsjListView, list());
		filmListView = new PlaySeriesListView(context);
		addView(filmListView, list());
		updatePlayStatus(0, 0, false);
	}

	private static TextView text(Context context, int background) {
		TextView t = new TextView(context);
		t.setTextColor(Color.parseColor("#f1f1f1"));
		t.setTextSize(22);
		if (background != 0) {
			t.setBackgroundResource(background);
		}
		return t;
	}

	private static LayoutParams rule(int width, int rule1, int rule2) {
		LayoutParams p = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
		p.addRule(rule1);
		p.addRule(rule2);
		return p;
	}

	private static LayoutParams list() {
		LayoutParams p = new LayoutParams(320, LayoutParams.MATCH_PARENT);
		p.addRule(ALIGN_PARENT_RIGHT);
		return p;
	}

	public void isShowPlayLogo(boolean isLogo) {
		logoView.setVisibility(isLogo ? View.VISIBLE : View.GONE);
	}

	/** A film starts: its name, with no episode name until one is given (setContentName). */
	public void setFilmName(String name) {
		filmName = name == null ? "" : name;
		contentName = "";
		nameView.setText(filmName);
	}

	public void setContentName(String name) {
		contentName = name == null ? "" : name;
		nameView.setText((filmName + " " + contentName).trim());
	}

	/** Preparing shows the buffering notice; Playing hides the notice, the pause sign and the progress. */
	public void showPlayStatus(Status status) {
		bufferView.setVisibility(status == Status.Preparing ? View.VISIBLE : View.GONE);
		if (status == Status.Preparing) {
			setSpeedText();
		} else if (status == Status.Playing) {
			stateView.setVisibility(View.GONE);
			hintProgressBar();
		} else if (status == Status.Pause) {
			doPause();
		}
	}

	public void updatePlayStatus(int position, int duration, boolean isSeek) {
		progressBar.setMax(Math.max(duration, 0));
		if (!isSeek) {
			progressBar.setProgress(position);
		}
		timeView.setText(time(progressBar.getProgress()) + " / " + time(progressBar.getMax()));
	}

	private static String time(int ms) {
		int s = ms / 1000;
		return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}

	public int getProgressVisibility() {
		return progressPanel.getVisibility();
	}

	public void showProgressBar() {
		progressPanel.setVisibility(View.VISIBLE);
	}

	public void hintProgressBar() {
		progressPanel.setVisibility(View.GONE);
	}

	public int getProgressPosition() {
		return progressBar.getProgress();
	}

	public int getMax() {
		return progressBar.getMax();
	}

	/** Moves the progress to the seek target (kept within the film) and shows the seek direction. */
	public void setSeekProgress(int ms, boolean forward) {
		progressBar.setProgress(Math.max(0, Math.min(ms, progressBar.getMax())));
		updatePlayStatus(progressBar.getProgress(), progressBar.getMax(), true);
		showProgressBar();
		stateView.setImageResource(forward ? R.drawable.play_forward : R.drawable.play_reverse);
		stateView.setVisibility(View.VISIBLE);
	}

	public void doPlay() {
		stateView.setVisibility(View.GONE);
	}

	public void doPause() {
		doADPause();
		showProgressBar();
	}

	/** The pause sign alone, for an ad that can't be sought. */
	public void doADPause() {
		stateView.setImageResource(R.drawable.play_pause);
		stateView.setVisibility(View.VISIBLE);
	}

	/** The download speed since the last call (called each second), shown with the buffering notice. */
	public void setSpeedText() {
		long rx = TrafficStats.getTotalRxBytes();
		if (rx >= 0 && lastRxBytes >= 0) {
			speed = " " + (rx - lastRxBytes) / 1024 + "KB/s";
		}
		lastRxBytes = rx;
		bufferView.setText(getContext().getString(R.string.play_buffer_info) + speed);
	}

	public void setDsjData(List<PlayItem> items, int index) {
		dsjListView.setData(items, index);
	}

	/** The films of a series or collection: the loaded part of total, index playing. */
	public void setData(List<PlayItem> items, int total, int index) {
		filmListView.setData(items, index);
	}

	public void showDSJPlayList() {
		dsjListView.show();
	}

	public void showFilmSelecterView() {
		filmListView.show();
	}

	public void setOnDSJItemClickListener(DSJListView.OnDSJItemClickListener l) {
		dsjListView.setOnDSJItemClickListener(l);
	}

	public void setOnFilmItemClickListener(PlaySeriesListView.OnFilmItemClickListener l) {
		filmListView.setOnFilmItemClickListener(l);
	}
}
