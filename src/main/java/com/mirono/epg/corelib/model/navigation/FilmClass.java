package com.mirono.epg.corelib.model.navigation;

/** A category (channel, sub-category or topic); its filmClassUrl lists what is in it. */
public class FilmClass {
	private String channelCode;
	private String channelId;
	private String filmClassUrl;
	private String filmClassName;
	private String template;
	private String mtype;
	private String smallImgUrl;
	private String bigImgUrl;

	public String getChannelCode() {
		return channelCode;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getFilmClassUrl() {
		return filmClassUrl;
	}

	public String getFilmClassName() {
		return filmClassName;
	}

	public void setFilmClassName(String filmClassName) {
		this.filmClassName = filmClassName;
	}

	public String getTemplate() {
		return template;
	}

	public String getMtype() {
		return mtype;
	}

	public String getSmallImgUrl() {
		return smallImgUrl;
	}

	public String getBigImgUrl() {
		return bigImgUrl;
	}
}
