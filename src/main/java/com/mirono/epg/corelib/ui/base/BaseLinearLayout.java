package com.mirono.epg.corelib.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A layout of the shared UI: keeps its Context for subclasses and frees what it holds in execGc, which
 * BaseActivity calls for every such view when the screen is destroyed.
 */
public abstract class BaseLinearLayout extends LinearLayout {
	protected Context mContext;

	public BaseLinearLayout(Context context) {
		super(context);
		mContext = context;
	}

	public BaseLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public BaseLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public abstract void execGc();
}
