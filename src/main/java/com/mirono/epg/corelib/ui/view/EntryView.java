package com.mirono.epg.corelib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirono.epg.corelib.ui.R;
import com.mirono.epg.corelib.ui.base.BaseLinearLayout;
import com.mirono.epg.corelib.ui.common.EpgColor;
import com.mirono.epg.corelib.ui.common.EpgFontManager;

/**
 * An entry tile of the account screen (attributes icon, iconFocused, title, print, close): its icon,
 * lit while focused, over its title, on the print pattern as background. A click calls the
 * EntryViewListener (and the tile's OnClickListener); a closed entry only says it is not open yet.
 */
public class EntryView extends BaseLinearLayout {
	public static interface EntryViewListener {
		public void onClick();
	}

	private final ImageView iconView;
	private Drawable icon = null;
	private Drawable iconFocused = null;
	private boolean close = false;
	private EntryViewListener entryViewListener = null;

	public EntryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setFocusable(true);
		setClickable(true);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EntryView);
		icon = a.getDrawable(R.styleable.EntryView_icon);
		iconFocused = a.getDrawable(R.styleable.EntryView_iconFocused);
		Drawable print = a.getDrawable(R.styleable.EntryView_print);
		String title = a.getString(R.styleable.EntryView_title);
		close = a.getBoolean(R.styleable.EntryView_close, false);
		a.recycle();

		setBackgroundResource(R.drawable.cs_uicore_entryview_default);
		iconView = new ImageView(context);
		iconView.setImageDrawable(icon);
		if (print != null) {
			iconView.setBackground(print);
		}
		addView(iconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextColor(EpgColor.buttonTextColorDefault);
		if (EpgFontManager.GetInstance().getContentSize() > 0) {
			titleView.setTextSize(EpgFontManager.GetInstance().getContentSize());
		}
		addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setEntryViewListener(EntryViewListener entryViewListener) {
		this.entryViewListener = entryViewListener;
	}

	@Override
	public boolean performClick() {
		if (close) {
			Toast.makeText(getContext(), R.string.cs_uicoret_entryview_temporary_not_open, Toast.LENGTH_SHORT).show();
			return true;
		}
		if (entryViewListener != null) {
			entryViewListener.onClick();
		}
		return super.performClick();
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		iconView.setImageDrawable(gainFocus && iconFocused != null ? iconFocused : icon);
		setBackgroundResource(gainFocus ? R.drawable.cs_uicore_information_focused : R.drawable.cs_uicore_entryview_default);
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	@Override
	public void execGc() {
	}
}
