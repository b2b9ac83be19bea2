/*
 * Process-wide holder for the screenshot HTTP server. getInstance lazily creates one helper,
 * startScreenShotsServer builds a fresh CaptureHttpD on SCREENSHOTS_PORT (28888) and starts it,
 * and stopScreenShotsServer stops it and drops the reference.
 */
package com.mirono.epg.vurcserver.nanohttpd;

import com.mirono.android.client.util.log.Logger;

import java.io.IOException;

public class NanoHttpDHelper {
	public static int SCREENSHOTS_PORT = 28888;
	private String TAG = NanoHttpDHelper.class.getSimpleName();

	private CaptureHttpD httpD;

	public static NanoHttpDHelper helper;

	public static NanoHttpDHelper getInstance() {
		if (helper == null) {
			synchronized (NanoHttpDHelper.class) {
				if (helper == null) {
					helper = new NanoHttpDHelper();
				}
			}
		}
		return helper;
	}

	private void initHttpD() {
		try {
			// A server that is still running is stopped first, so the new instance can bind the
			// same port.
			if (httpD != null && httpD.isAlive()) {
				httpD.stop();
			}
			httpD = new CaptureHttpD(SCREENSHOTS_PORT);
		} catch (Exception e) {
			Logger.error(TAG, e.getMessage());
		}
	}

	/***
	 * 监听
	 */
	public void startScreenShotsServer() {
		try {
			initHttpD();
			httpD.start();
			Logger.error(TAG, "isAlive:" + httpD.isAlive());
		} catch (IOException e) {
			Logger.error(TAG, e.getMessage());
		}
	}

	/**
	 * 释放资源
	 */
	public void stopScreenShotsServer() {
		try {
			if (httpD != null && httpD.isAlive()) {
				httpD.stop();
				httpD = null;
				Logger.error(TAG, "release port!");
			}
		} catch (Exception e) {
			Logger.error(TAG, e.getMessage());
		}
	}

}
