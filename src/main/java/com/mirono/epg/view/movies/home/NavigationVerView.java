/*
 * Shows six text rows between up and down arrow images as a window over a longer list of strings,
 * and lets a remote's D-pad move a highlight through it. setData stores each string with its list
 * position and calls gotoPage, which fills the rows starting from rowIndex. onKeyDown moves
 * selectIndex inside the window and shifts rowIndex by one when the highlight sits at an edge.
 * Enter or centre maps the highlighted row back to its list position for the listener and the
 * optional action report. The rows exist only after init, which the two-argument constructor alone
 * calls.
 */
package com.mirono.epg.view.movies.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gntv.tv.common.utils.DisplayManager;
import com.mirono.epg.R;
import com.mirono.epg.corelib.ui.view.report.UserActionReportManager;
import com.mirono.statistics.useraction.ActionInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class NavigationVerView extends LinearLayout {

	private ImageView arrowUp = null;
	private ImageView arrowDown = null;
	/**
	 * The six row labels, in the order they are stacked between the arrows.
	 */
	private TextView[] textViews = null;
	/**
	 * Rows per window; it sizes textViews, bounds the loop in gotoPage and limits how far the
	 * highlight can move.
	 */
	private int ITEM_SZIE = 6;
	/**
	 * Highlighted row within the visible window, not a list position; init sets it to 0.
	 */
	private int selectIndex = -1;
	/**
	 * One entry per string given to setData, as {position as text, string}, so a row can be mapped
	 * back to its list position.
	 */
	private List<String[]> dataTotal = null;
	/**
	 * subList view of dataTotal for the rows now shown, replaced on each gotoPage.
	 */
	private List<String[]> cuurentData = null;
	/**
	 * List position shown in the top row.
	 */
	private int rowIndex = 0;
	private NavigationVerViewListener navigationVerViewListener = null;
	private List<ActionInfo.Epg> userActionReportInfos = null;
	/**
	 * Set by gotoPage once the last string is on screen, which stops DPAD_DOWN from scrolling
	 * further; setData and scrolling up clear it.
	 */
	private boolean isLast = false;

	public NavigationVerView(Context context) {
		super(context);

	}

	public NavigationVerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NavigationVerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setNavigationVerViewListener(
			NavigationVerViewListener navigationVerViewListener) {
		this.navigationVerViewListener = navigationVerViewListener;

	}

	/**
	 * 设置数据
	 * 
	 * @param data
	 */
	public void setData(List<String> data) {
		// An empty or null list leaves the current rows and window unchanged.
		if (data == null||data.size()==0) {
			return;
		}
		// Worked clamp: with rowIndex 4 and 7 strings, min(4, 1) gives 1, so rows show positions 1
		// to 6; with 3 strings, min(4, -3) is -3 and becomes 0.
		int len = data.size();
		dataTotal = new ArrayList<String[]>(len);
		// A refreshed list keeps the window where it was, moved back only as far as it needs.
		rowIndex = Math.max(0, Math.min(rowIndex, len - ITEM_SZIE));
		// Cleared so gotoPage can decide afresh whether the new window reaches the end.
		isLast = false;
		for (int i = 0; i < len; i++) {
			String[] item = { "" + i, "" + data.get(i) };
			dataTotal.add(item);
		}

		gotoPage();
		// If the list shrank below the highlighted row, that row is now invisible, so the
		// highlight moves to the last visible row and is drawn only while the view has focus.
		// Example: selectIndex 5 with 3 strings dims row 5 and selects row 2.
		if (selectIndex >= cuurentData.size()) {
			textViews[selectIndex].setTextColor(Color.parseColor("#96b8d5"));
			textViews[selectIndex].setBackgroundColor(Color.TRANSPARENT);
			selectIndex = cuurentData.size() - 1;
			if (isFocused()) {
				textViews[selectIndex].setTextColor(Color.WHITE);
				textViews[selectIndex].setBackgroundResource(R.drawable.cs_uicore_home_nav_focused);
			}
		}

	}

	/**
	 * When rowIndex + 6 reaches or passes the list size, the window is cut at the list end and
	 * isLast is set. With 10 strings and rowIndex 4, subLen is 10, the rows show positions 4 to 9,
	 * and DPAD_DOWN no longer scrolls. Rows past the data become INVISIBLE, so they keep their
	 * space and the down arrow stays in place.
	 */
	private void gotoPage() {
		int len = dataTotal.size();
		int subLen = rowIndex + ITEM_SZIE;
		if (subLen >= len) {
			isLast = true;
			subLen = len;
		}
		cuurentData = dataTotal.subList(rowIndex, subLen);
		int currentDataLen = cuurentData.size();
		for (int i = 0, j = 0; i < ITEM_SZIE; i++, j++) {
			if (j < currentDataLen) {

				textViews[i].setText(cuurentData.get(j)[1]);
				textViews[i].setVisibility(View.VISIBLE);

			} else {
				textViews[i].setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * Adds the children in vertical order: up arrow, six rows, down arrow, with sizes and margins
	 * scaled by DisplayManager. Rows 1 to 5 share one params object, while row 0 gets its own with
	 * the top gap under the arrow. Each label shows its row number until setData runs.
	 */
	private void init() {
		setOrientation(VERTICAL);
		setFocusable(true);
		setFocusableInTouchMode(true);
		selectIndex = 0;
		textViews = new TextView[ITEM_SZIE];
		LinearLayout.LayoutParams arrowUp_params = new LinearLayout.LayoutParams(
				DisplayManager.GetInstance().changeWidthSize(39),
				DisplayManager.GetInstance().changeHeightSize(34));
		arrowUp_params.topMargin = DisplayManager.GetInstance()
				.changeHeightSize(98);
		arrowUp_params.gravity = Gravity.CENTER_HORIZONTAL;
		arrowUp = new ImageView(getContext());
		arrowUp.setLayoutParams(arrowUp_params);
		arrowUp.setImageResource(R.drawable.arrow_up);
		addView(arrowUp);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				DisplayManager.GetInstance().changeHeightSize(250),
				DisplayManager.GetInstance().changeHeightSize(108));
		params.gravity = Gravity.CENTER_HORIZONTAL;
		for (int i = 0; i < ITEM_SZIE; i++) {
			textViews[i] = new TextView(getContext());
			if (i == 0) {
				LinearLayout.LayoutParams params_top = new LinearLayout.LayoutParams(
						DisplayManager.GetInstance().changeHeightSize(250),
						DisplayManager.GetInstance().changeHeightSize(108));
				params_top.topMargin = DisplayManager.GetInstance()
						.changeHeightSize(98);
				params_top.gravity = Gravity.CENTER_HORIZONTAL;
				textViews[i].setLayoutParams(params_top);
			} else {
				textViews[i].setLayoutParams(params);
			}
			textViews[i].setText("" + i);
			textViews[i].setTextSize(25);
			textViews[i].setGravity(Gravity.CENTER);
			textViews[i].setTextColor(Color.parseColor("#96b8d5"));
			addView(textViews[i]);
		}

		LinearLayout.LayoutParams arrowDown_params = new LinearLayout.LayoutParams(
				DisplayManager.GetInstance().changeWidthSize(39),
				DisplayManager.GetInstance().changeHeightSize(34));
		arrowDown_params.topMargin = DisplayManager.GetInstance()
				.changeHeightSize(98);
		arrowDown_params.gravity = Gravity.CENTER_HORIZONTAL;
		arrowDown = new ImageView(getContext());
		arrowDown.setLayoutParams(arrowDown_params);
		arrowDown.setImageResource(R.drawable.arrow_dwon);
		addView(arrowDown);
	}

	/**
	 * 响应按键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		switch (keyCode) {
		// At the top row the highlight stays put and the window scrolls up one item instead. The
		// key is consumed even at the first position, so it is not passed on.
		case KeyEvent.KEYCODE_DPAD_UP:
			if (selectIndex > 0) {
				textViews[selectIndex]
						.setTextColor(Color.parseColor("#96b8d5"));
				textViews[selectIndex].setBackgroundColor(Color.TRANSPARENT);
				selectIndex--;
				textViews[selectIndex].setTextColor(Color.WHITE);
				textViews[selectIndex]
						.setBackgroundResource(R.drawable.cs_uicore_home_nav_focused);
				handled = true;
			} else {
				if (rowIndex > 0) {
					isLast = false;
					rowIndex--;
					gotoPage();
				}
				handled = true;
			}

			break;

		case KeyEvent.KEYCODE_DPAD_DOWN:

			// Moves down only while a next row exists: below row 5 and, once data is set, before
			// the last visible item. Otherwise the window scrolls down one unless the end is
			// already shown, and the key is consumed either way.
			if (selectIndex < ITEM_SZIE - 1
					&& (cuurentData == null || selectIndex < cuurentData.size() - 1)) {
				textViews[selectIndex]
						.setTextColor(Color.parseColor("#96b8d5"));
				textViews[selectIndex].setBackgroundColor(Color.TRANSPARENT);
				selectIndex++;
				textViews[selectIndex].setTextColor(Color.WHITE);
				textViews[selectIndex]
						.setBackgroundResource(R.drawable.cs_uicore_home_nav_focused);
				handled = true;
			} else {
				if (!isLast) {
					rowIndex++;
					gotoPage();
				}
				handled = true;
			}

			break;

		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// The stored position string is passed on, not the row: with rowIndex 3 and
			// selectIndex 2 the listener gets 5. userActionReportInfos is read at that same
			// position, so it needs an entry for each string.
			if (navigationVerViewListener != null && cuurentData != null) {
				navigationVerViewListener.onNavigationItemViewClicked(Integer
						.parseInt(cuurentData.get(selectIndex)[0]));
				if (userActionReportInfos != null
						&& userActionReportInfos.size() > 0) {
					UserActionReportManager.GetInstance().report(
							userActionReportInfos.get(Integer
									.parseInt(cuurentData.get(selectIndex)[0])),
							"enter");
				}

				handled = true;
			} else {
				// Without a listener or data, the key goes to the default LinearLayout handling.
				handled = super.onKeyDown(keyCode, event);
			}

			break;

		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		// The highlight shows only while the view has focus; selectIndex is kept, so regaining
		// focus lights the same row.
		if (gainFocus) {
			textViews[selectIndex].setTextColor(Color.WHITE);
			textViews[selectIndex]
					.setBackgroundResource(R.drawable.cs_uicore_home_nav_focused);
		} else {
			textViews[selectIndex]
					.setTextColor(Color.parseColor("#96b8d5"));
			textViews[selectIndex].setBackgroundColor(Color.TRANSPARENT);
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	/**
	 * Receives the position in the list last passed to setData.
	 */
	public interface NavigationVerViewListener {
		public void onNavigationItemViewClicked(int position);// 0开始计数
	}

	/**
	 * Read on each Enter or centre press, so a later call takes effect on the next press.
	 */
	public void setUserActionReportInfos(List<ActionInfo.Epg> userActionReportInfos) {
		this.userActionReportInfos = userActionReportInfos;

	}
}
