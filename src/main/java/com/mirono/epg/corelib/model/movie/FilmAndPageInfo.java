package com.mirono.epg.corelib.model.movie;

import java.util.List;

/** A page of films: status "1" is OK. */
public class FilmAndPageInfo {
	private String status;
	private String message;
	private List<Film> filmList;
	private int pageIndex;
	private int pageCount;
	private int allFilmCount;
	private String imageUrl;
	private String name;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public List<Film> getFilmList() {
		return filmList;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageCount() {
		return pageCount;
	}

	public int getAllFilmCount() {
		return allFilmCount;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getName() {
		return name;
	}
}
