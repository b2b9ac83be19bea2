package com.mirono.epg.cooperation.haier;

/**
 * A film of a Haier desk widget's list: showType "0" recommended, "1" favourite.
 */
public class WidgetFilm {
	private String showType;

	public String getShowType() {
		return showType;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}
}
