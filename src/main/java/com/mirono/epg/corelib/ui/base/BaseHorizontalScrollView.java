package com.mirono.epg.corelib.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A scroll view of the shared UI: keeps its Context for subclasses and frees what it holds in execGc, which
 * BaseActivity calls for every such view when the screen is destroyed.
 */
public abstract class BaseHorizontalScrollView extends HorizontalScrollView {
	protected Context mContext;

	public BaseHorizontalScrollView(Context context) {
		super(context);
		mContext = context;
	}

	public BaseHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public BaseHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public abstract void execGc();
}
