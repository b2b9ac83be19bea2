package com.mirono.epg.corelib.ui.common;

import android.content.Context;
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
		// The first number has the focus when the picker opens.
		if (numberNavigator.getChildCount() > 0) {
			focusView = ((ViewGroup) numberNavigator.getChildAt(0)).getChildAt(0);
		}
		setCancelable(cancelable);
	}

	public void setNumberNavigatorListener(NumberNavigator.NumberNavigatorListener listener) {
		numberNavigator.setNumberNavigatorListener(listener);
	}
}
