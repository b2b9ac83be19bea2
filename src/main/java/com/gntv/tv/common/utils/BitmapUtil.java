package com.gntv.tv.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmaps decoded from the app's drawables, and their release.
 */
public class BitmapUtil {

    public static Bitmap readBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static void releaseBitmap(Bitmap bitmap) {
        if (!isReleased(bitmap)) {
            bitmap.recycle();
        }
    }

    /** True for null or a recycled bitmap. */
    public static boolean isReleased(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }
}
