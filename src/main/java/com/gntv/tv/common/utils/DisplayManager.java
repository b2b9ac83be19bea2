package com.gntv.tv.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The screen's size and density, and the scaling of sizes designed for a 1920x1080 screen to it.
 * Usable before init: it starts from the system's display metrics; init reads the app's.
 */
public class DisplayManager {
    private static final float DESIGN_WIDTH = 1920f;
    private static final float DESIGN_HEIGHT = 1080f;

    private static final DisplayManager instance = new DisplayManager();

    private DisplayMetrics metrics;

    private DisplayManager() {
        metrics = Resources.getSystem().getDisplayMetrics();
    }

    public static DisplayManager GetInstance() {
        return instance;
    }

    public void init(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }

    public int getScreenDpi() {
        return metrics.densityDpi;
    }

    /** A width in design pixels, in screen pixels. */
    public int changeWidthSize(int size) {
        return Math.round(size * metrics.widthPixels / DESIGN_WIDTH);
    }

    /** A height in design pixels, in screen pixels. */
    public int changeHeightSize(int size) {
        return Math.round(size * metrics.heightPixels / DESIGN_HEIGHT);
    }

    /** A text size in design pixels, in dip on this screen (callers set it with COMPLEX_UNIT_DIP). */
    public float changeTextSize(int size) {
        return size * metrics.widthPixels / DESIGN_WIDTH / metrics.density;
    }
}
