package com.mirono.epg.corelib.model.transscreen;

import java.util.List;

/** A page of the play history: status "1" is OK. */
public class ResumeAndPageInfo {
	private String status;
	private String message;
	private List<ResumeFilm> filmList;
	private int pageIndex;
	private int pageCount;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public List<ResumeFilm> getFilmList() {
		return filmList;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageCount() {
		return pageCount;
	}
}
