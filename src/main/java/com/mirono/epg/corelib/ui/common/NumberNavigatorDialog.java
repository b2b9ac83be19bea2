package com.mirono.epg.corelib.ui.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mirono.epg.corelib.ui.R;
import com.mirono.epg.corelib.ui.base.BaseDialog;
import com.mirono.epg.corelib.ui.view.NumberNavigator;

/**
 * The episode picker: the numbers 1..count (see NumberNavigator); cancelable says whether Back
 * closes it.
 */
public class NumberNavigatorDialog extends BaseDialog {
	private final NumberNavigator numberNavigator;

	public NumberNavigatorDialog(Context context, int count, boolean cancelable) {
		super(context, R.style.numberDialog);
		setContentView(R.layout.cs_uicore_number_dialog);
		numberNavigator = (NumberNavigator) findViewById(R.id.numberNavigator);
		numberNavigator.setCount(count);
		setCancelable(cancelable);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The first number has the focus when the picker opens (after the window's own first focus).
		if (numberNavigator.getChildCount() > 0) {
			final View first = ((ViewGroup) numberNavigator.getChildAt(0)).getChildAt(0);
			first.post(new Runnable() {
				@Override
				public void run() {
					first.requestFocus();
				}
			});
		}
	}

	public void setNumberNavigatorListener(NumberNavigator.NumberNavigatorListener listener) {
		numberNavigator.setNumberNavigatorListener(listener);
	}
}
