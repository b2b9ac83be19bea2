package com.mirono.epg.vurcserver.nanohttpd;

/**
 * The same HTTP server base under the screenshot package's name.
 */
public abstract class NanoHTTPD extends com.mirono.epg.webpageserver.NanoHTTPD {

	public NanoHTTPD(int port) {
		super(port);
	}

	public NanoHTTPD(String hostname, int port) {
		super(hostname, port);
	}
}
