/*
 * Shows a two-row grid of movie slots between left and right paging arrows, driven by the D-pad,
 * touch clicks and page-turn requests. A caller supplies one page of MovieItem entries through
 * setData and the page numbers through setPageInfo. Moving past a row edge, or clicking an arrow,
 * calls nextPage or previousPage. These update the page number, report a "more" action and ask the
 * MovieViewListener for that page through onGotoPage. selectedItemIndex is the shared cursor that
 * keys, clicks, focus changes and setData all move, and turnPageFlag carries the paging direction
 * into the next setData.
 */
package com.mirono.epg.corelib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mirono.epg.corelib.ui.R;
import com.mirono.epg.corelib.ui.base.BaseLinearLayout;
import com.mirono.epg.corelib.ui.view.report.UserActionReportManager;
import com.mirono.statistics.useraction.ActionInfo;

import java.util.ArrayList;
import java.util.List;

public class MovieView  extends BaseLinearLayout {

	/**
	 * Total slot count; the top row holds ITEM_SIZE / 2 slots and the bottom row the rest, so 12
	 * gives slots 0–5 on top and 6–11 below.
	 */
	private int ITEM_SIZE = 12;
	private MovieItemView[] itemViews = null;
	private List<MovieItem> films = null;
	/**
	 * Index of the highlighted slot; it always refers to an itemViews position, not to a position
	 * in the whole catalogue.
	 */
	private int selectedItemIndex = 0;
	/**
	 * Both page fields stay -1 until setPageInfo is called, and with -1 and -1 nextPage's check
	 * (-1 < -1) fails, so no paging happens before then.
	 */
	private int currentPageNo = -1;
	private int totalPageSize = -1;
	private ImageView leftArrow = null;
	private ImageView rightArrow = null;
	private boolean isEditable = false;
	/**
	 * Tells setData where to place the cursor after a page turn; it starts as PAGE_PREVIOUS so the
	 * first page selects slot 0.
	 */
	private TURN_PAGE_FLAG turnPageFlag = TURN_PAGE_FLAG.PAGE_PREVIOUS;
	private int margins = 10;// 每个ITEM的左右外边距
	private MovieViewListener movieViewListener = null;
	/**
	 * Indexed by slot index, in parallel with films; when non-empty it must hold an entry for
	 * every slot that can be entered.
	 */
	private List<ActionInfo.Epg> userActionReportInfos = null;
	private ActionInfo.Epg userActionReportInfo4Previous = null;// 获取上一页数据的信息
	private ActionInfo.Epg userActionReportInfo4Next = null;// 获取下一页数据的信息

	public MovieView(Context context) {
		super(context);
		init(context);
	}
	
	public MovieView(Context context, int itemSize) {
		super(context);
		this.ITEM_SIZE = itemSize;
		init(context);
	}
	
	public MovieView(Context context, int itemSize, int margins) {
		super(context);
		this.ITEM_SIZE = itemSize;
		this.margins = margins;
		init(context);
	}

	public MovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MovieView);
		// Falls back to the field's default of 12 when the XML does not set itemSize.
		int itemSize = a.getInt(R.styleable.MovieView_itemSize, ITEM_SIZE);
		ITEM_SIZE = itemSize;
		// The TypedArray is returned to the framework before init reads ITEM_SIZE, which has
		// already been copied out.
		a.recycle();
		init(context);
	}

	public int getITEM_SIZE() {
		return ITEM_SIZE;
	}

	public void setITEM_SIZE(int iTEM_SIZE) {
		ITEM_SIZE = iTEM_SIZE;
		// the slots are rebuilt for the new size
		removeAllViews();
		init(getContext());
	}

	public void setMovieViewListener(MovieViewListener l) {
		this.movieViewListener = l;
	}
	
	public void setUserActionReportInfos(List<ActionInfo.Epg> userActionReportInfos) {
		this.userActionReportInfos = userActionReportInfos;
	}

	public void setUserActionReportInfo4Previous(
			ActionInfo.Epg userActionReportInfo4Previous) {
		this.userActionReportInfo4Previous = userActionReportInfo4Previous;
	}

	public void setUserActionReportInfo4Next(ActionInfo.Epg userActionReportInfo4Next) {
		this.userActionReportInfo4Next = userActionReportInfo4Next;
	}

	private void init(Context context) {
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		this.setClickable(true);
		this.setOrientation(LinearLayout.VERTICAL);

		// The slot array is sized here, so ITEM_SIZE must be final for this build before init
		// runs.
		itemViews = new MovieItemView[ITEM_SIZE];
		initLeft(context);
	}

	/**
	 * 左右箭头及中间两行ITEM
	 */
	private void initLeft(Context context) {
		// layout_left
		RelativeLayout layout_left = new RelativeLayout(context);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layout_left.setLayoutParams(param);
		this.addView(layout_left);

		// layout_left---leftArrow
		leftArrow = new ImageView(context);
		// These ids exist only so the middle column can be positioned by RIGHT_OF and LEFT_OF; the
		// right arrow gets 10002 later, and RelativeLayout resolves the rule once both siblings
		// are present.
		leftArrow.setId(10001);
		RelativeLayout.LayoutParams param_arrow_left = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		param_arrow_left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		param_arrow_left.addRule(RelativeLayout.CENTER_VERTICAL);
		leftArrow.setLayoutParams(param_arrow_left);
		leftArrow.setImageResource(R.drawable.cs_uicore_movie_view_arrow_left);
		leftArrow.setScaleType(ImageView.ScaleType.FIT_XY);
		leftArrow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				previousPage();
			}
		});
		layout_left.addView(leftArrow);

		// layout_left--layout_middle
		LinearLayout layout_middle = new LinearLayout(context);
		layout_middle.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams layout_middle_param = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layout_middle_param.addRule(RelativeLayout.RIGHT_OF, 10001);
		layout_middle_param.addRule(RelativeLayout.LEFT_OF, 10002);
		layout_middle.setLayoutParams(layout_middle_param);
		layout_left.addView(layout_middle);
		
		// One params object with weight 1 is shared by both rows and every slot, so the rows split
		// the height equally and the slots in a row split its width equally, each with the same
		// side margins.
		LinearLayout.LayoutParams layout_middle_item_parma = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
		layout_middle_item_parma.setMargins(margins, 0, margins, 0);
		
		LinearLayout layout_middle_up = new LinearLayout(context);
		layout_middle_up.setLayoutParams(layout_middle_item_parma);
		layout_middle.addView(layout_middle_up);
		for(int i = 0; i < ITEM_SIZE / 2; i++){
			itemViews[i] = new MovieItemView(context);
			itemViews[i].setIndex(i);
			itemViews[i].setLayoutParams(layout_middle_item_parma);
			// Moves the highlight to the clicked slot. In edit mode it toggles that slot's mark;
			// otherwise it reports an "enter" action when report infos exist and passes the film
			// at that slot to the listener.
			itemViews[i].setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					itemViews[selectedItemIndex].setFocusedItem(false);
					selectedItemIndex = ((MovieItemView)v).getIndex();
					itemViews[selectedItemIndex].setFocusedItem(true);
					if(isEditable){
						itemViews[selectedItemIndex].setSelectedItem(itemViews[selectedItemIndex].isSelectedItem() ? false
								: true);
					}else{
						if(movieViewListener != null && films != null){
							if (userActionReportInfos != null
									&& userActionReportInfos.size() > 0) {
								UserActionReportManager
										.GetInstance()
										.report(
												userActionReportInfos
														.get(selectedItemIndex),
												"enter");
							}
							
							movieViewListener.onItemSelected(films.get(selectedItemIndex), selectedItemIndex);
						}
					}
				}
			});
			layout_middle_up.addView(itemViews[i]);
		}
		
		LinearLayout layout_middle_down = new LinearLayout(context);
		layout_middle_down.setLayoutParams(layout_middle_item_parma);
		layout_middle.addView(layout_middle_down);
		// Starting at ITEM_SIZE / 2 gives the bottom row the extra slot when ITEM_SIZE is odd, for
		// example 3 on top and 4 below for 7.
		for(int i = ITEM_SIZE / 2 ; i < ITEM_SIZE; i++){
			itemViews[i] = new MovieItemView(context);
			itemViews[i].setIndex(i);
			itemViews[i].setLayoutParams(layout_middle_item_parma);
			itemViews[i].setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					itemViews[selectedItemIndex].setFocusedItem(false);
					selectedItemIndex = ((MovieItemView)v).getIndex();
					itemViews[selectedItemIndex].setFocusedItem(true);
					if(isEditable){
						itemViews[selectedItemIndex].setSelectedItem(itemViews[selectedItemIndex].isSelectedItem() ? false
								: true);
					}else{
						if(movieViewListener != null && films != null){
							movieViewListener.onItemSelected(films.get(selectedItemIndex), selectedItemIndex);
						}
					}
				}
			});
			
			itemViews[i].setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					itemViews[selectedItemIndex].setFocusedItem(false);
					selectedItemIndex = ((MovieItemView)v).getIndex();
					itemViews[selectedItemIndex].setFocusedItem(true);
					if(isEditable){
						itemViews[selectedItemIndex].setSelectedItem(itemViews[selectedItemIndex].isSelectedItem() ? false
								: true);
					}else{
						if(movieViewListener != null && films != null){
							if (userActionReportInfos != null
									&& userActionReportInfos.size() > 0) {
								UserActionReportManager
										.GetInstance()
										.report(
												userActionReportInfos
														.get(selectedItemIndex),
												"enter");
							}
							
							movieViewListener.onItemSelected(films.get(selectedItemIndex), selectedItemIndex);
						}
					}
				}
			});
			layout_middle_down.addView(itemViews[i]);
		}

		// layout_left--rightArrow
		rightArrow = new ImageView(context);
		rightArrow.setId(10002);
		RelativeLayout.LayoutParams param_arrow_right = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		param_arrow_right.addRule(RelativeLayout.CENTER_VERTICAL);
		param_arrow_right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightArrow.setLayoutParams(param_arrow_right);
		rightArrow.setImageResource(R.drawable.cs_uicore_movie_view_arrow_right);
		rightArrow.setScaleType(ImageView.ScaleType.FIT_XY);
		rightArrow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				nextPage();

			}
		});
		layout_left.addView(rightArrow);
	}

	/**
	 * 功能描述：更新价格
	 */
	public void updatePrice(List<String> priceList) {

		// Only the first min(ITEM_SIZE, priceList.size()) slots get a price, for example 4 prices
		// fill slots 0–3 and leave the rest unchanged.
		int endIndex = ITEM_SIZE;

		if (films == null || priceList == null)
			return;

		if (priceList.size() < ITEM_SIZE) {
			endIndex = priceList.size();
		}

		for (int i = 0; i < endIndex; i++) {
			if(itemViews.length > i)
				itemViews[i].setPrice(priceList.get(i));
		}
	}

	/**
	 * 将movies展示到界面上
	 */
	public void setData(List<MovieItem> films) {
		this.films = films;

		int endIndex = ITEM_SIZE;

		// A short page, for example 8 films with 12 slots, fills slots 0–7 and hides 8–11 while
		// keeping their space.
		if (films.size() < ITEM_SIZE) {
			endIndex = films.size();
		}

		// 显示数据
		for (int i = 0; i < endIndex; i++) {
			itemViews[i].setData(films.get(i).movieName,films.get(i).hint,films.get(i).hint1,
					films.get(i).imgUrl);
			itemViews[i].setVisibility(View.VISIBLE);
		}
		
		// 隐藏无数据ITEM项
		for(int i = endIndex; i < ITEM_SIZE; i++) {
			itemViews[i].setVisibility(View.INVISIBLE);
		}

		// The old highlight is cleared only while the view is focused, because the highlight is
		// only drawn then.
		if (this.isFocused()) {
			itemViews[selectedItemIndex].setFocusedItem(false);
		}

		// After a backward turn the cursor goes to slot 0. After a forward turn it goes to the end
		// of the top row, slot 5 for 12 slots, or to the last film when fewer than half are
		// present, for example slot 2 for 3 films and slot 0 for none.
		if (turnPageFlag == TURN_PAGE_FLAG.PAGE_PREVIOUS) {
			selectedItemIndex = 0;
		} else {
			if (films.size() >= ITEM_SIZE / 2) {
				selectedItemIndex = ITEM_SIZE / 2 - 1;
			} else {
				selectedItemIndex = Math.max(films.size() - 1, 0);
			}
		}

		if (this.isFocused()) {
			itemViews[selectedItemIndex].setFocusedItem(true);
		}
	}

	
	
	/**
	 * 功能描述：重置View，默认为上一页的状态
	 */
	public void resetView() {
		// Makes the next setData put the cursor on slot 0.
		this.turnPageFlag = TURN_PAGE_FLAG.PAGE_PREVIOUS;
	}

	/**
	 * 功能描述：设置当前页数、总页数
	 */
	public void setPageInfo(int pageNo, int totalPageSize) {
		this.currentPageNo = pageNo;
		this.totalPageSize = totalPageSize;

		// Refreshes the arrows; for example setPageInfo(1, 1) hides both.
		this.setArrow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyDownProcessed = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			// UP moves from slot 8 to 2 with 12 slots; from the top row the key is left to the
			// superclass.
			if (selectedItemIndex >= ITEM_SIZE / 2) {
				itemViews[selectedItemIndex].setFocusedItem(false);
				selectedItemIndex -= ITEM_SIZE / 2;
				itemViews[selectedItemIndex].setFocusedItem(true);
				isKeyDownProcessed = true;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			// 数据不足两行时不能向下切换
			if (films == null || selectedItemIndex >= ITEM_SIZE / 2 || films.size() <= ITEM_SIZE / 2) {
				break;
			}
			
			itemViews[selectedItemIndex].setFocusedItem(false);
			if (selectedItemIndex + ITEM_SIZE / 2 < films.size()) {
				selectedItemIndex += ITEM_SIZE / 2;
			} else {
				selectedItemIndex = ITEM_SIZE / 2;
			}
			itemViews[selectedItemIndex].setFocusedItem(true);

			isKeyDownProcessed = true;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// LEFT at slot 0, or at the first bottom slot (6 for 12 slots), turns back a page
			// instead of moving.
			if (selectedItemIndex <= 0) {
				previousPage();
			} else {
				if (selectedItemIndex == ITEM_SIZE / 2) {
					previousPage();
				} else {
					itemViews[selectedItemIndex].setFocusedItem(false);
					itemViews[--selectedItemIndex].setFocusedItem(true);
				}
			}

			isKeyDownProcessed = true;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// RIGHT at the last film, or at the end of the top row (slot 5 for 12 slots), turns
			// forward a page instead of moving.
			if (films == null || selectedItemIndex >= films.size() - 1) {
				nextPage();
			} else {
				if (selectedItemIndex == ITEM_SIZE / 2 - 1) {
					nextPage();
				} else {
					itemViews[selectedItemIndex].setFocusedItem(false);
					itemViews[++selectedItemIndex].setFocusedItem(true);
				}
			}

			isKeyDownProcessed = true;
			break;
		
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
		    if(isEditable){
			    itemViews[selectedItemIndex].setSelectedItem(!itemViews[selectedItemIndex]
						    .isSelectedItem());
		    }else{
			    // Unlike a click, Enter checks that the cursor is on a filled slot and stamps the
			    // current page number on the report info before reporting.
			    if(movieViewListener != null && films != null && selectedItemIndex < films.size()){
					if (userActionReportInfos != null
							&& userActionReportInfos.size() > 0) {
						// 当需要上报当前页码时，设置当前页码信息
						userActionReportInfos.get(selectedItemIndex).setPagenum(String.valueOf(currentPageNo));
						UserActionReportManager
								.GetInstance()
								.report(
										userActionReportInfos
												.get(selectedItemIndex),
										"enter");
					}
					
					movieViewListener.onItemSelected(films.get(selectedItemIndex), selectedItemIndex);
					isKeyDownProcessed = true;
				}
			}
			break;
			
		default:
			break;
		}

		// Unhandled keys, such as UP on the top row, fall through to the superclass so their
		// default handling still applies.
		return isKeyDownProcessed ? isKeyDownProcessed : super.onKeyDown(
				keyCode, event);
	}

	/**
	 * 功能描述：点击右箭头时，跳转到下一页
	 */
	private void nextPage() {
		if (isEditable) {
			return;
		}

		// Pages are numbered from 1; the flag is set before gotoPage so that the setData for the
		// new page selects the end of the top row.
		if (currentPageNo < totalPageSize) {
			currentPageNo++;
			turnPageFlag = TURN_PAGE_FLAG.PAGE_NEXT;

			if (userActionReportInfo4Next != null) {
				userActionReportInfo4Next
						.setFocusid(String.valueOf(currentPageNo));
				// 页码
				userActionReportInfo4Next.setPagenum(String
						.valueOf(currentPageNo));
				userActionReportInfo4Next.setModuletype("content");
				
				UserActionReportManager.GetInstance().report(
						userActionReportInfo4Next, "more");
			}

			this.gotoPage(currentPageNo);
			this.setArrow();
		}
	}

	/**
	 * 功能描述：点击左箭头时，跳转到上一页
	 */
	private void previousPage() {
		if (isEditable) {
			return;
		}

		// Page 1 is the floor; the flag makes the following setData select slot 0.
		if (currentPageNo > 1) {
			currentPageNo--;
			turnPageFlag = TURN_PAGE_FLAG.PAGE_PREVIOUS;

			if (userActionReportInfo4Previous != null) {
				userActionReportInfo4Previous.setFocusid(String
						.valueOf(currentPageNo));
				// 页码
				userActionReportInfo4Previous.setPagenum(String
						.valueOf(currentPageNo));
				userActionReportInfo4Previous.setModuletype("content");
				
				UserActionReportManager.GetInstance().report(userActionReportInfo4Previous, "more");
			}
			
			this.gotoPage(currentPageNo);
			this.setArrow();
		}
	}

	/**
	 * 功能描述：调到具体某一页
	 */
	private void gotoPage(int pageNo) {
		if (isEditable) {
			return;
		}
		
		// Prices are reset to "0" before the listener is asked for the new page, so old prices do
		// not show on new items.
		this.clearPrice();

		if (movieViewListener != null) {
			movieViewListener.onGotoPage(pageNo);
		}
	}

	/**
	 * 功能描述：设置左右箭头状态
	 */
	private void setArrow() {
		// Page 3 of 3 shows the left arrow and hides the right one.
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
	 * 功能描述：清空价格
	 */
	private void clearPrice() {
		for (int i = 0; i < ITEM_SIZE; i++) {
			itemViews[i].setPrice("0");
		}
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		// The highlight is drawn or removed only when a page of films is present.
		if (films != null && films.size() > 0) {
			if (gainFocus) {
				itemViews[selectedItemIndex].setFocusedItem(true);
			} else {
				itemViews[selectedItemIndex].setFocusedItem(false);
			}
		}

		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	/**
	 * 功能描述：设置是否可编辑
	 */
	public void setEditable(boolean isEditable) {
		this.isEditable = isEditable;

		// Turning edit mode on or off clears every slot's mark.
		for (int i = 0; i < ITEM_SIZE; i++) {
			itemViews[i].setEditable(isEditable);
			itemViews[i].setSelectedItem(false);
		}
	}

	/**
	 * 功能描述：获取已被选中的ITEM下标
	 */
	public List<Integer> getSelectedItems() {
		// Returns the slot indices currently marked among slots that hold films; setData must have
		// been called first, since films is read without a check.
		List<Integer> retLit = new ArrayList<Integer>();

		int endIndex = ITEM_SIZE;

		if (films.size() < ITEM_SIZE) {
			endIndex = films.size();
		}

		for (int i = 0; i < endIndex; i++) {
			if (itemViews[i].isSelectedItem()) {
				retLit.add(i);
			}
		}

		return retLit;
	}

	public void setShowPursueVideoBar(boolean isShowPursueVideoBar) {

	}

	@Override
	public void execGc() {
		// Drops the slots, data and listener; methods that index itemViews rely on it, so this
		// belongs at the end of the view's use.
		this.itemViews = null;
		this.films = null;
		this.movieViewListener = null;
	}

	private enum TURN_PAGE_FLAG {
		PAGE_PREVIOUS, PAGE_NEXT;
	}
}
