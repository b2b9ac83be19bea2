/*
 * Shows movies in a horizontally scrolling strip between two arrow images, with one item view
 * built for every list entry instead of fixed pages. The arrows scroll the strip by one item
 * width, which is screen width / 8.7. Focus moves among the item views themselves. Each item
 * writes its index into the outer currentIndex when it gains focus, so the strip can return focus
 * to that item when it regains focus. A click on an item sends an "enter" report for its index and
 * calls onItemSelected.
 */
package com.mirono.epg.corelib.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gntv.tv.common.utils.BitmapUtil;
import com.gntv.tv.common.utils.DisplayManager;
import com.mirono.epg.corelib.ui.R;
import com.mirono.epg.corelib.ui.base.BaseHorizontalScrollView;
import com.mirono.epg.corelib.ui.base.BaseRelativeLayout;
import com.mirono.epg.corelib.ui.view.report.UserActionReportManager;
import com.mirono.statistics.useraction.ActionInfo.Epg;

import java.util.List;

@SuppressLint("NewApi")
public class SingleLineScrollMovieView extends BaseRelativeLayout {
	private ImageView leftArrow = null;
	private ImageView rightArrow = null;
	private ScrollMovieView scrollMovieView = null;

	/**
	 * The inner ScrollMovieView and its items share this field: items write it on focus, and the
	 * strip reads it when it gains focus. It is -1 until the strip's init sets it to 0.
	 */
	private int currentIndex = -1;

	private Bitmap bmpLeftArrow = null;
	private Bitmap bmpRightArrow = null;

	private MovieViewListener movieViewListener = null;

	private List<Epg> userActionReportInfos = null;

	

	public void setMovieViewListener(MovieViewListener l) {
		this.movieViewListener = l;
	}
	
	public void setUserActionReportInfos(
			List<Epg> userActionReportInfos) {
		this.userActionReportInfos = userActionReportInfos;
	}

	public SingleLineScrollMovieView(Context context) {
		super(context);

		init();
	}

	public SingleLineScrollMovieView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public SingleLineScrollMovieView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	private void init() {
		RelativeLayout.LayoutParams params_left = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		leftArrow = new ImageView(mContext);
		// The scroll view's RIGHT_OF and LEFT_OF rules use ids 40001 and 40002 to place it between
		// the arrows.
		leftArrow.setId(40001);
		if ((this.bmpLeftArrow == null) || (this.bmpLeftArrow.isRecycled())) {
			this.bmpLeftArrow = BitmapUtil.readBitmap(mContext, R.drawable.cs_uicore_movie_view_arrow_left);
		}
		params_left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params_left.addRule(RelativeLayout.CENTER_VERTICAL);
		leftArrow.setLayoutParams(params_left);
		leftArrow.setImageBitmap(this.bmpLeftArrow);
		leftArrow.setScaleType(ImageView.ScaleType.FIT_XY);
		leftArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For example, a 1920 px screen gives (int)(1920/8.7) = 220 px, the same as an
				// item's width without its 10 px margins.
				scrollMovieView.scrollBy(-(int)(DisplayManager.GetInstance().getScreenWidth() / 8.7), 0);
			}
		});
		this.addView(leftArrow);

		scrollMovieView = new ScrollMovieView(mContext);
		RelativeLayout.LayoutParams layout_middle_param = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		layout_middle_param.leftMargin = 5;
		layout_middle_param.rightMargin = 5;
		layout_middle_param.addRule(RelativeLayout.RIGHT_OF, 40001);
		layout_middle_param.addRule(RelativeLayout.LEFT_OF, 40002);
		scrollMovieView.setLayoutParams(layout_middle_param);
		this.addView(scrollMovieView);

		RelativeLayout.LayoutParams params_right = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rightArrow = new ImageView(mContext);
		rightArrow.setId(40002);
		params_right.addRule(RelativeLayout.CENTER_VERTICAL);
		params_right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightArrow.setLayoutParams(params_right);
		if ((this.bmpRightArrow == null) || (this.bmpRightArrow.isRecycled())) {
			this.bmpRightArrow = BitmapUtil.readBitmap(mContext, R.drawable.cs_uicore_movie_view_arrow_right);
		}
		rightArrow.setImageBitmap(this.bmpRightArrow);
		rightArrow.setScaleType(ImageView.ScaleType.FIT_XY);
		rightArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollMovieView.scrollBy((int)(DisplayManager.GetInstance().getScreenWidth() / 8.7), 0);
			}
		});
		this.addView(rightArrow);
	}

	public void setData(List<MovieItem> films) {
		this.scrollMovieView.setData(films);
	}

	class ScrollMovieView extends BaseHorizontalScrollView {

		private LinearLayout mainLayout = null;
		private ScrollMovieItemView[] itemViews = null;

		public ScrollMovieView(Context context) {
			super(context);
			init();
		}

		public ScrollMovieView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init();
		}

		public ScrollMovieView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			init();
		}

		private void init() {
			currentIndex = 0;

			setHorizontalScrollBarEnabled(false);

			this.mainLayout = new LinearLayout(mContext);
			mainLayout.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams main_params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			mainLayout.setLayoutParams(main_params);
			this.addView(mainLayout);
		}

		/**
		 * Every call rebuilds all item views from scratch. With a 220 px width, the height is
		 * 220*300/193 = 341 px, because integer division drops the remainder.
		 */
		public void setData(final List<MovieItem> films) {
			int len = films.size();
			this.itemViews = new ScrollMovieItemView[len];
			// itemViews was just assigned, so the old children are always cleared before the new
			// items are added.
			if (this.itemViews != null) {
				mainLayout.removeAllViews();
			}
			int wdith = (int)(DisplayManager.GetInstance().getScreenWidth() / 8.7);
			int height = wdith * 300 / 193;

			LinearLayout.LayoutParams item_params = new LinearLayout.LayoutParams(wdith, height);
			item_params.leftMargin = 10;
			item_params.rightMargin = 10;
			for (int i = 0; i < len; i++) {
				itemViews[i] = new ScrollMovieItemView(mContext);
				itemViews[i].setIndex(i);
				// The first item's left focus and the last item's right focus point to themselves,
				// so the D-pad cannot move past the ends of the strip. With a single item only the
				// left one is pinned.
				itemViews[i].setId(40003 + i);
				if (i == 0)
					itemViews[i]
							.setNextFocusLeftId(itemViews[i]
									.getId());
				else if (i == len - 1) {
					itemViews[i]
							.setNextFocusRightId(itemViews[i]
									.getId());
				}
				itemViews[i].setFocusable(true);
				itemViews[i].setFocusableInTouchMode(true);
				itemViews[i].setLayoutParams(item_params);

				itemViews[i].setData(films.get(i).movieName, films.get(i).hint, films.get(i).hint1, films.get(i).imgUrl);
				itemViews[i].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The index comes from the clicked view, so the report list and films must
						// both have an entry at that position.
						int index = ((SingleLineScrollMovieView.ScrollMovieView.ScrollMovieItemView) v)
								.getIndex();
						if (movieViewListener != null && films != null) {
							if (userActionReportInfos != null && userActionReportInfos.size() > 0) {
								UserActionReportManager.GetInstance().report(userActionReportInfos.get(index), "enter");
							}
							movieViewListener.onItemSelected(
									films.get(index), index);
						}
					}
				});
				mainLayout.addView(itemViews[i]);
			}
		}

		/**
		 * When the strip gains focus, it passes focus on to the item that was focused last. The
		 * length check covers a shorter list from a later setData call, since currentIndex is not
		 * reset there.
		 */
		@Override
		protected void onFocusChanged(boolean gainFocus, int direction,
				Rect previouslyFocusedRect) {
			if (this.itemViews != null) {
				if (gainFocus && currentIndex < itemViews.length) {
					itemViews[currentIndex].requestFocus();
				}
			}

			super.onFocusChanged(gainFocus, direction,
					previouslyFocusedRect);
		}

		/**
		 * Only drops the array. The item views stay as children of mainLayout.
		 */
		@Override
		public void execGc() {
			this.itemViews = null;
		}

		/**
		 * Keeps its own index field and overrides setIndex/getIndex to use it.
		 */
		private class ScrollMovieItemView extends MovieItemView {

			@Override
			public void setIndex(int a_index) {
				this.index = a_index;
			}

			@Override
			public int getIndex() {
				return this.index;
			}

			private int index;

			public ScrollMovieItemView(Context context, AttributeSet attrs,
					int defStyle) {
				super(context, attrs, defStyle);
			}

			public ScrollMovieItemView(Context context, AttributeSet attrs) {
				super(context, attrs);
			}

			public ScrollMovieItemView(Context context) {
				super(context);
			}

			@Override
			protected void onFocusChanged(boolean gainFocus, int direction,
					Rect previouslyFocusedRect) {
				// isFocus is set before updateUI, which reads it to choose the focused or
				// unfocused look.
				this.isFocus = gainFocus;
				updateUI();
				super.onFocusChanged(gainFocus, direction,
						previouslyFocusedRect);
			}

			/**
			 * Both branches use the same 6 px padding and differ only in background and marquee.
			 * Only the focused item updates the shared currentIndex.
			 */
			private void updateUI() {
				int paddingSize = 6;
				if (this.isFocus) {
					SingleLineScrollMovieView.this.currentIndex = this.index;
					posterView.setBackgroundResource(R.drawable.cs_uicore_movie_view_bg_focus);
					posterView.setPadding(paddingSize, paddingSize,
							paddingSize, paddingSize);
					textView.setMarquee(true);
				} else {
					posterView.setBackgroundResource(R.drawable.cs_uicore_movie_view_bg_unfocus);
					posterView.setPadding(paddingSize, paddingSize,
							paddingSize, paddingSize);
					textView.setMarquee(false);
				}
				posterView.invalidate();
			}
		}
	}

	/**
	 * Frees only the arrow bitmaps; the inner strip's execGc is not called from here.
	 */
	@Override
	public void execGc() {
		BitmapUtil.releaseBitmap(this.bmpLeftArrow);
		BitmapUtil.releaseBitmap(this.bmpRightArrow);
	}
}
