package com.mirono.epg.cooperation;

import android.app.Activity;
import android.content.Context;

import com.mirono.epg.corelib.model.cooperation.ICooperation;

import java.util.List;

/**
 * The cooperation of a box with no partner desktop: there is nobody to tell, so every call does
 * nothing.
 */
public class StandardCooperation implements ICooperation {

	@Override
	public void onCreate(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void startPlay(Context context, String mid, String sid, String fid, String name, String poster,
			int count, int time, int duration, String is3d, boolean isPreview) {
	}

	@Override
	public void stopPlay(Context context, String mid, String sid, String fid, String name, String poster,
			int count, int time, int duration, String is3d, boolean isPreview) {
	}

	@Override
	public void addFavorite(Context context, String mid, String name, String imgUrl, String count) {
	}

	@Override
	public void deleteFavorite(Context context, List<String> mids) {
	}

	@Override
	public void deleteAllFavorite(Context context) {
	}

	@Override
	public void deletePlayHistory(Context context, List<String> mids) {
	}

	@Override
	public void deleteAllPlayHistory(Context context) {
	}
}
