/*
 * A plain mutable holder for one playable item; public fields carry its identifiers, names, poster
 * links, time points and stream details, with no methods or checks.
 */
package com.mirono.playerlib.view;

public class PlayItem {

	public String mid;
	public String mediumtype;
	public String pid;
	public String filmName;

	public String type="0";
	public boolean isOrder = false;
	
	public String detailSrcUrl;
	
	public String FilmDetail;
	public String poster_big;
	public String poster_small;
	
	/**
	 * These three times start at -1 rather than 0, so an assigned zero stays distinct from a value
	 * never set.
	 */
	public int continuePlayTime = -1;	
	public int painTouTime = -1;
	public int endTime = -1;
	
	public String coderate;
	public String playtype;
	
	public String contentName;

	public String is3d;
	public String channelCode;
	
	public String downUrl;
	
	public String sid;
	public String fid;
	public String epgid;
	public String cpid;
	public String ispid;
	public String cdnType;
	
	public String mtype;
}
