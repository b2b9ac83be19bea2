package com.mirono.epg.corelib.ui.common;

import android.content.Context;

import com.mirono.epg.corelib.ui.R;
import com.mirono.epg.corelib.ui.base.BaseDialog;

/**
 * A spinning wheel over the screen while data loads. Back closes it.
 */
public class TVProgressDialog extends BaseDialog {

	public TVProgressDialog(Context context) {
		super(context, R.style.progressDialog);
		setContentView(R.layout.cs_uicore_progress_dialog);
	}
}
