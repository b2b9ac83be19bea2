/*
 * Serves files over HTTP by using the request URI directly as a filesystem path. If ImageUtils
 * reports that the path exists, the file is streamed back as image/png; any other request gets a
 * plain-text 404. NanoHttpDHelper creates this server on the screenshots port and starts and stops
 * it.
 */
package com.mirono.epg.vurcserver.nanohttpd;

import com.mirono.android.client.util.log.Logger;
import com.mirono.epg.vurcserver.screenshots.ImageUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class CaptureHttpD extends com.mirono.epg.webpageserver.NanoHTTPD {
	private String TAG = CaptureHttpD.class.getName();

	public CaptureHttpD(int port) {
		super(port);
	}

	public CaptureHttpD(String hostName, int port) {
		super(hostName, port);
	}

	@Override
	public Response serve(IHTTPSession session) {
		Method method = session.getMethod();
		if (Method.GET.equals(method)) {
			session.getQueryParameterString();
		}
		FileInputStream fis = null;
		try {
			String imgUrl = session.getUri();
			if (ImageUtils.getInstance().isExistFile(imgUrl)) {
				fis = new FileInputStream(imgUrl);
			}
		} catch (FileNotFoundException e) {
			Logger.error(TAG, e.getMessage());
		}
		// Covers both a path that ImageUtils reports as missing and a file that failed to open.
		if (fis == null) {
			return new Response(Response.Status.NOT_FOUND, "text/plain", "Not Found");
		}
		return new Response(Response.Status.OK, "image/png",
				fis);
	}

}
