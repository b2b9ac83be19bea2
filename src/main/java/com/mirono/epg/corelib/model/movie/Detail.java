package com.mirono.epg.corelib.model.movie;

import java.util.List;

/** A film's detail: status "1" is OK; stype "1" is a series whose contents are films. */
public class Detail extends Film {
	private String status;
	private String message;
	private String stype;
	private String mType;
	private String contentUrl;
	private String isdownload;
	private String cdnType;
	private String cpid;
	private String epgid;
	private String ispid;
	private String viewType;
	private String imgUrlB;
	private String year;
	private String area;
	private String director;
	private String actor;
	private String introduction;
	private String longTime;
	private String movieLevel;
	private List<String> unEnableList;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public String getStype() {
		return stype;
	}

	public String getMType() {
		return mType;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public String getIsdownload() {
		return isdownload;
	}

	public String getCdnType() {
		return cdnType;
	}

	public String getCpid() {
		return cpid;
	}

	public String getEpgid() {
		return epgid;
	}

	public String getIspid() {
		return ispid;
	}

	public String getViewType() {
		return viewType;
	}

	public String getImgUrlB() {
		return imgUrlB;
	}

	public String getYear() {
		return year;
	}

	public String getArea() {
		return area;
	}

	public String getDirector() {
		return director;
	}

	public String getActor() {
		return actor;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getLongTime() {
		return longTime;
	}

	public String getMovieLevel() {
		return movieLevel;
	}

	public List<String> getUnEnableList() {
		return unEnableList;
	}
}
