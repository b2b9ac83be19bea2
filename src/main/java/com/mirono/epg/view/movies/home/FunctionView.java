/*
 * Builds a horizontal, focusable row of four labelled icon buttons and moves their highlight with
 * the remote's D-pad, rather than giving each child its own focus. The row keeps one selected
 * index. Left and right keys move that index and repaint the old and new items. onFocusChanged
 * lights or dims the selected item as the whole row gains or loses focus, and centre or enter
 * reports the index to a registered FunctionViewListener. Each item is a FunctionItemView: a text
 * label followed by an icon that swaps between a normal and a focused drawable.
 */
package com.mirono.epg.view.movies.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gntv.tv.common.utils.DisplayManager;
import com.mirono.epg.R;

public class FunctionView extends LinearLayout {

	private FunctionItemView[] textViews = null;
	/**
	 * Item count. contents, normal_ids and focused_ids are read at indices 0 to ITEM_SZIE - 1, so
	 * each array needs at least this many entries.
	 */
	private int ITEM_SZIE = 4;
	/**
	 * Index of the highlighted item. init sets it to 0, and key handling keeps it within
	 * 0..ITEM_SZIE - 1.
	 */
	private int selectIndex = -1;
	private String[] contents = { "我的收藏", "我的购买", "我的账号", "搜索" };
	private int[] normal_ids = { R.drawable.cs_home_menu_favorite,
			R.drawable.cs_home_menu_buy, R.drawable.cs_home_menu_mine,
			R.drawable.cs_home_menu_search };
	private int[] focused_ids = { R.drawable.cs_home_menu_favorite_focused,
			R.drawable.cs_home_menu_buy_focused,
			R.drawable.cs_home_menu_mine_focused,
			R.drawable.cs_home_menu_search_focused };

	public interface FunctionViewListener {
		public void onItemClick(int index);
	}

	public FunctionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public FunctionView(Context context) {
		super(context);
		init();
	}

	public FunctionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();

	}

	private FunctionViewListener listener = null;

	public void setListener(FunctionViewListener listener) {
		this.listener = listener;
	}

	private void init() {
		setOrientation(HORIZONTAL);
		setFocusable(true);
		setFocusableInTouchMode(true);
		// The left padding and the item sizes go through DisplayManager scaling rather than being
		// used as raw pixels.
		setPadding(DisplayManager.GetInstance().changeWidthSize(90), 0, 0, 0);
		selectIndex = 0;
		textViews = new FunctionItemView[ITEM_SZIE];
		// One LayoutParams instance is shared by all items, so every item gets the same scaled 300
		// x 108 size.
		LinearLayout.LayoutParams params = new LayoutParams(
				DisplayManager.GetInstance().changeWidthSize(300),
				DisplayManager.GetInstance().changeHeightSize(108));
		for (int i = 0; i < ITEM_SZIE; i++) {
			textViews[i] = new FunctionItemView(getContext(), contents[i],
					normal_ids[i], focused_ids[i]);
			textViews[i].setLayoutParams(params);
			addView(textViews[i]);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// At the first item the key goes to the superclass, so focus may leave the row to the
			// left.
			if (selectIndex > 0) {
				textViews[selectIndex].setFocused(false);
				selectIndex--;
				textViews[selectIndex].setFocused(true);
				result = true;
			} else {
				result = super.onKeyDown(keyCode, event);
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// At the last item the key is still consumed because result is set to true anyway, so
			// focus does not leave the row to the right.
			if (selectIndex < ITEM_SZIE - 1) {
				textViews[selectIndex].setFocused(false);
				selectIndex++;
				textViews[selectIndex].setFocused(true);
			}
			result = true;
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			// Without a listener, centre and enter fall back to the default key handling.
			if (listener != null) {
				listener.onItemClick(selectIndex);
				result = true;
			} else {
				result = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		// Skips the repaint while init has not built the item array. Only the selected item
		// changes: losing focus at index 2 dims item 2 but keeps selectIndex at 2, so that item
		// lights again when focus returns.
		if(textViews!=null){			
			textViews[selectIndex].setFocused(gainFocus);
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	/**
	 * One menu entry, with a label then an icon, laid out horizontally and centred. The
	 * AttributeSet constructors do not call init, and the Context-only one builds views with an
	 * empty label and a normal_id of -1. FunctionView uses the four-argument form.
	 */
	class FunctionItemView extends LinearLayout {

		private TextView tv = null;

		private ImageView iv = null;

		private String content = "";

		private int normal_id = -1;

		private int focused_id = -1;

		public FunctionItemView(Context context) {
			super(context);
			init();
		}

		public FunctionItemView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public FunctionItemView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		public FunctionItemView(Context context, String content,
				int normal_id, int focused_id) {
			super(context);
			this.content = content;
			this.normal_id = normal_id;
			this.focused_id = focused_id;
			init();
		}

		private void init() {
			setGravity(Gravity.CENTER);
			setOrientation(LinearLayout.HORIZONTAL);
			{
				LinearLayout.LayoutParams tv_params = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				tv = new TextView(getContext());
				tv.setLayoutParams(tv_params);
				tv.setTextSize(25);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(Color.parseColor("#96b8d5"));
				tv.setText(content);
				addView(tv);
			}
			{
				LinearLayout.LayoutParams iv_params = new LayoutParams(
						DisplayManager.GetInstance().changeHeightSize(43),
						DisplayManager.GetInstance().changeHeightSize(39));
				iv = new ImageView(getContext());
				iv.setLayoutParams(iv_params);
				iv.setImageResource(this.normal_id);
				addView(iv);
			}
		}

		/**
		 * Repaints the label colour, the icon and the background. The unfocused branch restores
		 * the same colour and icon that init applied.
		 */
		public void setFocused(boolean isFocused) {
			if (isFocused) {
				tv.setTextColor(Color.WHITE);
				iv.setImageResource(focused_id);
				setBackgroundResource(R.drawable.cs_uicore_home_nav_focused);
			} else {
				tv.setTextColor(Color.parseColor("#96b8d5"));
				iv.setImageResource(normal_id);
				setBackgroundColor(Color.TRANSPARENT);
			}
		}

	}

}
