package com.mirono.epg.corelib.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Base of the shared UI's dialogs.
 */
public class BaseDialog extends Dialog {

	/** The view that has the focus when the dialog opens, if any. */
	protected View focusView = null;

	public BaseDialog(Context context) {
		super(context);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// After the window's own first focus.
		if (focusView != null) {
			final View view = focusView;
			view.post(new Runnable() {
				@Override
				public void run() {
					view.requestFocus();
				}
			});
		}
	}
}
