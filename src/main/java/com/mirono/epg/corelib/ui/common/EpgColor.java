/*
 * Holds shared ARGB color constants for the EPG UI, each parsed once from a hex string when the
 * class loads; eight-digit strings carry alpha first, and six-digit ones are fully opaque.
 */
package com.mirono.epg.corelib.ui.common;

import android.graphics.Color;

public class EpgColor {
	public static final int buttonTextColorFocused = Color.parseColor("#f1f1f1f1");
	public static final int buttonTextColorFocused1 = Color.parseColor("#f1f1f1f1");
	public static final int buttonTextColorDefault =  Color.parseColor("#f1f1f1f1");
	
	public static final int textColorOrder = Color.parseColor("#ff8c38");
	
	public static final int textBlack = Color.parseColor("#FF000000");
	/**
	 * Alpha byte d8 is 216 of 255, so this black is about 85% opaque.
	 */
	public static final int translucentBlack = Color.parseColor("#d8000000");
	
	//文字阴影颜色
	public static final int textShadowLayer = Color.parseColor("#342f2c");
	
	public static final int mainBg = Color.parseColor("#151515");
	public static final int singleLineBg = Color.parseColor("#3b3b3b");
	
	public static final int buttonTextColorRed = Color.parseColor("#ff0000");
	
	public static final int menuBg = Color.parseColor("#252525");
}
