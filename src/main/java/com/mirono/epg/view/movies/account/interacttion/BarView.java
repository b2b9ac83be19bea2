/*
 * A vertical, focusable bar of three text items in which the D-pad up and down keys move a
 * highlight from item to item. The bar holds focus itself, and its items only swap their
 * background drawable, so one index, currentIndex, is shared by the focus handler and the key
 * handler. Each move tells the BarViewListener the new index, and a key that cannot move the
 * highlight falls through to the default LinearLayout handling.
 */
package com.mirono.epg.view.movies.account.interacttion;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.epg.R;
import com.mirono.epg.corelib.ui.common.EpgColor;
import com.mirono.epg.corelib.ui.common.EpgFontManager;

public class BarView extends LinearLayout {

	private BarItemView[] itemViews = null;
	/**
	 * Must hold at least ITEM_SIZE entries, since init reads titles[i] for every i below
	 * ITEM_SIZE.
	 */
	private String[] titles = new String[] { "1", "2", "3" };
	/**
	 * Sets both the number of items built and the last index DOWN can reach: with 3, the highlight
	 * stays within 0 to 2.
	 */
	private int ITEM_SIZE = 3;
	/**
	 * Set to 0 by init before any item exists, so onFocusChanged and onKeyDown always index a
	 * built item.
	 */
	private int currentIndex = -1;
	private BarViewListener barViewListener = null;

	public BarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public BarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BarView(Context context) {
		super(context);
		init();
	}

	public void setBarViewListener(BarViewListener barViewListener) {
		this.barViewListener = barViewListener;
	}

	private void init() {
		// The bar, not its items, takes focus, so it is the view that receives the D-pad key
		// events.
		setFocusable(true);
		setFocusableInTouchMode(true);
		this.setOrientation(LinearLayout.VERTICAL);
		currentIndex = 0;
		itemViews = new BarItemView[ITEM_SIZE];
		// One LayoutParams instance is shared by every item, and child i is added in order so it
		// shows titles[i].
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		for (int i = 0; i < ITEM_SIZE; i++) {
			itemViews[i] = new BarItemView(getContext());
			itemViews[i].setText(titles[i]);
			itemViews[i].setLayoutParams(params);
			addView(itemViews[i]);
		}
	}

	/**
	 * Highlighting the remembered item on gain and clearing it on loss lets the selection survive
	 * leaving the bar and coming back.
	 */
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		if (gainFocus) {
			itemViews[currentIndex].setFocused(true);
		} else {
			itemViews[currentIndex].setFocused(false);
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Example: at index 0, DOWN clears item 0, highlights item 1, calls onClick(1) and returns
		// true; at index 2 DOWN moves nothing and goes on to super.onKeyDown.
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			if (currentIndex > 0) {
				itemViews[currentIndex].setFocused(false);
				currentIndex--;
				itemViews[currentIndex].setFocused(true);
				if (barViewListener != null) {
					barViewListener.onClick(currentIndex);
				}
				return result;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (currentIndex < ITEM_SIZE - 1) {
				itemViews[currentIndex].setFocused(false);
				currentIndex++;
				itemViews[currentIndex].setFocused(true);
				if (barViewListener != null) {
					barViewListener.onClick(currentIndex);
				}
				return result;
			}
			break;

		default:
			break;
		}
		// at the first/last item, and for other keys, let the default handling run
		result = super.onKeyDown(keyCode, event);
		return result;
	}

	class BarItemView extends TextView {

		public BarItemView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			init();
		}

		public BarItemView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init();
		}

		public BarItemView(Context context) {
			super(context);
			init();
		}

		private void init() {
			setGravity(Gravity.CENTER);
			setTextColor(EpgColor.buttonTextColorFocused);
			setTextSize(EpgFontManager.GetInstance().getButtonSize());
			setBackgroundResource(R.drawable.cs_interacttion_bar_normal);

		}
		/**
		 * Only the background changes; the item never takes Android focus itself.
		 */
		public void setFocused(boolean isFocuesed){
			if (isFocuesed) {
				setBackgroundResource(R.drawable.cs_interacttion_bar_focus);
			}else {
				setBackgroundResource(R.drawable.cs_interacttion_bar_normal);
			}
		}

	}

	/**
	 * onClick fires on each highlight move with the new index, not on a confirm key.
	 */
	public interface BarViewListener {

		void onClick(int index);
	}
}
