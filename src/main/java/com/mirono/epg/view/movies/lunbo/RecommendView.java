/*
 * A vertical, focusable panel shows a title row above three stacked movie tiles. setData fills the
 * tiles with a window of three films that wraps around the list. The up and down keys move a
 * highlight between the tiles. Enter or the center key passes the highlighted film to a
 * RecommendViewListener and sends an "enter" user-action report. The view's focus state decides
 * whether the remembered tile is drawn as highlighted.
 */
package com.mirono.epg.view.movies.lunbo;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.epg.corelib.ui.common.EpgColor;
import com.mirono.epg.corelib.ui.common.EpgFontManager;
import com.mirono.epg.corelib.ui.view.MovieItem;
import com.mirono.epg.corelib.ui.view.MovieItemView;
import com.mirono.epg.corelib.ui.view.report.UserActionReportManager;
import com.mirono.statistics.useraction.ActionInfo;

import java.util.ArrayList;
import java.util.List;

public class RecommendView extends LinearLayout{

	/**
	 * Number of tiles, which is also the size of the window that setData shows.
	 */
	private static final int ITEM_SIZE = 3;
	private MovieItemView[] itemViews = null;
	/**
	 * Index of the highlighted tile, kept within 0..ITEM_SIZE-1 by the key handling; setData does
	 * not reset it.
	 */
	private int selectedItemIndex = -1;
	private List<MovieItem> films = null;
	/**
	 * Films shown, in the same order as itemViews, so selectedItemIndex indexes both.
	 */
	private List<MovieItem> currentFilms = null;
	private RecommendViewListener recommendViewListener = null;
	/**
	 * Read by tile index on Enter, so entry i belongs to tile i.
	 */
	private List<ActionInfo.Epg> userActionReportInfos = null;
	private int len = 0;
	/**
	 * Position in films where the window after the shown one would start, already reduced modulo
	 * len.
	 */
	private int currentIndex = -1;
	private int index = -1;
	
	public RecommendView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public RecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public RecommendView(Context context) {
		super(context);
		init();
	}
	
	public void setUserActionReportInfos(List<ActionInfo.Epg> userActionReportInfos){
		this.userActionReportInfos = userActionReportInfos;
	}
	
	public void setRecommendViewListener(
			RecommendViewListener recommendViewListener) {
		this.recommendViewListener = recommendViewListener;
	}
	
	private void init(){
		setOrientation(LinearLayout.VERTICAL);
		setFocusable(true);
		setFocusableInTouchMode(true);
		selectedItemIndex = 0;
		currentFilms = new ArrayList<MovieItem>(ITEM_SIZE);
		// With zero height and weights 1 and 3, the three tiles plus the title weigh 10 in total,
		// so the title gets 1/10 of the height and each tile gets 3/10.
		LinearLayout.LayoutParams params_title = new LayoutParams(
				LayoutParams.FILL_PARENT, 0, 1f);
		params_title.gravity = Gravity.CENTER_HORIZONTAL;
		LinearLayout.LayoutParams params_item = new LayoutParams(
				LayoutParams.FILL_PARENT, 0, 3f);
		params_title.rightMargin = 15;
		TextView titleTV = new TextView(this.getContext());
		titleTV.setLayoutParams(params_title);
		titleTV.setGravity(Gravity.CENTER);
		titleTV.setTextSize(EpgFontManager.GetInstance().getButtonSize());
		titleTV.setTextColor(EpgColor.buttonTextColorFocused);
		titleTV.setText("精彩推荐");
		addView(titleTV);
		
		itemViews = new MovieItemView[ITEM_SIZE];
		// One params object is shared by all three tiles.
		params_item.rightMargin = 30;
		for (int i = 0; i < ITEM_SIZE; i++) {
			itemViews[i] = new MovieItemView(this.getContext());
			itemViews[i].setLayoutParams(params_item);
			addView(itemViews[i]);
		}
	}
	
	/**
	 * Example: with 5 films and position 4, the tiles show films 4, 0 and 1, and currentIndex
	 * becomes 7 % 5 = 2. With 2 films, film 0 repeats in the third tile. An empty list makes len
	 * zero, and the first modulo throws ArithmeticException.
	 */
	public void setData(List<MovieItem> films,int position){
		this.films = films;
		len = this.films.size();
		currentFilms.clear();
		this.index = position;
		int itemPosition = position;
		for (int i = 0; i < ITEM_SIZE; i++) {
			itemViews[i]
					.setData(films.get(itemPosition % len).movieName, films.get(itemPosition % len).imgUrl);
			currentFilms.add(films.get(itemPosition % len));
			itemPosition = itemPosition + 1;
		}
		currentIndex = itemPosition % len;
	}
	
	/**
	 * Gaining focus lights the remembered tile and losing it clears the highlight, so the
	 * selection survives focus leaving and coming back.
	 */
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		itemViews[selectedItemIndex].setFocusedItem(gainFocus);
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			if (recommendViewListener != null && films != null) {
				// The listener gets currentIndex, the start of the next window, rather than the
				// tile's own position in films.
				recommendViewListener.onClick(currentIndex, currentFilms.get(selectedItemIndex));
				if (userActionReportInfos != null && userActionReportInfos.size() > 0) {
					UserActionReportManager.GetInstance().report(userActionReportInfos.get(selectedItemIndex),
						"enter");
				}
			} else {
				ret = super.onKeyDown(keyCode, event);
			}
			break;
		// Up and down always return true, even at the first or last tile, so these keys never
		// reach the default handling. onMove fires even when the highlight did not move.
		case KeyEvent.KEYCODE_DPAD_UP:
			if (selectedItemIndex > 0) {
				itemViews[selectedItemIndex].setFocusedItem(false);
				selectedItemIndex--;
				itemViews[selectedItemIndex].setFocusedItem(true);
			}
			
			if (recommendViewListener != null) {
				recommendViewListener.onMove();
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			// Unlike up, moving down also needs setData to have been called.
			if (films != null && selectedItemIndex < ITEM_SIZE - 1) {
				itemViews[selectedItemIndex].setFocusedItem(false);
				selectedItemIndex++;
				itemViews[selectedItemIndex].setFocusedItem(true);
			}
			
			if (recommendViewListener != null) {
				recommendViewListener.onMove();
			}
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;

	}
	
	public interface RecommendViewListener {
		void onClick(int index , MovieItem item);

		void onMove();
	}
	
	public int getCurrentIndex(){
		return currentIndex;
	}
}
