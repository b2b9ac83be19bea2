/*
 * Shows a paged grid of six episode buttons in two rows of three, placed between left and right
 * arrow images, and turns clicks, D-pad keys and focus changes into play and page requests for a
 * MovieViewListener. The host sets the page position through setPageInfo and the current page's
 * items through setData. This view never loads a page itself: it calls onGotoPage and waits for
 * the next setData. selectedItemIndex is shared by the click handlers, key handling and focus
 * code, and a button's position in the whole list is that index plus (page - 1) * 6. Optional
 * ActionInfo.Epg records are reported through UserActionReportManager on play and on page turns.
 */
package com.mirono.epg.corelib.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gntv.tv.common.utils.BitmapUtil;
import com.gntv.tv.common.utils.CollectionUtil;
import com.mirono.epg.corelib.ui.R;
import com.mirono.epg.corelib.ui.base.BaseLinearLayout;
import com.mirono.epg.corelib.ui.base.BaseRelativeLayout;
import com.mirono.epg.corelib.ui.common.EpgColor;
import com.mirono.epg.corelib.ui.common.EpgFontManager;
import com.mirono.epg.corelib.ui.view.report.UserActionReportManager;
import com.mirono.statistics.useraction.ActionInfo;

import java.util.List;

/**
 * 综艺影片顶部按钮
 */
@SuppressLint("InlinedApi")
public class VarietySelectionView extends BaseRelativeLayout {

	/**
	 * Buttons created once in initMiddle; indices 0-2 form the top row and 3-5 the bottom row.
	 */
	private VarietySelectionItemView[] items = null;
	/**
	 * Buttons per page, and also the page stride for the position passed to onPlay: index 1 on
	 * page 3 gives 1 + 2 * 6 = 13.
	 */
	private final int ITEM_SIZE = 6;
	private ImageView leftArrow = null;
	private ImageView rightArrow = null;
	/**
	 * Arrow bitmaps are kept in fields so execGc can release them; initArrow reads them only when
	 * they are null or recycled.
	 */
	private Bitmap bmpLeftArrow = null;
	private Bitmap bmpRightArrow = null;

	/** 当前按钮索引 */
	private int selectedItemIndex = 0;
	/** 当前页序号 */
	private int currentPageNo = -1;
	/** 总共几页 */
	private int totalPageSize = -1;
	
	/**
	 * Button index on page 1 that shows the tag, kept so setData can show it again when page 1 is
	 * loaded; -1 means none has been set.
	 */
	private int freeindex = -1;

	/** 当前按钮的影片列表 */
	private List<MovieItem> films = null;

	/**
	 * While null, every play and page request is dropped.
	 */
	private MovieViewListener listener = null;

	public void setMovieViewListener(MovieViewListener listener) {
		this.listener = listener;
	}

	/**
	 * Report records that line up with the buttons and are looked up by selectedItemIndex.
	 */
	private List<ActionInfo.Epg> userActionReportInfos = null;

	public void setUserActionReportInfos(List<ActionInfo.Epg> userActionReportInfos) {
		this.userActionReportInfos = userActionReportInfos;
	}

	/**
	 * The same record is reused on every backward page turn, with its focus id and page number
	 * overwritten by the new page number before each report.
	 */
	private ActionInfo.Epg userActionReportInfo4Previous = null;

	public void setUserActionReportInfo4Previous(ActionInfo.Epg userActionReportInfo) {
		this.userActionReportInfo4Previous = userActionReportInfo;
	}

	/**
	 * Reused on every forward page turn in the same way as the backward record.
	 */
	private ActionInfo.Epg userActionReportInfo4Next = null;

	public void setUserActionReportInfo4Next(ActionInfo.Epg userActionReportInfo) {
		userActionReportInfo4Next = userActionReportInfo;
	}

	public VarietySelectionView(Context context) {
		super(context);
		init();
	}

	public VarietySelectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VarietySelectionView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Arrows must be built before the middle block, because the middle's layout rules refer to the
	 * arrow IDs. The container itself is focusable, so it receives the key events and draws the
	 * highlight on the selected button.
	 */
	private void init() {
		setFocusable(true);
		setFocusableInTouchMode(true);
		items = new VarietySelectionItemView[ITEM_SIZE];
		initArrow();
		initMiddle();
	}

	private void initArrow() {
		// add arrow
		leftArrow = new ImageView(mContext);
		// Fixed ID that lets the middle block be placed RIGHT_OF this arrow.
		leftArrow.setId(80001);
		RelativeLayout.LayoutParams param_arrow_left = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		param_arrow_left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		param_arrow_left.addRule(RelativeLayout.CENTER_VERTICAL);
		leftArrow.setLayoutParams(param_arrow_left);
		if (bmpLeftArrow == null || bmpLeftArrow.isRecycled()) {
			bmpLeftArrow = BitmapUtil.readBitmap(mContext,
					R.drawable.cs_uicore_movie_view_arrow_left);
		}
		leftArrow.setImageBitmap(bmpLeftArrow);
		leftArrow.setScaleType(ImageView.ScaleType.FIT_XY);
		// A click on an arrow takes the same path as a D-pad page turn, including its report.
		leftArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				previousPage();
			}
		});
		addView(leftArrow);

		// add arrow
		rightArrow = new ImageView(mContext);
		rightArrow.setId(80002);
		RelativeLayout.LayoutParams param_arrow_right = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		param_arrow_right.addRule(RelativeLayout.CENTER_VERTICAL);
		param_arrow_right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightArrow.setLayoutParams(param_arrow_right);
		if (bmpRightArrow == null || bmpRightArrow.isRecycled()) {
			bmpRightArrow = BitmapUtil.readBitmap(mContext,
					R.drawable.cs_uicore_movie_view_arrow_right);
		}
		rightArrow.setImageBitmap(bmpRightArrow);
		rightArrow.setScaleType(ImageView.ScaleType.FIT_XY);
		rightArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nextPage();
			}
		});
		addView(rightArrow);

	}

	/**
	 * Builds a vertical container between the two arrows. It holds two rows of equal weight, and
	 * each row holds three buttons of equal weight with 5px margins.
	 */
	private void initMiddle() {
		LinearLayout layout_middle = new LinearLayout(mContext);
		layout_middle.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams layout_middle_param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// These rules rely on the IDs set in initArrow.
		layout_middle_param.addRule(RelativeLayout.RIGHT_OF, 80001);
		layout_middle_param.addRule(RelativeLayout.LEFT_OF, 80002);
		layout_middle.setLayoutParams(layout_middle_param);
		addView(layout_middle);

		// Weight 1 gives both rows equal height. The item params object is shared by all six
		// buttons, so each one takes a third of its row's width.
		LinearLayout.LayoutParams layout_middle_layout_parma = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		LinearLayout.LayoutParams layout_middle_item_parma = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		layout_middle_item_parma.leftMargin = 5;
		layout_middle_item_parma.rightMargin = 5;
		layout_middle_item_parma.topMargin = 5;
		layout_middle_item_parma.bottomMargin = 5;

		LinearLayout layout_middle_up = new LinearLayout(mContext);
		layout_middle_up.setLayoutParams(layout_middle_layout_parma);
		layout_middle.addView(layout_middle_up);
		for (int i = 0; i < 3; i++) {
			items[i] = new VarietySelectionItemView(mContext);
			items[i].setLayoutParams(layout_middle_item_parma);
			// The index stored here lets the click handler find out which button was clicked.
			items[i].setIndex(i);
			items[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Moves the highlight from the old selection to the clicked button, then
					// reports and plays it. For example, button 4 on page 2 is passed to onPlay as
					// 4 + 6 = 10. setData hides buttons past the end of the list, so only buttons
					// that have a film are visible.
					items[selectedItemIndex].setFocused(false);
					selectedItemIndex = ((VarietySelectionItemView) v)
							.getIndex();
					items[selectedItemIndex].setFocused(true);
					if (listener != null) {
						if (films != null) {
							if (userActionReportInfos != null
									&& userActionReportInfos.size() > 0) {
								UserActionReportManager.GetInstance()
										.report(
												userActionReportInfos
														.get(selectedItemIndex),
												"enter");
							}
							listener.onPlay(
									films.get(selectedItemIndex),
									selectedItemIndex
											+ (currentPageNo - 1)
											* ITEM_SIZE);
						}
					}
				}

			});
			layout_middle_up.addView(items[i]);
		}
		LinearLayout layout_middle_down = new LinearLayout(mContext);
		layout_middle_down.setLayoutParams(layout_middle_layout_parma);
		layout_middle.addView(layout_middle_down);
		// Bottom row, indices 3-5, with the same handler as the top row.
		for (int i = 3; i < 6; i++) {
			items[i] = new VarietySelectionItemView(mContext);
			items[i].setLayoutParams(layout_middle_item_parma);
			items[i].setIndex(i);
			items[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					items[selectedItemIndex].setFocused(false);
					selectedItemIndex = ((VarietySelectionItemView) v)
							.getIndex();
					items[selectedItemIndex].setFocused(true);
					if (listener != null) {
						if (films != null) {
							if (userActionReportInfos != null
									&& userActionReportInfos.size() > 0) {
								UserActionReportManager.GetInstance()
										.report(
												userActionReportInfos
														.get(selectedItemIndex),
												"enter");
							}
							listener.onPlay(
									films.get(selectedItemIndex),
									selectedItemIndex
											+ (currentPageNo - 1)
											* ITEM_SIZE);
						}
					}
				}

			});
			layout_middle_down.addView(items[i]);
		}

	}

	/**
	 * Pages are 1-based. Until this is called, both counters are -1, so nextPage and previousPage
	 * do nothing and both arrows are hidden.
	 */
	public void setPageInfo(int pageNo, int totalPageSize) {
		this.currentPageNo = pageNo;
		this.totalPageSize = totalPageSize;
		setArrow();
	}

	/**
	 * Moves forward only while below the total. It reports, then asks the listener for the page;
	 * the items arrive later through setData. For example, page 2 of 3 becomes page 3, and the
	 * right arrow is hidden.
	 */
	private void nextPage() {
		if (currentPageNo < totalPageSize) {
			currentPageNo++;
			if (userActionReportInfo4Next != null) {
				userActionReportInfo4Next.setFocusid(String
						.valueOf(currentPageNo));
				userActionReportInfo4Next.setPagenum(String
						.valueOf(currentPageNo));
				UserActionReportManager.GetInstance().report(
						userActionReportInfo4Next,
						"more");
			}
			gotoPage(currentPageNo);
			setArrow();
		}
	}

	/**
	 * Stops at page 1 because pages are 1-based.
	 */
	private void previousPage() {
		if (currentPageNo > 1) {
			currentPageNo--;
			if (userActionReportInfo4Previous != null) {
				userActionReportInfo4Previous.setFocusid(String
						.valueOf(currentPageNo));
				userActionReportInfo4Previous.setPagenum(String
						.valueOf(currentPageNo));
				UserActionReportManager.GetInstance().report(
						userActionReportInfo4Previous,
						"more");
			}
			gotoPage(currentPageNo);
			setArrow();
		}
	}

	private void gotoPage(int pageNo) {
		if (listener != null) {
			listener.onGotoPage(pageNo);
		}
	}

	/**
	 * The left arrow shows only after page 1, and the right arrow only before the last page. With
	 * page 1 of 1, both are hidden.
	 */
	private void setArrow() {
		if (currentPageNo <= 1) {
			leftArrow.setVisibility(View.INVISIBLE);
		} else {
			leftArrow.setVisibility(View.VISIBLE);
		}

		if (currentPageNo < totalPageSize) {
			rightArrow.setVisibility(View.VISIBLE);
		} else {
			rightArrow.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Acts only on page 1; an index outside 0-5 is ignored. The index is remembered here but the
	 * tag is never cleared here; setData hides the tags instead.
	 */
	public void refreshFreeTag(int index) {
		if(currentPageNo == 1 && index >= 0 && index < ITEM_SIZE){
			freeindex = index;
			items[index].setFreeTag();
		}
	}
	
	/**
	 * Precondition: films is non-null, since its size is read. At most six entries are shown.
	 * Buttons past the list are made INVISIBLE rather than GONE, so the grid keeps its shape.
	 */
	public void setData(List<MovieItem> films) {
		this.films = films;
		int endIndex = ITEM_SIZE;
		if (films.size() < ITEM_SIZE)
			endIndex = films.size();
		for (int i = 0; i < endIndex; i++) {
			// Hides the tag on every refill so a tag shown on page 1 does not stay on other pages.
			items[i].setData(this.films.get(i).Mshowtime, films.get(i).WatchFocus);
			items[i].setVisibility(View.VISIBLE);
			items[i].setTagViewVis(View.GONE);
		}
		for (int i = endIndex; i < ITEM_SIZE; i++) {
			items[i].setVisibility(View.INVISIBLE);
		}
		// The selection resets to the first button. The highlight moves only while this view has
		// focus; otherwise onFocusChanged applies it later.
		if (isFocused())
			items[selectedItemIndex].setFocused(false);
		selectedItemIndex = 0;
		if (isFocused())
			items[selectedItemIndex].setFocused(true);
		// Runs after the tags were hidden, so the tag comes back when paging returns to page 1.
		if(currentPageNo == 1 && freeindex != -1){
			refreshFreeTag(freeindex);
		}
		
	}

	/**
	 * Up and down move within a column. Left and right move along a row but turn the page at the
	 * row ends. Left and right always consume the key, even when no page turn happens. Keys that
	 * are not handled go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			// Plays only when the selection has a film. The record's page type is set before it is
			// reported.
			if (listener != null && films != null && selectedItemIndex < films.size()) {
				listener.onPlay(films.get(selectedItemIndex), selectedItemIndex
						+ (currentPageNo - 1) * ITEM_SIZE);
				if (userActionReportInfos != null && userActionReportInfos.size() > 0) {
					userActionReportInfos.get(selectedItemIndex).setPagetype(
							"seriesdetail");
					UserActionReportManager.GetInstance().report(
							userActionReportInfos.get(selectedItemIndex),
							"enter");
				}
				return true;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			// From the bottom row, moves up to the same column.
			if (selectedItemIndex >= 3) {
				items[selectedItemIndex].setFocused(false);
				selectedItemIndex -= 3;
				items[selectedItemIndex].setFocused(true);
				return true;
			}
			break;
			
		case KeyEvent.KEYCODE_DPAD_DOWN:
			// Down works only from the top row, and only when a bottom row exists.
			if (selectedItemIndex < 3 && films != null) {
				if (films.size() > 3) {
					items[selectedItemIndex].setFocused(false);
					// If there is no button directly below, the selection lands on index 3. For
					// example, with 5 films, index 2 + 3 = 5 is not below 5, so the selection
					// becomes 3.
					if (selectedItemIndex + 3 < films.size()) {
						selectedItemIndex += 3;
					} else {
						selectedItemIndex = 3;
					}
					items[selectedItemIndex].setFocused(true);
					return true;
				}
			}
			break;

		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (selectedItemIndex > 0) {
				// Index 3 is the start of the bottom row, so left from there turns back a page
				// instead of wrapping to the top row. Index 0 does the same in the else branch.
				if (selectedItemIndex == 3)
					previousPage();
				else {
					items[selectedItemIndex].setFocused(false);
					selectedItemIndex--;
					items[selectedItemIndex].setFocused(true);
				}

			} else {
				previousPage();
			}
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (films != null && selectedItemIndex < films.size() - 1) {
				// Index 2 ends the top row, and the last film ends the list; both turn to the next
				// page.
				if (selectedItemIndex == 2)
					nextPage();
				else {
					items[selectedItemIndex].setFocused(false);
					selectedItemIndex++;
					items[selectedItemIndex].setFocused(true);
				}
			} else {
				nextPage();
			}
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * With no films there is nothing to highlight, so only the base handling runs. Otherwise the
	 * selected button's highlight follows the container's focus.
	 */
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		if (CollectionUtil.isEmpty(films)) {
			super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
			return;
		}
		if (gainFocus) {
			items[selectedItemIndex].setFocused(true);
		} else {
			items[selectedItemIndex].setFocused(false);
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	/**
	 * Releases the two arrow bitmaps loaded in initArrow.
	 */
	@Override
	public void execGc() {
		BitmapUtil.releaseBitmap(bmpLeftArrow);
		BitmapUtil.releaseBitmap(bmpRightArrow);
	}

	/**
	 * One grid button: a vertical stack of tag, date and theme text on a background that switches
	 * between the default and focused drawables.
	 */
	private class VarietySelectionItemView extends BaseLinearLayout {

		private TextView date = null;
		private TextView theme = null;
		private TextView tag = null;
		/**
		 * Position 0-5 in the grid, set by initMiddle.
		 */
		private int index;
		private final int PADDING = 25;

		public VarietySelectionItemView(Context context) {
			super(context);
			init();
		}

		public VarietySelectionItemView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init();
		}

		public VarietySelectionItemView(Context context, AttributeSet attrs,
				int defStyle) {
			super(context, attrs, defStyle);
			init();
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		/**
		 * Called with GONE by setData on every refill.
		 */
		public void setTagViewVis(int vis) {
			tag.setVisibility(vis);
		}
		
		public void setFreeTag(){
			tag.setVisibility(View.VISIBLE);
		}
		
		/**
		 * The date line is hidden when empty, so the theme moves up. The theme text is set even
		 * when empty.
		 */
		public void setData(String dateStr, String themeStr) {
			if (TextUtils.isEmpty(dateStr)) {
				date.setVisibility(View.GONE);
			} else {
				date.setVisibility(View.VISIBLE);
				date.setText(dateStr);
			}
			theme.setText(themeStr);
		}

		/**
		 * The tag is added first and right-aligned, and it starts GONE. All three texts take their
		 * size from EpgFontManager.
		 */
		private void init() {
			setOrientation(LinearLayout.VERTICAL);
			setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams item_params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams item_params2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			item_params2.gravity = Gravity.RIGHT;

			tag = new TextView(mContext);
			tag.setLayoutParams(item_params2);
			tag.setGravity(Gravity.CENTER_VERTICAL);
			tag.setText("\u514d\u8d39");
			tag.setSingleLine(true);
			tag.setTypeface(Typeface.DEFAULT);
			tag.setTextColor(EpgColor.buttonTextColorRed);
			tag.setTextSize(EpgFontManager.GetInstance().getUpdateSize());
			addView(tag);

			date = new TextView(mContext);
			date.setLayoutParams(item_params);
			date.setGravity(Gravity.CENTER_VERTICAL);
			date.setSingleLine(true);
			date.setEllipsize(TextUtils.TruncateAt.END);
			date.setTextColor(EpgColor.buttonTextColorDefault);
			date.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			date.getPaint().setFakeBoldText(true);
			date.setTextSize(EpgFontManager.GetInstance().getUpdateSize());
			addView(date);

			theme = new TextView(mContext);
			theme.setLayoutParams(item_params);
			theme.setGravity(Gravity.CENTER_VERTICAL);
			theme.setSingleLine(true);
			theme.setEllipsize(TextUtils.TruncateAt.END);
			theme.setTextColor(EpgColor.buttonTextColorDefault);
			theme.setTextSize(EpgFontManager.GetInstance().getUpdateSize());
			addView(theme);

			// Padding is applied after the background because setting a background can replace the
			// view's padding with the drawable's own padding.
			setBackgroundResource(R.drawable.cs_uicore_home_nav_defaultfocusd);
			setPadding(PADDING, 0, PADDING, 0);
			tag.setVisibility(View.GONE);

		}

		/**
		 * Switches the background and the date and theme colours; the tag colour stays the same.
		 * Padding is set again because the background changed.
		 */
		public void setFocused(boolean isFocused) {
			if (isFocused) {
				setBackgroundResource(R.drawable.cs_uicore_home_nav_focused);
				date.setTextColor(EpgColor.buttonTextColorFocused1);
				theme.setTextColor(EpgColor.buttonTextColorFocused1);
			} else {
				setBackgroundResource(R.drawable.cs_uicore_home_nav_defaultfocusd);
				date.setTextColor(EpgColor.buttonTextColorDefault);
				theme.setTextColor(EpgColor.buttonTextColorDefault);
			}
			setPadding(PADDING, 0, PADDING, 0);
		}

		/**
		 * Holds no resources of its own to release.
		 */
		@Override
		public void execGc() {
		}
	}
}
