package com.mirono.epg.cooperation.haier;

/**
 * One widget of the Haier desk: the URL of its film list.
 */
public class Widget {
	private String listUrl;

	public String getListUrl() {
		return listUrl;
	}

	public void setListUrl(String listUrl) {
		this.listUrl = listUrl;
	}
}
