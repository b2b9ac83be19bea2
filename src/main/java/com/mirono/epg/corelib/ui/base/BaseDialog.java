package com.mirono.epg.corelib.ui.base;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the shared UI's dialogs.
 */
public class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		super(context);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}
}
