package com.mirono.epg.corelib.ui.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The episode panel of a series' detail: the episode list with its scroll bar on the right.
 */
public class SeriesView extends LinearLayout {
	private final SeriesListView listView;

	public SeriesView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		listView = new SeriesListView(context);
		addView(listView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		SeriesScrollBar scrollBar = new SeriesScrollBar(context);
		LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(8, LayoutParams.MATCH_PARENT);
		barParams.leftMargin = 10;
		addView(scrollBar, barParams);
		listView.setScrollBar(scrollBar);
	}

	public SeriesListView getVListView() {
		return listView;
	}
}
