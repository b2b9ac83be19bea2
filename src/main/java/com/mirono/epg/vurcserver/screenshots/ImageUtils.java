package com.mirono.epg.vurcserver.screenshots;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.mirono.epg.vurcserver.MironoAppHelper;
import com.mirono.epg.vurcserver.SendKeyEventThread;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The screenshots for the phones: one file per phone in the app's cache, whose absolute path is also the URL
 * path the screenshot server (port 28888) serves it under.
 */
public class ImageUtils {

	private static final ImageUtils instance = new ImageUtils();

	public static ImageUtils getInstance() {
		return instance;
	}

	public String getSaveFilePath(String clientIp) {
		return new File(MironoAppHelper.mContext.getCacheDir(), "screenshots/" + clientIp).getAbsolutePath();
	}

	/**
	 * True only for an existing phone's screenshot, a file directly in the screenshots folder, so
	 * the servers hand out no other file of the device.
	 */
	public boolean isExistFile(String path) {
		try {
			File folder = new File(getSaveFilePath("")).getCanonicalFile();
			return folder.equals(new File(path).getCanonicalFile().getParentFile()) && BitmapUtils.isExistFile(path);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Draws the app's own window in front into the file as PNG; false when none of the app's windows is in front.
	 */
	public boolean capture(String path) {
		final Activity activity = SendKeyEventThread.getFrontActivity();
		if (activity == null) {
			return false;
		}
		final Bitmap[] shot = new Bitmap[1];
		final CountDownLatch drawn = new CountDownLatch(1);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				View decor = activity.getWindow().getDecorView();
				shot[0] = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
						Bitmap.Config.ARGB_8888);
				decor.draw(new Canvas(shot[0]));
				drawn.countDown();
			}
		});
		try {
			if (!drawn.await(5, TimeUnit.SECONDS)) {
				return false;
			}
		} catch (InterruptedException e) {
			return false;
		}
		new File(path).getParentFile().mkdirs();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		shot[0].compress(Bitmap.CompressFormat.PNG, 100, png);
		return BitmapUtils.saveImage(png.toByteArray(), path);
	}
}
