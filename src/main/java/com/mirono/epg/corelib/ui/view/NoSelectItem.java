package com.mirono.epg.corelib.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.epg.corelib.ui.common.EpgColor;
import com.mirono.epg.corelib.ui.common.EpgFontManager;

/**
 * A row of the episode list that is not chosen: the name over the theme.
 */
public class NoSelectItem extends LinearLayout {
	private final TextView tvTop;
	private final TextView tvBottom;

	public NoSelectItem(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_VERTICAL);
		tvTop = line(context, EpgFontManager.GetInstance().getContentSize());
		tvBottom = line(context, EpgFontManager.GetInstance().getUpdateSize());
		addView(tvTop);
		addView(tvBottom);
	}

	/** A one-line text in a LinearLayout, in the given size (when known). */
	static TextView line(Context context, int size) {
		TextView t = new TextView(context);
		t.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		t.setSingleLine(true);
		t.setTextColor(EpgColor.buttonTextColorDefault);
		if (size > 0) {
			t.setTextSize(size);
		}
		return t;
	}

	public TextView getTvTop() {
		return tvTop;
	}

	public TextView getTvBottom() {
		return tvBottom;
	}
}
