/*
 * Builds query URLs for a download proxy under "/localm3u8", each naming its operation in a type
 * parameter, and passes each URL to a ProxyResultParser whose ProxyResult is returned. The public
 * operations are start, stop (finish), speed, and file status or delete by fid. The server base
 * comes from the VDownloader proxy listener and falls back to a loopback address. Every failure
 * ends in null, so callers must check for it.
 */
package com.mirono.epg.download.proxy;

import android.text.TextUtils;

import com.gntv.tv.common.utils.LogUtil;
import com.mirono.epg.download.VDownLoadItem;
import com.mirono.epg.download.VDownloader;

public class ProxyHelper {
	/**
	 * Eager singleton, created when the class loads.
	 */
	private static ProxyHelper instance = new ProxyHelper();
	
	private ProxyHelper() {
		
	}
	
	public static ProxyHelper GetInstance() {
		return instance;
	}
	
	public ProxyResult start(VDownLoadItem item) {
		// With no play-url listener, this returns null without building a URL. That is the same
		// null a failed parse gives.
		if (VDownloader.GetInstance().getPlayUrlListener() != null) {
			String playUrl = VDownloader.GetInstance().getPlayUrlListener().getPlayUrl(item);
			String url = getStartUrl(playUrl);
			LogUtil.d("ProxyHelper-->start-->url-->"+url);
			return getResult(url);			
		} else {
			return null;
		}
	}
	
	public ProxyResult finish() {
		String url = getFinishUrl();
		LogUtil.d("ProxyHelper-->finish-->url-->"+url);
		return getResult(url);
	}
	
	public ProxyResult getSpeed() {
		String url = getSpeedUrl();
		LogUtil.d("ProxyHelper-->getSpeed-->url-->"+url);
		return getResult(url);		
	}
	
	public ProxyResult getStatus(String fid) {
		String url = getStatusUrl(fid);
		LogUtil.d("ProxyHelper-->getStatus-->url-->"+url);
		return getResult(url);
	}
	
	public ProxyResult deleteFile(String fid) {
		String url = getDeleteFileUrl(fid);
		LogUtil.d("ProxyHelper-->deleteFile-->url-->"+url);
		return getResult(url);
	}
	
	/**
	 * Any exception thrown while setting the URL or reading the result is logged and turned into
	 * null.
	 */
	private ProxyResult getResult(String url) {
		try {
			ProxyResultParser parser = new ProxyResultParser();
			parser.setUrl(url);
			return parser.getProxyResult();
		} catch (Exception e) {
			LogUtil.d("ProxyHelper-->Exception");
			LogUtil.d(e.toString());
			return null;
		}
	}

	private String getStartUrl(String playUrl) {
		return getProxyServer()+"/localm3u8?type=downloadstart&url='"+playUrl+"'";
	}
	
	private String getFinishUrl() {
		return getProxyServer()+"/localm3u8?type=downloadstop";
	}
	
	private String getSpeedUrl() {
		return getProxyServer()+"/localm3u8?type=downloadspeed";
	}
	
	private String getStatusUrl(String fid) {
		// The fid is appended as given, so a null fid becomes the text "null".
		return getProxyServer()+"/localm3u8?type=filestatus&fid="+fid;				
	}
	
	private String getDeleteFileUrl(String fid) {
		return getProxyServer()+"/localm3u8?type=filedelete&fid="+fid;
	}
	
	

	private String getProxyServer() {
		// Only a non-empty listener value is used; a missing listener or an empty string gives
		// port 5656 on 127.0.0.1.
		if (VDownloader.GetInstance().getProxyListener() != null) {
			String proxyServer = VDownloader.GetInstance().getProxyListener().getProxyServer();
			if (!TextUtils.isEmpty(proxyServer)) {
				return proxyServer;
			}
		}
		return "http://127.0.0.1:5656";		
	}
}
