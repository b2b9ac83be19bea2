/*
 * Builds a two-tab header: a vertical layout holding a centred horizontal row of two buttons, with
 * a full-width image below whose drawable marks the active tab. Clicking a button swaps that image
 * and passes the click on to the single TabViewListener. If no listener is set, clicks change
 * nothing. A right click runs showRight before its callback, so it both reveals the left tab and
 * moves the marker to the right.
 */
package com.mirono.epg.view.movies.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirono.epg.R;
import com.mirono.epg.corelib.ui.base.BaseLinearLayout;
import com.mirono.epg.corelib.ui.common.EpgButton;

public class TabView extends BaseLinearLayout{

	/**
	 * Each callback fires after the marker image has been updated for the clicked side.
	 */
	public interface TabViewListener {
		void onLeftClick();

		void onRightClick();
	}

	// tab item view
	private EpgButton tabItemLeft = null;
	private EpgButton tabItemRight = null;
	private ImageView splitIV = null;
	private TabViewListener tabViewListener = null;

	public TabView(Context context) {
		super(context);
		init();
	}

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Replaces any earlier listener; both click handlers check it for null on every click.
	 */
	public void setTabViewListener(TabViewListener tabViewListener) {
		this.tabViewListener = tabViewListener;
	}

	public void hiddenRight() {
		tabItemRight.setVisibility(View.INVISIBLE);
	}

	/**
	 * Reveals the left tab and points the marker image at the right side; the right button runs
	 * this on every click before onRightClick.
	 */
	public void showRight() {
		tabItemLeft.setVisibility(View.VISIBLE);
		splitIV.setImageResource(R.drawable.cs_search_tab_split_right);
	}

	private void init() {
		this.setOrientation(VERTICAL);
		this.setGravity(Gravity.CENTER);

		// tab parent layout
		LayoutParams layout_params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		LinearLayout tab_btn_layout = new LinearLayout(mContext);
		tab_btn_layout.setOrientation(HORIZONTAL);
		tab_btn_layout.setGravity(Gravity.CENTER);
		tab_btn_layout.setLayoutParams(layout_params);
		addView(tab_btn_layout);

		LayoutParams params_btn_left = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams params_btn_right = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams params_split = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// Together the two margins leave a 20 + 20 = 40 pixel gap between the buttons.
		params_btn_left.rightMargin = 20;
		params_btn_right.leftMargin = 20;

		tabItemLeft = new EpgButton(mContext);
		tabItemLeft.setText("  搜索  ");
		tabItemLeft.setId(110000);
		tabItemLeft.setLayoutParams(params_btn_left);
		tabItemLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tabViewListener != null) {
					splitIV.setImageResource(R.drawable.cs_search_tab_split_left);	
					tabViewListener.onLeftClick();
				}
			}
		});
		// The left tab starts invisible (the keyboard is shown); showRight shows it.
		tabItemLeft.setVisibility(View.INVISIBLE);
		
		tabItemRight = new EpgButton(mContext);
		tabItemRight.setText("  检索  ");
		tabItemRight.setId(120000);
		tabItemRight.setLayoutParams(params_btn_right);
		tabItemRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tabViewListener != null) {
					showRight();
					tabViewListener.onRightClick();
				}
			}
		});
		
		tab_btn_layout.addView(tabItemLeft);
		tab_btn_layout.addView(tabItemRight);

		// split
		splitIV = new ImageView(mContext);
		splitIV.setLayoutParams(params_split);
		
		// It is added to this vertical layout after the button row, so the marker sits beneath
		// both tabs.
		addView(splitIV);
	}
	/**
	 * Moves input focus to the right tab without firing its click handler.
	 */
	public void initFind(){
		tabItemRight.requestFocus();
	}
	@Override
	public void execGc() {
	}

}
