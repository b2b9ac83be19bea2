package com.mirono.playerlib.util;

import android.content.Context;

/**
 * Converts sizes in sp and dp to pixels of this screen.
 */
public class DisplayUtil {

	public static float sp2px(int sp, Context context) {
		return sp * context.getResources().getDisplayMetrics().scaledDensity;
	}

	public static float dip2px(int dip, Context context) {
		return dip * context.getResources().getDisplayMetrics().density;
	}
}
