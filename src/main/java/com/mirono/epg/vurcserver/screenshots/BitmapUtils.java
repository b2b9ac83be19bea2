/*
 * Shrinks an image, given as a Bitmap or a file path, on a new background thread. It first decodes
 * the image subsampled so its width fits a limit (800 px by default), then re-encodes it as JPEG
 * at falling quality until it is at most 300 KB. The JPEG bytes are written to savePath when one
 * is given and, when isBuild is set, decoded back into a Bitmap. Both results go to the listener's
 * writeDone(bitmap, success). The size, quality and decode steps are public and can be used alone;
 * they throw instead of reporting failure.
 */
package com.mirono.epg.vurcserver.screenshots;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.mirono.android.client.util.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {

	/**
	 * Width limit in pixels used by the overloads that take no width.
	 */
	public static final float IMAGE_MAXWIDTH = 800f;
	/**
	 * Quality target in KB; sizes are compared by integer division by IMAGEBYTE, so up to 300 ×
	 * 1024 + 1023 bytes still passes.
	 */
	public static final int IMAGE_MAXSIZE = 300;
	public static final int IMAGEBYTE = 1024;
	private static String TAG = CompressHelper.class.getName();

	public static boolean isExistFile(String filePath) {
		boolean isExist = false;
		File file = new File(filePath);
		if (file.exists()) {
			isExist = true;
		}
		return isExist;
	}

	public static void compressImageFromBitmap(final Bitmap bitmap,
			final String savePath, final boolean isBuild,
			final FileWriteDoneListener listener) {
		compressImageFromBitmap(bitmap, savePath, isBuild, IMAGE_MAXWIDTH,
				listener);
	}

	public static void compressImageFromBitmap(final Bitmap bitmap,
			final String savePath, final boolean isBuild,
			final float bitmapMaxWidth, final FileWriteDoneListener listener) {
		// Each call starts its own thread and the listener runs on it, not on the caller's thread;
		// the listener must not be null because every path calls it.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Bitmap sizeBM = null;
				Bitmap qualityBM = null;
				boolean isSuccess = false;
				try {
					if (bitmap == null) {
						listener.writeDone(null, isSuccess);
						return;
					}
					sizeBM = compressImageSizeFromBitmap(bitmap, bitmapMaxWidth);
					byte[] buff = getCompressImageQualityBytes(sizeBM);
					// With no save path nothing is written and success stays false even if
					// compression worked.
					if (!TextUtils.isEmpty(savePath)) {
						isSuccess = saveImage(buff, savePath);
					}
					if (isBuild) {
						qualityBM = getBitmapFromBytes(buff);
					}
					listener.writeDone(qualityBM, isSuccess);
				} catch (Exception e) {
					e.printStackTrace();
					listener.writeDone(qualityBM, isSuccess);
				} finally {
					// Only the intermediate subsampled bitmap is recycled; the input bitmap stays
					// owned by the caller, and the rebuilt bitmap is a separate decode so it
					// remains usable.
					if (sizeBM != null) {
						sizeBM.recycle();						
					}
				}
			}
		}).start();
	}

	public static void compressImageFromPath(final String path,
			final String savePath, final boolean isBuild,
			final FileWriteDoneListener listener) {
		compressImageFromPath(path, savePath, isBuild, IMAGE_MAXWIDTH, listener);
	}

	public static void compressImageFromPath(final String path,
			final String savePath, final boolean isBuild,
			final float bitmapMaxWidth, final FileWriteDoneListener listener) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Bitmap sizeBM = null;
				Bitmap qualityBM = null;
				boolean isSuccess = false;
				try {
					// An empty path reports (null, false); an unreadable file decodes to null, so
					// getByteCount throws and the catch reports the failure.
					if (TextUtils.isEmpty(path)) {
						listener.writeDone(null, isSuccess);
						return;
					}
					sizeBM = compressImageSizeFromPath(path, bitmapMaxWidth );
					Logger.error(TAG,
							"size :" + (float) sizeBM.getByteCount() / (double) IMAGEBYTE);
					byte[] buff = getCompressImageQualityBytes(sizeBM);
					if (!TextUtils.isEmpty(savePath)) {
						isSuccess = saveImage(buff, savePath);
					}
					if (isBuild) {
						qualityBM = getBitmapFromBytes(buff);
					}
					listener.writeDone(qualityBM, isSuccess);
				} catch (Exception e) {
					e.printStackTrace();
					listener.writeDone(qualityBM, isSuccess);
				} finally {
					if (sizeBM != null) {
						sizeBM.recycle();						
					}
				}
			}
		}).start();
	}

	public static Bitmap compressImageSizeFromPath(String path,
			float bitmapMaxWidth) throws Exception {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// The bounds-only pass fills outWidth and outHeight without allocating pixels.
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, newOpts);
		newOpts.inJustDecodeBounds = false;
		int width = newOpts.outWidth;
		int height = newOpts.outHeight;
		Logger.error(TAG, "image bitmap width:" + width + " ,height:" + height);

		int sampleSize = 1;

		// Picks the smallest integer sample size with width / sampleSize at most the limit: 2000
		// px wide with limit 800 gives 2000, 1000, 666, so 3. The decoder rounds sample sizes down
		// to a power of two, so the result may be wider than the limit.
		while (width / sampleSize > bitmapMaxWidth) {
			sampleSize++;
		}

		newOpts.inSampleSize = sampleSize;
		newOpts.inPurgeable = true;// 同时设置才会有效
		newOpts.inInputShareable = true;// 当系统内存不够时候图片自动被回收

		Bitmap tmpBitmap = BitmapFactory.decodeFile(path, newOpts);
		return tmpBitmap;
	}

	public static Bitmap compressImageSizeFromBitmap(Bitmap bitmap,
			float bitmapMaxWidth) throws Exception {

		// The bitmap is first encoded to JPEG so that the same subsampled decode as for files can
		// be applied to it.
		ByteArrayOutputStream baos = compressQualityAvoidImageOverflow(bitmap);

		ByteArrayInputStream isBm = new ByteArrayInputStream(
				baos.toByteArray());

		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;

		BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;

		int w = newOpts.outWidth;

		int sampleSize = 1;

		while (w / sampleSize > bitmapMaxWidth) {
			sampleSize++;
		}

		newOpts.inSampleSize = sampleSize;
		// A fresh stream is needed because the bounds pass read the first one to its end.
		ByteArrayInputStream isBm1 = new ByteArrayInputStream(
				baos.toByteArray());

		Bitmap bitmap2 = BitmapFactory.decodeStream(isBm1, null, newOpts);

		return bitmap2;
	}

	private static ByteArrayOutputStream compressQualityAvoidImageOverflow(
			Bitmap bitmap) throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Retries once at quality 50 if the full-quality JPEG is over 1024 KB; the second result
		// is returned whatever its size.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		if ((baos.toByteArray().length) / IMAGEBYTE > 1024) {// 又大于1M,再进行压缩
			baos.reset();// 重置baos即清空baos
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		}
		return baos;
	}

	public static byte[] getCompressImageQualityBytes(Bitmap bitmap)
			throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		// The first pass of the loop re-encodes at quality 100 again, then 90, 80 and so on,
		// stopping at the first encoding within IMAGE_MAXSIZE.
		int options = 100;
		while ((baos.toByteArray().length) / IMAGEBYTE > IMAGE_MAXSIZE) {
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;
		}

		return baos.toByteArray();
	}

	public static Bitmap getBitmapFromBytes(byte[] bytes) throws Exception {
		ByteArrayInputStream isBm = new ByteArrayInputStream(bytes);
		// Uses default options; returns null if the bytes are not a decodable image.
		return BitmapFactory.decodeStream(isBm, null, null);
	}

	/**
	 * Replaces any existing file at path and returns true only after the whole buffer is written
	 * and closed; any exception is printed and yields false.
	 */
	public static boolean saveImage(byte[] buffer, String path) {

		boolean flag = false;
		try {
			if (isExistFile(path)) {
				File oldFile = new File(path);
				oldFile.delete();
				Logger.error(TAG, "源图片删除成功");
			}

			FileOutputStream fos = new FileOutputStream(new File(path));
			try {
				fos.write(buffer);

				fos.flush();
			} finally {
				// Closing in finally releases the file even when write or flush throws.
				fos.close();
			}

			Logger.error(TAG, "保存图片成功!");
			flag = true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;

	}
}
