package com.mirono.epg.corelib.ui.view;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.ListView;

import java.util.List;

/**
 * The episode list of a series' detail: a window of rows over all episodes loaded so far (see
 * MironoAdapter). Up and down move the chosen row, sliding the window at its ends; past the last
 * loaded episode the next page is asked for with onGotoPage, and the episodes that come back are
 * added. Enter hands the chosen episode and its place in the whole list to onItemSelected.
 */
public class SeriesListView extends ListView {
	private MironoAdapter adapter = null;
	private MovieViewListener listener = null;
	private SeriesScrollBar scrollBar = null;
	private int row = 0;
	private boolean pageAsked = false;

	public SeriesListView(Context context) {
		super(context);
		setFocusable(true);
		setDivider(null);
		setVerticalScrollBarEnabled(false);
	}

	void setScrollBar(SeriesScrollBar scrollBar) {
		this.scrollBar = scrollBar;
	}

	public void setMovieViewListener(MovieViewListener listener) {
		this.listener = listener;
	}

	/** The first page of episodes, or, after onGotoPage, the next one. */
	public void setVAdapter(List<MovieItem> items, int totalPagers, int number) {
		if (adapter != null && pageAsked) {
			pageAsked = false;
			adapter.setNewItems(items);
			adapter.addPosition();
			adapter.removeTop();
			return;
		}
		row = 0;
		adapter = new MironoAdapter(getContext(), items);
		adapter.setMovieViewListener(new MovieViewListener() {
			@Override
			public void onItemSelected(MovieItem movie, int index) {
				if (listener != null) {
					listener.onItemSelected(movie, index);
				}
			}

			@Override
			public void onPlay(MovieItem movie, int index) {
				if (listener != null) {
					listener.onPlay(movie, index);
				}
			}

			@Override
			public void onGotoPage(int pageNo) {
				pageAsked = true;
				if (listener != null) {
					listener.onGotoPage(pageNo);
				}
			}
		});
		adapter.setScrollBar(scrollBar);
		adapter.setTotalPagers(totalPagers, number);
		setAdapter(adapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (adapter == null || adapter.getCount() == 0) {
			return super.onKeyDown(keyCode, event);
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_DOWN:
			adapter.addPosition();
			if (row < adapter.getCount() - 1) {
				adapter.changeDataVisable(null, ++row);
			} else {
				adapter.removeTop();
			}
			return true;
		case KeyEvent.KEYCODE_DPAD_UP:
			if (row > 0) {
				adapter.minusPosition();
				adapter.changeDataVisable(null, --row);
			} else if (adapter.getCurrrentPosition() > 0) {
				adapter.minusPosition();
				adapter.addBottom();
			}
			return true;
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			if (listener != null) {
				listener.onItemSelected(adapter.getItem(row), adapter.getCurrrentPosition());
			}
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
