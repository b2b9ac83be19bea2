/*
 * Serves files in the same way as CaptureHttpD, but is built on the NanoHTTPD class in this
 * package. The request URI is taken as a file path: an existing file is streamed as image/png, and
 * anything else gets a 404 text reply. It also logs the method and, for GET, the raw query string.
 */
package com.mirono.epg.vurcserver.nanohttpd;

import com.mirono.android.client.util.log.Logger;
import com.mirono.epg.vurcserver.screenshots.ImageUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ScreenShotsNanoHttpD extends NanoHTTPD {

	public ScreenShotsNanoHttpD(int port) {
		super(port);
	}

	public ScreenShotsNanoHttpD(String hostName, int port) {
		super(hostName, port);
	}

	@Override
	public Response serve(IHTTPSession session) {
		Method method = session.getMethod();
		Logger.error("DEMO", "Method:"+method.toString());

		if (Method.GET.equals(method)) {
			String params = session.getQueryParameterString();
			Logger.error("DEMO", "params:"+params);
		}
		FileInputStream fis = null;
		try {
			String imgUrl = session.getUri();
			if (ImageUtils.getInstance().isExistFile(imgUrl)) {
				fis = new FileInputStream(imgUrl);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (fis == null) {
			return new NanoHTTPD.Response(NanoHTTPD.Response.Status.NOT_FOUND, "text/plain", "Not Found");
		}
		return new NanoHTTPD.Response(NanoHTTPD.Response.Status.OK, "image/png",
				fis);
	}

}
