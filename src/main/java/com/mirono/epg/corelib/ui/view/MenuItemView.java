/*
 * Shows a text button with an optional icon on its left that switches between normal and focused
 * looks. When focused, it shows the focused background, the focused text colour and the focused
 * icon; otherwise it shows a transparent background and the normal colour and icon. init scales
 * both icons to three fifths of their minimum size, shifted right by an optional offset.
 * setCompoundDrawables keeps those bounds and does not reset them.
 */
package com.mirono.epg.corelib.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import com.mirono.epg.corelib.ui.R;
import com.mirono.epg.corelib.ui.base.BaseButton;
import com.mirono.epg.corelib.ui.common.EpgColor;
import com.mirono.epg.corelib.ui.common.EpgFontManager;

public class MenuItemView extends BaseButton {
	private Drawable drawableNormal = null;
	private Drawable drawableFocused = null;
	/**
	 * Horizontal offset in pixels for the icon bounds; it stays 0 unless one of the constructors
	 * that take a left offset sets it.
	 */
	private int left;
	public MenuItemView(Context context) {
		super(context);
		init();

	}

	public MenuItemView(Context context, int drawableNormalId,int drawableFocusedId) {
		super(context);
		this.drawableNormal = getResources().getDrawable(drawableNormalId);
		this.drawableFocused = getResources().getDrawable(drawableFocusedId);
		init();
		
	}
	public MenuItemView(Context context, int drawableNormalId,int drawableFocusedId,int left) {
		super(context);
		this.drawableNormal = getResources().getDrawable(drawableNormalId);
		this.drawableFocused = getResources().getDrawable(drawableFocusedId);
		this.left = left;
		init();
		
	}

	public MenuItemView(Context context,Drawable drawableNormal, Drawable drawableFocused) {
		super(context);
		this.drawableNormal = drawableNormal;
		this.drawableFocused = drawableFocused;
		init();

	}
	public MenuItemView(Context context,Drawable drawableNormal, Drawable drawableFocused,int left) {
		super(context);
		this.drawableNormal = drawableNormal;
		this.drawableFocused = drawableFocused;
		this.left = left;
		init();

	}

	public MenuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MenuItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();

	}

	@Override
	public void execGc() {

	}

	public void setData(int resId, String content) {

	}

	private void init() {

		this.setPadding(20, 0, 20, 0);
		this.setGravity(Gravity.CENTER);
		this.setBackgroundResource(android.R.color.transparent);
		this.setTextColor(EpgColor.buttonTextColorDefault);
		this.setTextSize(EpgFontManager.GetInstance().getContentSize());
		if(drawableNormal!=null){
			// Bounds must be set here because setCompoundDrawables draws with them as given. For
			// example, a 50x40 icon with left 10 gets bounds (10, 0, 40, 24) after integer
			// division.
			drawableNormal.setBounds(left, 0,
					drawableNormal.getMinimumWidth() *3/5+left, drawableNormal.getMinimumHeight() *3/5);
		}
		if(drawableFocused!=null){
			drawableFocused.setBounds(left, 0,
					drawableFocused.getMinimumWidth()*3/5+left, drawableFocused.getMinimumHeight() *3/5);
		}
		// A null drawable simply leaves the button without a left icon.
		this.setCompoundDrawables(drawableNormal, null, null, null);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		if (gainFocus) {
			this.setBackgroundResource(R.drawable.cs_uicore_menu_focused);
			this.setTextColor(EpgColor.buttonTextColorFocused1);
			// Swapping between the two drawables keeps the same bounds, because init has already
			// set them on both.
			this.setCompoundDrawables(drawableFocused, null, null, null);
		} else {
			this.setBackgroundResource(android.R.color.transparent);
			this.setTextColor(EpgColor.buttonTextColorDefault);
			this.setCompoundDrawables(drawableNormal, null, null, null);
		}
		// Padding is reapplied after the background swap, since setting a background can replace
		// padding with the drawable's own padding.
		this.setPadding(20, 0, 20, 0);

		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

}
