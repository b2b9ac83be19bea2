package com.mirono.epg.corelib.model.transscreen;

import android.content.ContentValues;

import com.gntv.tv.common.ap.UrlList;
import com.mirono.epg.common.ConvertUtil;
import com.mirono.epg.corelib.model.movie.Film;
import com.mirono.epg.corelib.model.movie.FilmAndPageInfo;
import com.mirono.epg.corelib.model.xml.ModelParser;

import java.util.List;

/**
 * The user's favourites and play history, kept on the server so that every screen of the user
 * (the box, the phone) sees them. A resume point that can't be sent is kept in the box's store
 * (DBManager) and sent by checkSync. Null when the server's reply can't be had.
 */
public class TransScreenManager {
	private static TransScreenManager instance = new TransScreenManager();

	public static TransScreenManager GetInstance() {
		return instance;
	}

	private TransScreenManager() {
	}

	public boolean isFavorite(String mid) {
		FilmAndPageInfo info = ModelParser.load(url("favlist", "mid", mid), FilmAndPageInfo.class);
		return info != null && info.getFilmList() != null && !info.getFilmList().isEmpty();
	}

	public DataResult addFavorite(String mid, String name, String imgUrl) {
		return result("favadd", "mid", mid, "name", name, "img", imgUrl);
	}

	public DataResult deleteFavorite(List<Film> films) {
		return result("favdel", "mid", ConvertUtil.getMids(films));
	}

	public DataResult deleteAllFavorite() {
		return result("favclear");
	}

	public FilmAndPageInfo getFavoriteList(int pageNo, int pageSize) {
		return ModelParser.load(url("favlist", "page", String.valueOf(pageNo), "size", String.valueOf(pageSize)),
				FilmAndPageInfo.class);
	}

	/** The play history, one entry per film (its latest episode). */
	public ResumeAndPageInfo getResumeList(int pageNo, int pageSize) {
		return ModelParser.load(url("resumelist", "page", String.valueOf(pageNo), "size", String.valueOf(pageSize)),
				ResumeAndPageInfo.class);
	}

	/** Records where a film's episode was left; kept on the box when the server can't take it. */
	public DataResult addResume(String mid, String sid, int seconds, String filmName, String imgUrl) {
		DataResult r = sendResume(mid, sid, String.valueOf(seconds), filmName, imgUrl);
		if (r == null || !"0".equals(r.getResultCode())) {
			DBManager.getInstance().saveResume(mid, sid, seconds, filmName, imgUrl);
		}
		return r;
	}

	/** Every resume point of a film, the latest first; the box's own when the server can't be reached. */
	public ResumePlay getAllResumeInfo(String mid) {
		ResumePlay play = new ResumePlay();
		ResumeAndPageInfo info = ModelParser.load(url("resumelist", "mid", mid), ResumeAndPageInfo.class);
		if (info != null && info.getFilmList() != null) {
			for (ResumeFilm f : info.getFilmList()) {
				play.getResumeInfoList().add(new ResumePlay.ResumeInfo(f.getSid(), f.getPlayTime()));
			}
			return play;
		}
		for (ContentValues v : DBManager.getInstance().getResumes(mid)) {
			play.getResumeInfoList().add(new ResumePlay.ResumeInfo(v.getAsString("sid"), v.getAsString("playTime")));
		}
		return play.getResumeInfoList().isEmpty() ? null : play;
	}

	public DataResult deleteResume(List<? extends Film> films) {
		for (Film f : films) {
			DBManager.getInstance().deleteResume(f.getMid(), null);
		}
		return result("resumedel", "mid", ConvertUtil.getMids(films));
	}

	public DataResult deleteAllResume() {
		DBManager.getInstance().deleteResume(null, null);
		return result("resumeclear");
	}

	/** Sends the resume points kept on the box; true when none is left. */
	public boolean checkSync() {
		boolean all = true;
		for (ContentValues v : DBManager.getInstance().getResumes(null)) {
			DataResult r = sendResume(v.getAsString("mid"), v.getAsString("sid"), v.getAsString("playTime"),
					v.getAsString("filmName"), v.getAsString("imgUrl"));
			if (r != null && "0".equals(r.getResultCode())) {
				DBManager.getInstance().deleteResume(v.getAsString("mid"), v.getAsString("sid"));
			} else {
				all = false;
			}
		}
		return all;
	}

	private DataResult sendResume(String mid, String sid, String seconds, String filmName, String imgUrl) {
		return result("resumeadd", "mid", mid, "sid", sid, "time", seconds, "name", filmName, "img", imgUrl);
	}

	private DataResult result(String action, String... params) {
		return ModelParser.load(url(action, params), DataResult.class);
	}

	/** The server's URL for action with params, or null before sign-in. */
	private static String url(String action, String... params) {
		if (ModelParser.uid() == null) {
			return null;
		}
		String base = ModelParser.query(ModelParser.url(UrlList::getTransScreen), "uid", ModelParser.uid(), "action", action);
		return ModelParser.query(base, params);
	}
}
