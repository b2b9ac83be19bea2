package com.mirono.epg.corelib.model.navigation;

import java.util.List;

/** A page of categories (topics): status "1" is OK. */
public class FilmClassAndPageInfo {
	private String status;
	private String message;
	private List<FilmClass> filmList;
	private int pageIndex;
	private int pageCount;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public List<FilmClass> getFilmList() {
		return filmList;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageCount() {
		return pageCount;
	}
}
