package com.mirono.epg.cooperation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mirono.epg.corelib.model.cooperation.ICooperation;

import java.util.ArrayList;
import java.util.List;

/**
 * A partner desktop that mirrors what the user plays and keeps: each call is broadcast to the
 * desktop under its own action, with extra "event" naming the call and the call's values as extras
 * (mids as a string list).
 */
public abstract class DesktopCooperation implements ICooperation {
	private final String action;

	protected DesktopCooperation(String action) {
		this.action = action;
	}

	@Override
	public void onCreate(Activity activity) {
		activity.sendBroadcast(event("playerCreate"));
	}

	@Override
	public void onDestroy(Activity activity) {
		activity.sendBroadcast(event("playerDestroy"));
	}

	@Override
	public void startPlay(Context context, String mid, String sid, String fid, String name, String poster,
			int count, int time, int duration, String is3d, boolean isPreview) {
		context.sendBroadcast(play("startPlay", mid, sid, fid, name, poster, count, time, duration, is3d, isPreview));
	}

	@Override
	public void stopPlay(Context context, String mid, String sid, String fid, String name, String poster,
			int count, int time, int duration, String is3d, boolean isPreview) {
		context.sendBroadcast(play("stopPlay", mid, sid, fid, name, poster, count, time, duration, is3d, isPreview));
	}

	@Override
	public void addFavorite(Context context, String mid, String name, String imgUrl, String count) {
		context.sendBroadcast(event("addFavorite").putExtra("mid", mid).putExtra("name", name)
				.putExtra("imgUrl", imgUrl).putExtra("count", count));
	}

	@Override
	public void deleteFavorite(Context context, List<String> mids) {
		context.sendBroadcast(event("deleteFavorite").putStringArrayListExtra("mids", new ArrayList<String>(mids)));
	}

	@Override
	public void deleteAllFavorite(Context context) {
		context.sendBroadcast(event("deleteAllFavorite"));
	}

	@Override
	public void deletePlayHistory(Context context, List<String> mids) {
		context.sendBroadcast(event("deletePlayHistory").putStringArrayListExtra("mids", new ArrayList<String>(mids)));
	}

	@Override
	public void deleteAllPlayHistory(Context context) {
		context.sendBroadcast(event("deleteAllPlayHistory"));
	}

	private Intent play(String event, String mid, String sid, String fid, String name, String poster, int count,
			int time, int duration, String is3d, boolean isPreview) {
		return event(event).putExtra("mid", mid).putExtra("sid", sid).putExtra("fid", fid).putExtra("name", name)
				.putExtra("poster", poster).putExtra("count", count).putExtra("time", time)
				.putExtra("duration", duration).putExtra("is3d", is3d).putExtra("isPreview", isPreview);
	}

	private Intent event(String event) {
		return new Intent(action).putExtra("event", event);
	}
}
