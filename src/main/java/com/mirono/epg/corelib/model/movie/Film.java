package com.mirono.epg.corelib.model.movie;

/** A film as the back end lists it (lists, search, ranks, recommendations, favourites). */
public class Film {
	private String mid;
	private String filmName;
	private String imgUrl;
	private String imgUrlZ;
	private String sourceUrl;
	private String contentCount;
	private String contentTrueCount;
	private String subject;
	private String mshowtime;
	private String watchFocus;
	private String mname;
	private String contentType;
	private String template;
	private String interfaceUrl;
	private String relateColumnImgS;
	private String relateName;

	public String getMid() {
		return mid;
	}

	public String getFilmName() {
		return filmName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getImgUrlZ() {
		return imgUrlZ;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}

	public String getContentCount() {
		return contentCount;
	}

	public String getContentTrueCount() {
		return contentTrueCount;
	}

	public String getSubject() {
		return subject;
	}

	public String getMshowtime() {
		return mshowtime;
	}

	public String getWatchFocus() {
		return watchFocus;
	}

	public String getMname() {
		return mname;
	}

	public String getContentType() {
		return contentType;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getInterfaceUrl() {
		return interfaceUrl;
	}

	public String getRelateColumnImgS() {
		return relateColumnImgS;
	}

	public String getRelateName() {
		return relateName;
	}
}
