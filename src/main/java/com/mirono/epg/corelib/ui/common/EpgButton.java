package com.mirono.epg.corelib.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.mirono.epg.corelib.ui.R;

/**
 * The app's button: a plain box that lights up with the focus, light text in the button size. A
 * background, text colour or size given in a layout stay.
 */
public class EpgButton extends Button {
	private static final String ANDROID = "http://schemas.android.com/apk/res/android";

	public EpgButton(Context context) {
		super(context);
		init(null);
	}

	public EpgButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		if (attrs == null || attrs.getAttributeValue(ANDROID, "background") == null) {
			setBackgroundResource(R.drawable.cs_uicore_button_bg);
		}
		if (attrs == null || attrs.getAttributeValue(ANDROID, "textColor") == null) {
			setTextColor(EpgColor.buttonTextColorDefault);
		}
		if ((attrs == null || attrs.getAttributeValue(ANDROID, "textSize") == null)
				&& EpgFontManager.GetInstance().getButtonSize() > 0) {
			setTextSize(EpgFontManager.GetInstance().getButtonSize());
		}
		setGravity(Gravity.CENTER);
		setFocusable(true);
	}
}
