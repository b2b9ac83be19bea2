package com.mirono.android.client.data.model.controller;

/**
 * What the TV plays or is asked to play (the Device element of the play messages); info holds
 * the ContentList XML when cyclePlay is "1".
 */
public class PlayVideoInfoMsg {
	public String type;
	public String mid;
	public String sid;
	public String tvId;
	public String playingType;
	public String currentIndex;
	public String fromWhere;
	public String clientType;
	public String cyclePlay;
	public String filmName;
	public String columnCode;
	public String dataUrl;
	public String info;

	@Override
	public String toString() {
		return "PlayVideoInfoMsg [mid=" + mid + ", sid=" + sid + ", tvId=" + tvId
				+ ", playingType=" + playingType + ", currentIndex=" + currentIndex
				+ ", fromWhere=" + fromWhere + ", clientType=" + clientType + ", cyclePlay="
				+ cyclePlay + ", filmName=" + filmName + ", columnCode=" + columnCode
				+ ", dataUrl=" + dataUrl + ", info=" + info + "]";
	}
}
