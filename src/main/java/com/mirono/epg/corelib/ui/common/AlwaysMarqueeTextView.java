package com.mirono.epg.corelib.ui.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text that, with setMarquee(true), scrolls when too long for its line, also without the focus;
 * with false it ends in "...".
 */
public class AlwaysMarqueeTextView extends TextView {
	private boolean marquee = false;

	public AlwaysMarqueeTextView(Context context) {
		super(context);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMarquee(boolean marquee) {
		this.marquee = marquee;
		setEllipsize(marquee ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
		setMarqueeRepeatLimit(-1);
		setSelected(marquee);
	}

	@Override
	public boolean isFocused() {
		return marquee || super.isFocused();
	}
}
