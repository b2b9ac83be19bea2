package com.mirono.epg.corelib.model.transscreen;

import com.mirono.epg.corelib.model.movie.Film;

/** A film in the play history, with the episode (sid) and the second it was left at. */
public class ResumeFilm extends Film {
	private String sid;
	private String playTime;

	public String getSid() {
		return sid;
	}

	public String getPlayTime() {
		return playTime;
	}
}
