package com.mirono.epg.corelib.model.cooperation;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/**
 * A partner's desktop on the box, told what the user plays and keeps (favourites, history) so
 * that it can show them too.
 */
public interface ICooperation {
	void onCreate(Activity activity);

	void onDestroy(Activity activity);

	void startPlay(Context context, String mid, String sid, String fid, String name, String poster, int count,
			int time, int duration, String is3d, boolean isPreview);

	void stopPlay(Context context, String mid, String sid, String fid, String name, String poster, int count,
			int time, int duration, String is3d, boolean isPreview);

	void addFavorite(Context context, String mid, String name, String imgUrl, String count);

	void deleteFavorite(Context context, List<String> mids);

	void deleteAllFavorite(Context context);

	void deletePlayHistory(Context context, List<String> mids);

	void deleteAllPlayHistory(Context context);
}
