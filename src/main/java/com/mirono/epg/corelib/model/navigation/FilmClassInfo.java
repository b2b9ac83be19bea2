package com.mirono.epg.corelib.model.navigation;

import java.util.List;

/** A list of categories: status "1" is OK. */
public class FilmClassInfo {
	private String status;
	private String message;
	private List<FilmClass> filmList;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public List<FilmClass> getFilmList() {
		return filmList;
	}
}
