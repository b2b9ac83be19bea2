package com.mirono.epg.corelib.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.mirono.epg.corelib.ui.common.EpgColor;

/**
 * The episode list's scroll bar: a thumb on a track; the adapter sizes the thumb and moves it.
 */
public class SeriesScrollBar extends FrameLayout {
	private final View thumb;

	public SeriesScrollBar(Context context) {
		super(context);
		setBackgroundColor(EpgColor.singleLineBg);
		thumb = new View(context);
		thumb.setBackgroundColor(Color.WHITE);
		addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	/** Puts the thumb this many pixels below the top. */
	public void setVScroll(int px) {
		thumb.setTranslationY(px);
	}

	/** The thumb. */
	public View getSelectedView() {
		return thumb;
	}
}
