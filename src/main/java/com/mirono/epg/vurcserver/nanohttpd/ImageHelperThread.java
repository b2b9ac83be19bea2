/*
 * Runs a callback on a new thread: the ip and port captured at construction are handed to
 * ImageThredHelper.imageRunListener when the thread runs, so the listener's work happens off the
 * caller's thread.
 */
package com.mirono.epg.vurcserver.nanohttpd;

public class ImageHelperThread extends Thread {

	private int currentPort;

	private String currentIP;
	public ImageThredHelper mListener = null;

	public ImageHelperThread(String ip, int port, ImageThredHelper implament) {
		this.currentIP = ip;
		this.currentPort = port;
		this.mListener = implament;
	}

	@Override
	public void run() {
		mListener.imageRunListener(currentIP, currentPort);
	}

	public interface ImageThredHelper {
		void imageRunListener(String ip, int port);
	}
}
