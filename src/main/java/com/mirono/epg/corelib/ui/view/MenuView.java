/*
 * Builds a horizontal, right-aligned row of MenuItemView entries from fixed menu resource arrays.
 * The first two entries start hidden and do nothing on click, until setFindListener shows one of
 * them and gives it its own click handler. Every other entry finds its action by comparing its
 * label with the menu names. It then records a user-action report that carries pageType and calls
 * the matching MenuViewListener method. Each constructor loads the arrays before init, because
 * init sizes and fills the items from them.
 */
package com.mirono.epg.corelib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mirono.epg.corelib.ui.R;
import com.mirono.epg.corelib.ui.base.BaseLinearLayout;
import com.mirono.epg.corelib.ui.view.report.UserActionReportManager;
import com.mirono.statistics.useraction.ActionInfo;

public class MenuView extends BaseLinearLayout {
	public static interface FindListener {
		public void gotoFind(Context context);
	}

	public static interface MenuViewListener {
		public void gotoSearch(Context context);

		public void gotoFavorite(Context context);

		public void gotoHistory(Context context);
		
		public void gotoMymagic(Context context);
	}

	private MenuItemView[] items = null;
	private int ITEM_SIZE = 0;
	private String[] menuNames = null;
	private Drawable[] menuIconDrawables = null;
	private Drawable[] menuIconFocusedDrawables = null;
	private MenuViewListener menuViewListener = null;
	private FindListener findListener = null;
	
	/**
	 * Added to every action report; it is null until setPageType is called.
	 */
	private String pageType;

	public MenuView(Context context) {
		super(context);
		loadMenuArrays();
		init();
	}

	public MenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		menuNames = getResources().getStringArray(R.array.cs_uicore_menu_name);
		ITEM_SIZE = menuNames.length;

		TypedArray menuIconDrawablesTA = getResources().obtainTypedArray(
				R.array.cs_uicore_menu_icon);
		menuIconDrawables = new Drawable[ITEM_SIZE];
		buildArray(menuIconDrawables, menuIconDrawablesTA);

		TypedArray menuIconFocusedDrawablesTA = getResources()
				.obtainTypedArray(R.array.cs_uicore_menu_icon_focused);
		menuIconFocusedDrawables = new Drawable[ITEM_SIZE];
		buildArray(menuIconFocusedDrawables, menuIconFocusedDrawablesTA);

		init();
	}
	
	public void setPageType(String pageType){
		this.pageType = pageType;
	}

	public MenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadMenuArrays();
		init();
	}

	@Override
	public void execGc() {

	}

	public void setMenuViewListener(MenuViewListener menuViewListener) {
		this.menuViewListener = menuViewListener;
	}

	/**
	 * The position must be a valid item index. The item is shown, and its init click handler is
	 * replaced by one that reports and then calls the find listener. A null listener clears the
	 * field but leaves the item hidden and unchanged.
	 */
	public void setFindListener(int postion,final FindListener findListener) {
		this.findListener = findListener;
		if (this.findListener != null) {
			items[postion].setVisibility(View.VISIBLE);

			items[postion].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ActionInfo.Epg epg = new ActionInfo.Epg();
					epg.setFocusid("ScreeningButton");
					epg.setModuletype("utilNavi");
					epg.setPagetype(pageType);
					UserActionReportManager.GetInstance().report(epg,"enter");
					findListener.gotoFind(getContext());
				}
			});

		}
	}
	
	/**
	 * Does the same as the positional version, fixed at index 1.
	 */
	@Deprecated
	public void setFindListener(final FindListener findListener) {
		this.findListener = findListener;
		if (this.findListener != null) {
			items[1].setVisibility(View.VISIBLE);

			items[1].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ActionInfo.Epg epg = new ActionInfo.Epg();
					epg.setFocusid("ScreeningButton");
					epg.setModuletype("utilNavi");
					epg.setPagetype(pageType);
					UserActionReportManager.GetInstance().report(epg,"enter");
					findListener.gotoFind(getContext());
				}
			});

		}
	}

	private void init() {

		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.RIGHT);
		items = new MenuItemView[ITEM_SIZE];
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		for (int i = 0; i < ITEM_SIZE; i++) {
			items[i] = new MenuItemView(mContext, menuIconDrawables[i],menuIconFocusedDrawables[i]);
			items[i].setId(i);
			
			items[i].setLayoutParams(p);
			items[i].setText(menuNames[i]);
			// Both find entries start GONE with left focus pointing at themselves. The last
			// entry's right focus points at itself, so D-pad focus cannot leave the row at its
			// right end.
			if(i==0||i==1){
				items[i].setNextFocusLeftId(items[i].getId());
				items[i].setVisibility(View.GONE);
			}else if(i==items.length-1){
				items[i].setNextFocusRightId(items[i].getId());
			}
			items[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Without a MenuViewListener nothing happens, including no report.
					if (menuViewListener != null) {
						// Dispatch is by label text, not by id. Labels are compared in index order
						// and the first match wins, and an item past index 5 matches no branch and
						// does nothing.
						String name = ((Button) v).getText().toString();
						if (menuNames[0].equals(name)
								|| menuNames[1].equals(name)) {
							// find items get their own click listener in setFindListener
						} else if (menuNames[2].equals(name)) {
							// The report is sent before navigating, so it is recorded even if the
							// listener leaves the page.
							ActionInfo.Epg epg = new ActionInfo.Epg();
							epg.setFocusid("searchButton");
							epg.setModuletype("utilNavi");
							epg.setPagetype(pageType);
							UserActionReportManager.GetInstance().report(epg,"enter");
							menuViewListener.gotoSearch(getContext());
						} else if (menuNames[3].equals(name)) {
							ActionInfo.Epg epg = new ActionInfo.Epg();
							epg.setFocusid("favoButton");
							epg.setModuletype("utilNavi");
							epg.setPagetype(pageType);
							UserActionReportManager.GetInstance().report(epg,"enter");
							menuViewListener.gotoFavorite(getContext());
						} else if (menuNames[4].equals(name)) {
							ActionInfo.Epg epg = new ActionInfo.Epg();
							epg.setFocusid("hisButton");
							epg.setModuletype("utilNavi");
							epg.setPagetype(pageType);
							UserActionReportManager.GetInstance().report(epg,"enter");
							menuViewListener.gotoHistory(getContext());
						}else if (menuNames[5].equals(name)) {
							ActionInfo.Epg epg = new ActionInfo.Epg();
							epg.setFocusid("mironoButton");
							epg.setModuletype("utilNavi");
							epg.setPagetype(pageType);
							UserActionReportManager.GetInstance().report(epg,"enter");
							menuViewListener.gotoMymagic(getContext());
						}
					}

				}
			});

			addView(items[i]);

		}

	}

	/**
	 * The number of items comes from the name array; both icon arrays are read up to that count.
	 */
	private void loadMenuArrays() {
		menuNames = getResources().getStringArray(R.array.cs_uicore_menu_name);
		ITEM_SIZE = menuNames.length;
		menuIconDrawables = new Drawable[ITEM_SIZE];
		buildArray(menuIconDrawables, getResources().obtainTypedArray(R.array.cs_uicore_menu_icon));
		menuIconFocusedDrawables = new Drawable[ITEM_SIZE];
		buildArray(menuIconFocusedDrawables, getResources().obtainTypedArray(R.array.cs_uicore_menu_icon_focused));
	}

	/**
	 * Fills entries 0 to ITEM_SIZE-1 and then recycles the TypedArray, so it cannot be used
	 * afterwards.
	 */
	private void buildArray(Drawable[] drawable, TypedArray typedArray) {
		for (int i = 0; i < ITEM_SIZE; i++) {
			drawable[i] = typedArray.getDrawable(i);
		}

		typedArray.recycle();
	}

}
