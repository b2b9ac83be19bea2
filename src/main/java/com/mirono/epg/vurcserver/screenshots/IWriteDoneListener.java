/*
 * Callbacks for finished image writes; BitmapUtils calls the two-argument form with the rebuilt
 * bitmap and the save result.
 */
package com.mirono.epg.vurcserver.screenshots;

import android.graphics.Bitmap;

public interface IWriteDoneListener {

	public void writeDone(Bitmap bitmap, boolean isSuccess);
	
	public void writeDone(Bitmap bitmap);
	
}
