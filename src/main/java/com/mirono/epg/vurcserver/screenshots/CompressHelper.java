package com.mirono.epg.vurcserver.screenshots;

import android.graphics.Bitmap;

/**
 * Re-encodes a screenshot in place for the phone: at most 800 px wide, a JPEG of at most 300 KB (BitmapUtils).
 */
public class CompressHelper {

	private static final CompressHelper instance = new CompressHelper();

	public static CompressHelper getInstance() {
		return instance;
	}

	public interface FileWriteDoneListener {
		void writeDone(boolean success);
	}

	/** Tells the listener before it returns. */
	public void compressImageByPixel(String path, FileWriteDoneListener listener) {
		boolean success = false;
		try {
			Bitmap bitmap = BitmapUtils.compressImageSizeFromPath(path, BitmapUtils.IMAGE_MAXWIDTH);
			success = BitmapUtils.saveImage(BitmapUtils.getCompressImageQualityBytes(bitmap), path);
			bitmap.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
		listener.writeDone(success);
	}
}
