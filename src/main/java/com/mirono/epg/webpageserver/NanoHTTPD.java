package com.mirono.epg.webpageserver;

/**
 * Base of the remote control's HTTP servers (web-page control on 23456, screenshots on 28888): the served
 * NanoHTTPD 2.1.0, whose serve(IHTTPSession), Method, Response and ResponseException the servers use.
 */
public abstract class NanoHTTPD extends fi.iki.elonen.NanoHTTPD {

	public NanoHTTPD(int port) {
		super(port);
	}

	public NanoHTTPD(String hostname, int port) {
		super(hostname, port);
	}
}
