/*
 * Fills a relative layout with a single logo image, sized through DisplayManager scaling, aligned
 * to the parent's right edge with a scaled right margin, and centred vertically. Every constructor
 * runs init, so the result is the same however the view is created.
 */
package com.mirono.epg.view.movies.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gntv.tv.common.utils.DisplayManager;
import com.mirono.epg.R;

public class LogoView extends RelativeLayout {

	public LogoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public LogoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LogoView(Context context) {
		super(context);
		init();
	}

	private void init() {
		LayoutParams mParams = new LayoutParams(DisplayManager.GetInstance()
				.changeWidthSize(284), DisplayManager.GetInstance()
				.changeHeightSize(123));
		mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mParams.rightMargin = DisplayManager.GetInstance().changeWidthSize(158);
		ImageView tv = new ImageView(getContext());
		tv.setLayoutParams(mParams);
		tv.setImageResource(R.drawable.logo);
		addView(tv);
	}
}
