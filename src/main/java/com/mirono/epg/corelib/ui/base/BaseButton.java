package com.mirono.epg.corelib.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button of the shared UI: keeps its Context for subclasses and frees what it holds in execGc, which
 * BaseActivity calls for every such view when the screen is destroyed.
 */
public abstract class BaseButton extends Button {
	protected Context mContext;

	public BaseButton(Context context) {
		super(context);
		mContext = context;
	}

	public BaseButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public BaseButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public abstract void execGc();
}
