package com.mirono.epg.corelib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.epg.corelib.ui.R;
import com.mirono.epg.corelib.ui.base.BaseLinearLayout;
import com.mirono.epg.corelib.ui.common.EpgColor;
import com.mirono.epg.corelib.ui.common.EpgFontManager;
import com.mirono.epg.corelib.ui.view.report.UserActionReportManager;
import com.mirono.statistics.useraction.ActionInfo;

import java.util.List;

/**
 * A list of names to choose from: a column of categories (attribute isCat, the default) or a row of
 * options. Enter or a click on a name marks it chosen, reports its "enter" record and tells the
 * listener its index.
 */
public class NavigationView extends BaseLinearLayout {
	public static interface NavigationViewListener {
		public void onNavigationItemViewClicked(int index);
	}

	private NavigationViewListener navigationViewListener = null;
	private List<ActionInfo.Epg> userActionReportInfos = null;
	private int focusIndex = 0;

	public NavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigationView);
		boolean isCat = a.getBoolean(R.styleable.NavigationView_isCat, true);
		a.recycle();
		setOrientation(isCat ? VERTICAL : HORIZONTAL);
	}

	public void setNavigationViewListener(NavigationViewListener navigationViewListener) {
		this.navigationViewListener = navigationViewListener;
	}

	public void setUserActionReportInfos(List<ActionInfo.Epg> userActionReportInfos) {
		this.userActionReportInfos = userActionReportInfos;
	}

	public void setData(List<String> names) {
		removeAllViews();
		for (int i = 0; i < names.size(); i++) {
			final int index = i;
			TextView item = new TextView(mContext);
			item.setText(names.get(i));
			item.setGravity(Gravity.CENTER);
			item.setSingleLine(true);
			item.setTextColor(EpgColor.buttonTextColorDefault);
			if (EpgFontManager.GetInstance().getContentSize() > 0) {
				item.setTextSize(EpgFontManager.GetInstance().getContentSize());
			}
			item.setPadding(20, 15, 20, 15);
			item.setBackgroundResource(R.drawable.cs_uicore_navigation_item_bg);
			item.setFocusable(true);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					choose(index);
				}
			});
			addView(item, new LinearLayout.LayoutParams(getOrientation() == VERTICAL ? LayoutParams.MATCH_PARENT
					: LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		setFocusIndex(Math.min(focusIndex, names.size() - 1));
	}

	/** Marks the name chosen and gives it the focus, without telling the listener. */
	public void setFocusIndex(int index) {
		if (index < 0 || index >= getChildCount()) {
			return;
		}
		focusIndex = index;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == index);
		}
		getChildAt(index).requestFocus();
	}

	private void choose(int index) {
		setFocusIndex(index);
		if (userActionReportInfos != null && index < userActionReportInfos.size()) {
			UserActionReportManager.GetInstance().report(userActionReportInfos.get(index), "enter");
		}
		if (navigationViewListener != null) {
			navigationViewListener.onNavigationItemViewClicked(index);
		}
	}

	@Override
	public void execGc() {
	}
}
