package com.mirono.epg.corelib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mirono.epg.corelib.ui.base.BaseLinearLayout;
import com.mirono.epg.corelib.ui.common.EpgButton;

/**
 * Episode numbers 1..count in rows of ten buttons; a button tells the listener its number.
 */
public class NumberNavigator extends BaseLinearLayout {
	private static final int ROW = 10;

	public static interface NumberNavigatorListener {
		public void onGotoNumber(int number);
	}

	private NumberNavigatorListener numberNavigatorListener = null;

	public NumberNavigator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setNumberNavigatorListener(NumberNavigatorListener listener) {
		this.numberNavigatorListener = listener;
	}

	public void setCount(int count) {
		removeAllViews();
		LinearLayout row = null;
		for (int n = 1; n <= count; n++) {
			if ((n - 1) % ROW == 0) {
				row = new LinearLayout(mContext);
				addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			final int number = n;
			EpgButton button = new EpgButton(mContext);
			button.setText(String.valueOf(n));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (numberNavigatorListener != null) {
						numberNavigatorListener.onGotoNumber(number);
					}
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
			params.setMargins(4, 4, 4, 4);
			row.addView(button, params);
		}
		// The last row keeps the width of a full one.
		for (int n = count; n % ROW != 0; n++) {
			row.addView(new View(mContext), new LinearLayout.LayoutParams(0, 1, 1));
		}
	}

	@Override
	public void execGc() {
	}
}
