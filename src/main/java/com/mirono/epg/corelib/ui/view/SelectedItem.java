package com.mirono.epg.corelib.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.epg.corelib.ui.R;
import com.mirono.epg.corelib.ui.common.EpgFontManager;

/**
 * The chosen row of the episode list: its poster on the left, the name over the theme on the right,
 * on a lit background.
 */
public class SelectedItem extends LinearLayout {
	private final ImageView ivLeft;
	private final TextView tvTop;
	private final TextView tvBottom;

	public SelectedItem(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundResource(R.drawable.cs_uicore_series_view_focused);
		ivLeft = new ImageView(context);
		ivLeft.setScaleType(ImageView.ScaleType.FIT_XY);
		LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		ivParams.setMargins(10, 0, 20, 0);
		addView(ivLeft, ivParams);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		tvTop = NoSelectItem.line(context, EpgFontManager.GetInstance().getContentSize());
		tvBottom = NoSelectItem.line(context, EpgFontManager.GetInstance().getUpdateSize());
		texts.addView(tvTop);
		texts.addView(tvBottom);
		addView(texts);
	}

	public ImageView getIvLeft() {
		return ivLeft;
	}

	public TextView getTvTop() {
		return tvTop;
	}

	public TextView getTvBottom() {
		return tvBottom;
	}
}
