/*
 * Shows a list of movies one page at a time in a fixed row of slots between two arrow images, and
 * reports paging and selection to a MovieViewListener. init builds ITEM_SIZE slots once. setData
 * fills them from the current page's list, and setPageInfo stores the page position and shows or
 * hides the arrows. The D-pad moves the highlight inside the page. At an edge,
 * previousPage/nextPage change currentPageNo, send a "more" report when one is set, and ask the
 * listener for the new page through onGotoPage. The new items appear only when the caller passes
 * them to setData again. Enter or a click sends an "enter" report for the slot index and calls
 * onItemSelected.
 */
package com.mirono.epg.corelib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gntv.tv.common.utils.BitmapUtil;
import com.mirono.epg.corelib.ui.R;
import com.mirono.epg.corelib.ui.base.BaseRelativeLayout;
import com.mirono.epg.corelib.ui.view.report.UserActionReportManager;
import com.mirono.statistics.useraction.ActionInfo.Epg;

import java.util.List;

public class SingleLineMovieView extends BaseRelativeLayout {

	/**
	 * The slot array is sized from this value in init(); setITEM_SIZE builds the row again.
	 */
	private int ITEM_SIZE = 6;

	/**
	 * Holds one slot per ITEM_SIZE. selectedItemIndex indexes both this array and the current
	 * page's films list.
	 */
	private MovieItemView[] itemViews = null;
	private List<MovieItem> films = null;
	private int selectedItemIndex = 0;
	/**
	 * Both page values stay -1 until setPageInfo runs. Then -1<-1 and -1>1 are both false, so
	 * nextPage and previousPage do nothing.
	 */
	private int currentPageNo = -1;//当前页 
	private int totalPageSize = -1;//总页数 

	private boolean isDisplayArrow = true;
	private Bitmap bmpLeftArrow = null;
	private Bitmap bmpRightArrow = null;

	private ImageView leftArrow = null;
	private ImageView rightArrow = null;
	private MovieViewListener movieViewListener = null;

	private List<Epg> userActionReportInfos = null;

	private Epg userActionReportInfo4Previous = null;
	private Epg userActionReportInfo4Next = null;

	

	public int getITEM_SIZE() {
		return ITEM_SIZE;
	}

	/**
	 * The rebuilt slots are blank until setData is called again, because films is not applied to
	 * them here.
	 */
	public void setITEM_SIZE(int iTEM_SIZE) {
		ITEM_SIZE = iTEM_SIZE;
		// the slots are rebuilt for the new size
		removeAllViews();
		init(getContext());
	}

	public void setMovieViewListener(MovieViewListener l) {
		this.movieViewListener = l;
	}
	
	public void setUserActionReportInfos(
			List<Epg> userActionReportInfos) {
		this.userActionReportInfos = userActionReportInfos;
	}
	
	public void setUserActionReportInfo4Previous(
			Epg userActionReportInfo4Previous) {
		this.userActionReportInfo4Previous = userActionReportInfo4Previous;
	}

	
	public void setUserActionReportInfo4Next(
			Epg userActionReportInfo4Next) {
		this.userActionReportInfo4Next = userActionReportInfo4Next;
	}

	public SingleLineMovieView(Context context) {
		super(context);
		init(context);
	} 

	public SingleLineMovieView(Context context, int itemSize) {
		super(context);

		this.ITEM_SIZE = itemSize;

		init(context);
	}

	public SingleLineMovieView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.MovieView);
		this.ITEM_SIZE = typedArray.getInt(R.styleable.MovieView_itemSize,
				this.ITEM_SIZE);
		isDisplayArrow = typedArray.getBoolean(
				R.styleable.MovieView_displayArrow, true);
		typedArray.recycle();

		init(context);
	}

	/**
	 * Making the row itself focusable means it receives the D-pad keys that onKeyDown turns into
	 * slot moves and page changes.
	 */
	private void init(Context context) {
		setFocusable(true);
		setFocusableInTouchMode(true);
		setClickable(true);
		
		itemViews = new MovieItemView[ITEM_SIZE];
		initMovies(context);
	}

	private void initMovies(Context context) {
		leftArrow = new ImageView(context);
		// The middle layout refers to ids 10001 and 10002 through its RIGHT_OF and LEFT_OF rules,
		// which keep the slots between the arrows. The rules resolve at layout time, so they still
		// work even though the right arrow is added last.
		leftArrow.setId(10001);
		RelativeLayout.LayoutParams param_arrow_left = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		param_arrow_left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		param_arrow_left.addRule(RelativeLayout.CENTER_VERTICAL);
		leftArrow.setLayoutParams(param_arrow_left);
		// The bitmap is read only when BitmapUtil reports the held one as released, so a rebuild
		// can reuse an arrow image that is still live.
		if(BitmapUtil.isReleased(this.bmpLeftArrow))
			this.bmpLeftArrow = BitmapUtil.readBitmap(mContext, R.drawable.cs_uicore_movie_view_arrow_left);
		leftArrow.setScaleType(ScaleType.FIT_XY);
		leftArrow.setImageBitmap(this.bmpLeftArrow);
		leftArrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				previousPage();
			}
		});
		this.addView(leftArrow);
		if (isDisplayArrow == false) {
			leftArrow.setVisibility(View.INVISIBLE);
		}

		LinearLayout layout_middle = new LinearLayout(context);
		RelativeLayout.LayoutParams layout_middle_param = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		layout_middle_param.addRule(RelativeLayout.RIGHT_OF, 10001);
		layout_middle_param.addRule(RelativeLayout.LEFT_OF, 10002);
		layout_middle.setLayoutParams(layout_middle_param);

		// With weight 1 on every slot, the slots share the row width equally. All slots use this
		// one params object.
		LinearLayout.LayoutParams layout_middle_item_param = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 1);
		layout_middle_item_param.setMargins(10, 0, 10, 0);
		for (int i = 0; i < ITEM_SIZE; i++) {
			itemViews[i] = new MovieItemView(mContext);
			itemViews[i].setLayoutParams(layout_middle_item_param);
			itemViews[i].setIndex(i);
			itemViews[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A click moves the highlight to the clicked slot before reporting, so a later
					// key press continues from that slot.
					itemViews[selectedItemIndex].setFocusedItem(false);
					selectedItemIndex = ((MovieItemView) v).getIndex();
					itemViews[selectedItemIndex].setFocusedItem(true);

					if (movieViewListener != null && films != null) {
						// The report list is indexed by slot position, so it needs an entry for
						// each slot that can be selected.
						if (userActionReportInfos != null && userActionReportInfos.size() > 0) {
							UserActionReportManager.GetInstance().report(userActionReportInfos.get(selectedItemIndex), "enter");
						}
						movieViewListener.onItemSelected(films
								.get(selectedItemIndex), selectedItemIndex);
					}
				}
			});
			layout_middle.addView(itemViews[i]);
		}
		this.addView(layout_middle);

		rightArrow = new ImageView(context);
		rightArrow.setId(10002);
		RelativeLayout.LayoutParams param_arrow_right = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		param_arrow_right.addRule(RelativeLayout.CENTER_VERTICAL);
		param_arrow_right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightArrow.setLayoutParams(param_arrow_right);
		if(BitmapUtil.isReleased(this.bmpRightArrow))
			this.bmpRightArrow = BitmapUtil.readBitmap(mContext, R.drawable.cs_uicore_movie_view_arrow_right);
		rightArrow.setScaleType(ScaleType.FIT_XY);
		rightArrow.setImageBitmap(this.bmpRightArrow);
		rightArrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				nextPage();
			}
		});
		this.addView(rightArrow);
		if (isDisplayArrow == false) {
			rightArrow.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * films must not be null. For example, with ITEM_SIZE 6 and 4 films, slots 0–3 are filled and
	 * shown and slots 4–5 are made invisible. The highlight then goes back to slot 0.
	 */
	public void setData(List<MovieItem> films) {
		this.films = films;

		int endIndex = ITEM_SIZE;
		if (films.size() < ITEM_SIZE) {
			endIndex = films.size();
		}
		for (int i = 0; i < endIndex; i++) {
			itemViews[i].setData(films.get(i).movieName, films.get(i).hint, films.get(i).hint1,
					films.get(i).imgUrl);
			itemViews[i].setVisibility(View.VISIBLE);
		}
		for (int i = endIndex; i < ITEM_SIZE; i++) {
			itemViews[i].setVisibility(View.INVISIBLE);
		}

		// The highlight is drawn only while the row has focus; otherwise onFocusChanged applies it
		// when focus arrives.
		if (isFocused()) {
			itemViews[selectedItemIndex].setFocusedItem(false);
		}
		selectedItemIndex = 0;
		if (isFocused()) {
			itemViews[selectedItemIndex].setFocusedItem(true);
		}
	}
 
	/**
	 * Page numbers start at 1. On page 1 of 3 only the right arrow shows. On page 3 of 3 only the
	 * left one shows.
	 */
	public void setPageInfo(int pageNo, int totalPageSize){
		this.currentPageNo = pageNo;
		this.totalPageSize = totalPageSize; 
		setArrow();
	}
	
	/**
	 * Visibility set here lasts only until setArrow runs again, on setPageInfo or on a page
	 * change.
	 */
	public void setDisplayArrow(boolean isShow) {
		if (isShow) {
			leftArrow.setVisibility(View.VISIBLE);
			rightArrow.setVisibility(View.VISIBLE);
		} else {
			leftArrow.setVisibility(View.INVISIBLE);
			rightArrow.setVisibility(View.INVISIBLE);
		}
	}
	
	private void setArrow(){
		//设置左箭头
		if(currentPageNo<=1){
			leftArrow.setVisibility(View.INVISIBLE);
		}else{
			leftArrow.setVisibility(View.VISIBLE);
		}
		//设置右箭头
		if(currentPageNo>=totalPageSize){
			rightArrow.setVisibility(View.INVISIBLE);
		}else{
			rightArrow.setVisibility(View.VISIBLE); 
		}
	}

	/**
	 * isSuccess stays true for both left and right, so those keys are always consumed and focus
	 * never leaves the row sideways, even when there is no page to move to.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isSuccess = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (selectedItemIndex > 0) {
				itemViews[selectedItemIndex].setFocusedItem(false);
				selectedItemIndex--;
				itemViews[selectedItemIndex].setFocusedItem(true);
			}else{
				previousPage();
			} 
			break;
		// For example, with 8 films, ITEM_SIZE 6 and slot 5 selected, 5<7 holds but 5<5 fails, so
		// nextPage runs. With 4 films and slot 3 selected, 3<3 fails and nextPage runs too.
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if(films!=null){
				if(selectedItemIndex<(films.size()-1)){
					if(selectedItemIndex<ITEM_SIZE-1){
						itemViews[selectedItemIndex].setFocusedItem(false);
						selectedItemIndex++;
						itemViews[selectedItemIndex].setFocusedItem(true);
					}else{
						nextPage();
					} 
				}else{
					nextPage();
				} 
			}else{
				nextPage();
			}
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			// When there is no listener, no data, or the slot is past the list, Enter goes to the
			// parent class.
			if(movieViewListener!=null&&films!=null&&selectedItemIndex<films.size()){
				if (userActionReportInfos != null && userActionReportInfos.size() > 0) {
					UserActionReportManager.GetInstance().report(userActionReportInfos.get(selectedItemIndex), "enter");
				}
				movieViewListener.onItemSelected(films.get(selectedItemIndex), selectedItemIndex);
			}else{
				isSuccess = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			isSuccess = super.onKeyDown(keyCode, event);
			break;
		}
		return isSuccess;
	}
	
	/**
	 * currentPageNo is increased before reporting, so the "more" report carries the target page.
	 * selectedItemIndex is not reset here; the following setData call resets it.
	 */
	private void nextPage(){
		if(currentPageNo<totalPageSize){
			currentPageNo++;
			if (userActionReportInfo4Next != null) {
				userActionReportInfo4Next.setPagenum(String.valueOf(currentPageNo));
				userActionReportInfo4Next.setFocusid(String.valueOf(currentPageNo));
				userActionReportInfo4Next.setModuletype("content");
				UserActionReportManager.GetInstance().report(userActionReportInfo4Next, "more");
			}
			gotoPage(currentPageNo);
			setArrow();
		}
	}
	
	/**
	 * The page is decreased first, so the report and onGotoPage both get the target page.
	 */
	private void previousPage(){
		if(currentPageNo>1){
			currentPageNo--; 
			if (userActionReportInfo4Previous != null) {
				if (userActionReportInfo4Previous != null) {
					userActionReportInfo4Previous.setFocusid(String.valueOf(currentPageNo));
					userActionReportInfo4Previous.setPagenum(String
							.valueOf(currentPageNo));
					userActionReportInfo4Previous.setModuletype("content");
					UserActionReportManager.GetInstance().report(userActionReportInfo4Previous, "more");
				}
			}
			gotoPage(currentPageNo);
			setArrow();
		}
	}
	
	private void gotoPage(int pageNo){
		if(movieViewListener!=null){
			movieViewListener.onGotoPage(pageNo);
		}
	}

	/**
	 * The selected slot is highlighted or cleared only when there is data to show.
	 */
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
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
	 * Frees both arrow bitmaps. init reads them again only if it runs again, through setITEM_SIZE.
	 */
	@Override
	public void execGc() {
		BitmapUtil.releaseBitmap( this.bmpLeftArrow);
		BitmapUtil.releaseBitmap( this.bmpRightArrow);
	}
}
