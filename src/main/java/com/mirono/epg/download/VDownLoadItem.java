package com.mirono.epg.download;

import java.io.Serializable;

/** One film episode in the download list, with its state. */
public class VDownLoadItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum DownType {
		UNDOWN, ERROR, WAITING, DOWNLOADING, PAUSE, FINISH
	}

	public String mid;
	public String sid;
	public String fid;
	public String filmName;
	public String mType;
	/** The local proxy's id of the download, once it started. */
	public String proxyFid;
	public String totalSize;
	public String currentSize;
	public DownType downType = DownType.WAITING;
}
