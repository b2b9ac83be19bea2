/*
 * Lays out eight poster images in a fixed mosaic between two 90-unit spacer columns: a wide tile
 * over four squares, a tall tile to its right, and two wide tiles stacked beyond that. setData
 * loads the first eight movie images into the tiles in that order, and clicking a tile sends the
 * same index, 0 to 7, to PosterViewListener. Focusing a tile scales it up, raises it above its
 * neighbours and passes a horizontal offset to ScrollerListener. The tiles are built by init,
 * which only the two-argument constructor calls.
 */
package com.mirono.epg.view.movies.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gntv.tv.common.utils.DisplayManager;
import com.gntv.tv.common.utils.ImageManager;
import com.mirono.epg.R;
import com.mirono.epg.corelib.ui.view.MovieItem;
import com.mirono.statistics.useraction.ActionInfo;

import java.util.List;

public class PosterView extends RelativeLayout {

	/**
	 * The wide top-left tile; it shows data index 0 and reports click index 0.
	 */
	private ImageView poster751_423 = null;
	private ImageView poster177_177_1 = null;
	private ImageView poster177_177_2 = null;
	private ImageView poster177_177_3 = null;
	private ImageView poster177_177_4 = null;
	/**
	 * The tall tile right of the wide tile; it shows data index 5.
	 */
	private ImageView poster441_613 = null;
	private ImageView poster631_300_1 = null;
	private ImageView poster631_300_2 = null;
	private List<ActionInfo.Epg> userActionReportInfos = null;
	/**
	 * Public and read at each focus gain, so it can be set or swapped any time before focus moves.
	 * While it is null, a tile gaining focus is neither enlarged nor scrolled.
	 */
	public ScrollerListener scrollerListener = null;
    private PosterViewListener posterViewListener =null;
	public PosterView(Context context) {
		super(context);
	}

	public PosterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PosterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setUserActionReportInfos(List<ActionInfo.Epg> userActionReportInfos) {
		this.userActionReportInfos = userActionReportInfos;

	}

	public void setScrollerListener(ScrollerListener scrollerListener) {
		this.scrollerListener = scrollerListener;
	}
	public void setPosterViewListener(PosterViewListener posterViewListener) {
		this.posterViewListener = posterViewListener;

	}

	public void setData(List<MovieItem> data) {
		// With fewer than eight items nothing is loaded and earlier images stay; items past the
		// eighth are ignored; a null list throws NullPointerException at size(). Order: 0 is the
		// wide tile, 1 to 4 are the squares left to right, 5 is the tall tile, and 6 and 7 are the
		// upper and lower right tiles.
		if (data.size() >= 8) {
			ImageManager.GetInstance().displayImage(data.get(0).imgUrl,
					poster751_423);
			ImageManager.GetInstance().displayImage(data.get(1).imgUrl,
					poster177_177_1);
			ImageManager.GetInstance().displayImage(data.get(2).imgUrl,
					poster177_177_2);
			ImageManager.GetInstance().displayImage(data.get(3).imgUrl,
					poster177_177_3);
			ImageManager.GetInstance().displayImage(data.get(4).imgUrl,
					poster177_177_4);
			ImageManager.GetInstance().displayImage(data.get(5).imgUrl,
					poster441_613);
			ImageManager.GetInstance().displayImage(data.get(6).imgUrl,
					poster631_300_1);
			ImageManager.GetInstance().displayImage(data.get(7).imgUrl,
					poster631_300_2);
		}
	}

	private void init() {
		// Turning off clipping lets an enlarged, focused tile draw past this layout's bounds and
		// its padding.
		setClipToPadding(false);
		setClipChildren(false);
		setPadding(0, DisplayManager.GetInstance().changeHeightSize(50), 0, 0);
		
		

		// Left spacer; the wide tile and the first square anchor to its right edge.
		RelativeLayout.LayoutParams left_params = new RelativeLayout.LayoutParams(
				DisplayManager.GetInstance().changeWidthSize(90),
				LayoutParams.MATCH_PARENT);
		View left_view = new View(getContext());
		// Ids are plain integers that the RIGHT_OF and BELOW rules below refer to, so renumbering
		// a view means updating every rule that names it: 1 is the left spacer, 2 the wide tile, 3
		// to 6 the squares, 7 the tall tile, 8 and 9 the right tiles, and 16 the right spacer.
		left_view.setId(1);
		left_view.setLayoutParams(left_params);
		this.addView(left_view);

		RelativeLayout.LayoutParams poster751_423_params = new RelativeLayout.LayoutParams(
				DisplayManager.GetInstance().changeWidthSize(751),
				DisplayManager.GetInstance().changeHeightSize(423));
		poster751_423_params.addRule(RelativeLayout.RIGHT_OF, 1);
		poster751_423 = new ImageView(getContext());
		poster751_423.setId(2);
		poster751_423.setLayoutParams(poster751_423_params);
		poster751_423.setScaleType(ImageView.ScaleType.FIT_XY);
		// D-pad down from the wide tile goes to the first square, id 3.
		poster751_423.setNextFocusDownId(3);
		poster751_423.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (posterViewListener != null) {
					posterViewListener.onClick(0);
				}
				
			}
		});
		this.addView(poster751_423);

		RelativeLayout.LayoutParams poster177_177_1_params = new RelativeLayout.LayoutParams(
				DisplayManager.GetInstance().changeWidthSize(177),
				DisplayManager.GetInstance().changeHeightSize(177));
		// Squares sit below the wide tile; each square after the first is placed RIGHT_OF the
		// previous one with a 13-unit gap.
		poster177_177_1_params.addRule(RelativeLayout.BELOW, 2);
		poster177_177_1_params.addRule(RelativeLayout.RIGHT_OF, 1);
		poster177_177_1_params.topMargin = DisplayManager.GetInstance()
				.changeHeightSize(13);
		poster177_177_1 = new ImageView(getContext());
		poster177_177_1.setId(3);
		poster177_177_1.setLayoutParams(poster177_177_1_params);
		poster177_177_1.setScaleType(ImageView.ScaleType.FIT_XY);
		poster177_177_1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (posterViewListener != null) {
					posterViewListener.onClick(1);
				}
				
			}
		});
		this.addView(poster177_177_1);

		RelativeLayout.LayoutParams poster177_177_2_params = new RelativeLayout.LayoutParams(
				DisplayManager.GetInstance().changeWidthSize(177),
				DisplayManager.GetInstance().changeHeightSize(177));
		poster177_177_2_params.addRule(RelativeLayout.BELOW, 2);
		poster177_177_2_params.addRule(RelativeLayout.RIGHT_OF, 3);
		poster177_177_2_params.topMargin = DisplayManager.GetInstance()
				.changeHeightSize(13);
		poster177_177_2_params.leftMargin = DisplayManager.GetInstance()
				.changeWidthSize(13);
		poster177_177_2 = new ImageView(getContext());
		poster177_177_2.setId(4);
		poster177_177_2.setLayoutParams(poster177_177_2_params);
		poster177_177_2.setScaleType(ImageView.ScaleType.FIT_XY);
		poster177_177_2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (posterViewListener != null) {
					posterViewListener.onClick(2);
				}
				
			}
		});
		this.addView(poster177_177_2);

		RelativeLayout.LayoutParams poster177_177_3_params = new RelativeLayout.LayoutParams(
				DisplayManager.GetInstance().changeWidthSize(177),
				DisplayManager.GetInstance().changeHeightSize(177));
		poster177_177_3_params.addRule(RelativeLayout.BELOW, 2);
		poster177_177_3_params.addRule(RelativeLayout.RIGHT_OF, 4);
		poster177_177_3_params.topMargin = DisplayManager.GetInstance()
				.changeHeightSize(13);
		poster177_177_3_params.leftMargin = DisplayManager.GetInstance()
				.changeWidthSize(13);
		poster177_177_3 = new ImageView(getContext());
		poster177_177_3.setId(5);
		poster177_177_3.setLayoutParams(poster177_177_3_params);
		poster177_177_3.setScaleType(ImageView.ScaleType.FIT_XY);
		poster177_177_3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (posterViewListener != null) {
					posterViewListener.onClick(3);
				}
				
			}
		});
		this.addView(poster177_177_3);

		RelativeLayout.LayoutParams poster177_177_4_params = new RelativeLayout.LayoutParams(
				DisplayManager.GetInstance().changeWidthSize(177),
				DisplayManager.GetInstance().changeHeightSize(177));
		poster177_177_4_params.addRule(RelativeLayout.BELOW, 2);
		poster177_177_4_params.addRule(RelativeLayout.RIGHT_OF, 5);
		poster177_177_4_params.topMargin = DisplayManager.GetInstance()
				.changeHeightSize(13);
		poster177_177_4_params.leftMargin = DisplayManager.GetInstance()
				.changeWidthSize(13);
		poster177_177_4 = new ImageView(getContext());
		poster177_177_4.setId(6);
		poster177_177_4.setLayoutParams(poster177_177_4_params);
		poster177_177_4.setScaleType(ImageView.ScaleType.FIT_XY);
		poster177_177_4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (posterViewListener != null) {
					posterViewListener.onClick(4);
				}
				
			}
		});
		this.addView(poster177_177_4);

		RelativeLayout.LayoutParams poster441_613_params = new RelativeLayout.LayoutParams(
				DisplayManager.GetInstance().changeWidthSize(441),
				DisplayManager.GetInstance().changeHeightSize(613));
		// Placed only RIGHT_OF the wide tile, so its top lines up with the wide tile's top and it
		// runs beside both the wide tile and the squares.
		poster441_613_params.addRule(RelativeLayout.RIGHT_OF, 2);
		poster441_613_params.leftMargin = DisplayManager.GetInstance()
				.changeWidthSize(13);
		poster441_613 = new ImageView(getContext());
		poster441_613.setId(7);
		poster441_613.setLayoutParams(poster441_613_params);
		// D-pad right from the tall tile goes to the upper right tile, id 8.
		poster441_613.setNextFocusRightId(8);
		poster441_613.setScaleType(ImageView.ScaleType.FIT_XY);
		poster441_613.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (posterViewListener != null) {
					posterViewListener.onClick(5);
				}
				
			}
		});
		this.addView(poster441_613);

		RelativeLayout.LayoutParams poster631_300_1_params = new RelativeLayout.LayoutParams(
				DisplayManager.GetInstance().changeWidthSize(631),
				DisplayManager.GetInstance().changeHeightSize(300));
		poster631_300_1_params.addRule(RelativeLayout.RIGHT_OF, 7);
		poster631_300_1_params.leftMargin = DisplayManager.GetInstance()
				.changeWidthSize(13);
		poster631_300_1 = new ImageView(getContext());
		poster631_300_1.setId(8);
		poster631_300_1.setLayoutParams(poster631_300_1_params);
		poster631_300_1.setScaleType(ImageView.ScaleType.FIT_XY);
		poster631_300_1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (posterViewListener != null) {
					posterViewListener.onClick(6);
				}
				
			}
		});
		this.addView(poster631_300_1);

		RelativeLayout.LayoutParams poster631_300_2_params = new RelativeLayout.LayoutParams(
				DisplayManager.GetInstance().changeWidthSize(631),
				DisplayManager.GetInstance().changeHeightSize(300));
		// Stacked under tile 8 in the same column, right of the tall tile.
		poster631_300_2_params.addRule(RelativeLayout.RIGHT_OF, 7);
		poster631_300_2_params.addRule(RelativeLayout.BELOW, 8);
		poster631_300_2_params.leftMargin = DisplayManager.GetInstance()
				.changeWidthSize(13);
		poster631_300_2_params.topMargin = DisplayManager.GetInstance()
				.changeHeightSize(13);
		poster631_300_2 = new ImageView(getContext());
		poster631_300_2.setId(9);
		poster631_300_2.setLayoutParams(poster631_300_2_params);
		poster631_300_2.setScaleType(ImageView.ScaleType.FIT_XY);
		poster631_300_2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (posterViewListener != null) {
					posterViewListener.onClick(7);
				}
				
			}
		});
		this.addView(poster631_300_2);

		RelativeLayout.LayoutParams right_params = new RelativeLayout.LayoutParams(
				DisplayManager.GetInstance().changeWidthSize(90),
				LayoutParams.MATCH_PARENT);
		// The right spacer follows tile 8 and adds a 90-unit strip at the right end.
		right_params.addRule(RelativeLayout.RIGHT_OF, 8);
		View right_view = new View(getContext());
		right_view.setId(16);
		right_view.setLayoutParams(right_params);
		this.addView(right_view);
		
		
		// Every tile gets focus, click and the focus-scroll handler; the spacers stay unfocusable.
		setFocusAction(poster751_423);
		setFocusAction(poster177_177_1);
		setFocusAction(poster177_177_2);
		setFocusAction(poster177_177_3);
		setFocusAction(poster177_177_4);
		setFocusAction(poster441_613);
		setFocusAction(poster631_300_1);
		setFocusAction(poster631_300_2);
	}
	
	/**
	 * A tile that is clickable as well as focusable lets the D-pad centre key fire the onClick set
	 * in init.
	 */
	private void setFocusAction(View view){
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setClickable(true);
		
		view.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && scrollerListener != null) {
					int[] location = new int[2];
					v.getLocationOnScreen(location);
					int viewWidth = v.getWidth();
					// _toX is 720 minus half the width, the left edge at which the tile's centre
					// would sit at x 720. For a tile 751 pixels wide: 720 - 751 + 375 = 344, so a
					// tile whose left edge is at 500 makes the listener get 156. A tile whose left
					// edge is under half its own width gets -width/2 instead, for example -88 for
					// a square 177 pixels wide. Integer division drops the odd pixel.
					int _toX = 720 - viewWidth + viewWidth/2;
					
					Animation animation = AnimationUtils.loadAnimation(
							getContext(), R.anim.anim_scale_big);
					// bringToFront moves the tile to the end of the child list, so it is drawn
					// over its neighbours while scaled up.
					v.bringToFront();
					v.startAnimation(animation);

					if (location[0] > _toX) {
						scrollerListener.scrollTo(location[0] - _toX, 0);
					} else if (location[0] < viewWidth/2) {
						scrollerListener.scrollTo(-viewWidth/2, 0);
					}

				} else {
					// Losing focus plays the shrink animation.
					Animation animation = AnimationUtils.loadAnimation(getContext(),
						    R.anim.anim_scale_small);
					v.startAnimation(animation);
				}
				
			}
		});
	}
	/**
	 * Receives the x offset computed in the focus handler; y is always passed as 0.
	 */
	public interface ScrollerListener {
		public void scrollTo(int x, int y);
	}
	/**
	 * index is the tile's position, 0 to 7, which is also the position of its image in the setData
	 * list.
	 */
	public interface PosterViewListener{
		public void onClick(int index);
	}

}
