/*
 * Adapter for IWriteDoneListener with empty callbacks, so callers override only the overload they
 * need.
 */
package com.mirono.epg.vurcserver.screenshots;

import android.graphics.Bitmap;

public class FileWriteDoneListener implements IWriteDoneListener {

	@Override
	public void writeDone(Bitmap bitmap, boolean isSuccess) {}

	@Override
	public void writeDone(Bitmap bitmap) {}

}
