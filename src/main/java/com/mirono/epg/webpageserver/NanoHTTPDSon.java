/*
 * Handles HTTP POST requests by turning the first form parameter into a command. The literal
 * gain_system_info is answered at once with device-info text built from fixed ids, build data and
 * the first non-loopback IPv4 address. Any other value is URL-decoded and sent, with the caller's
 * remote-addr header, to the supplied Handler. The reply is whatever TransitModel.controlReturnMsg
 * holds after a short pause. Locking on TransitModel's class keeps one request's reset and read
 * from interleaving with another's.
 */
package com.mirono.epg.webpageserver;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.mirono.android.client.data.parser.MironoData;
import com.mirono.epg.vurcserver.net.VurcServerConstants;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Map;

import org.apache.http.conn.util.InetAddressUtils;

public class NanoHTTPDSon extends NanoHTTPD {
	/**
	 * Receives every command other than gain_system_info as a Message; set by either constructor.
	 */
	private Handler handler;

	public NanoHTTPDSon(int port, Handler handler) {
		super(port);
		this.handler = handler;
	}

	public NanoHTTPDSon(String host, int port, Handler handler) {
		super(host, port);
		this.handler = handler;
	}

	@Override
	public Response serve(IHTTPSession session) {
		// Stays null for non-POST requests and for an empty or missing first parameter, so those
		// requests get no Response object from this method.
		Response resp = null;

		com.mirono.epg.webpageserver.NanoHTTPD.Method method = session
				.getMethod();
		Log.d("httpandroid", "Method:" + method.toString());
		if (Method.POST.equals(method)) {
			Log.d("httpandroid", "post");
			try {
				// Parses the body into the session's parameters; failures are only logged, and
				// handling continues with whatever parameters exist.
				session.parseBody(null);
			} catch (IOException e1) {
				Log.e("httpandroid", "IOException", e1);
			} catch (ResponseException e1) {
				Log.e("httpandroid", "ResponseException", e1);
			}
			Map<String, String> parms = session.getParms();
			// The command is the key of the first entry the map's iterator yields, not its value;
			// any other entries are ignored.
			String postStr = parms.isEmpty() ? null : parms.entrySet()
					.iterator().next().getKey();
			Log.d("httpandroid", "postStr=" + postStr);
			if (!TextUtils.isEmpty(postStr)) {
				if (postStr.equals("gain_system_info")) {
					resp = new Response(Response.Status.OK, "text/plain",
							getDeviceXlm());
				} else {

					Message msg = new Message();
					Bundle b = new Bundle();
					try {
						// Example: a%20b becomes a b and + becomes a space; if decoding throws,
						// the raw key is kept.
						postStr = URLDecoder.decode(postStr, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// Index 0 holds the decoded command and index 1 the client address header,
					// which is null if that header is absent.
					String[] commands = { postStr,
							session.getHeaders().get("remote-addr") };
					b.putStringArray("command", commands);
					msg.setData(b);
					msg.what = VurcServerConstants.doWhatWeiXin;
					// one command at a time, so each reply carries its own command's result or none
					synchronized (TransitModel.class) {
						TransitModel.controlReturnMsg = "";
						handler.sendMessage(msg);

						// short pause before reading the control result
						try {
							Thread.sleep(300);
						} catch (InterruptedException e) {
							Log.d("httpandroid", "", e);
						}
						// Reads the volatile field after the pause, so Handler work that finishes
						// later than 300 ms is not reflected in this reply.
						resp = new Response(Response.Status.OK, "text/plain",
								TransitModel.controlReturnMsg);
					}

				}

			}
		}
		return resp;
	}

	private String getDeviceXlm() {
		String deviceInfoXml = null;
		try {
			String uid = "-1";
			Log.d("httpandroid", "uid=" + uid);
			String hid = "-1";
			Log.d("httpandroid", "hid=" + hid);
			String oemid = "-1";
			Log.d("httpandroid", "oemid=" + oemid);
			// uid, hid and oemid are always -1 here; any exception thrown while building the text
			// makes this return null.
			deviceInfoXml = MironoData.GetInstance()
					.generateResponseMsgInfoDeviceInfo(getLocalIpAddress(),
							Build.ID, Build.MODEL, "BS", uid, hid, oemid);
		} catch (Exception e) {
			Log.d("httpandroid", "", e);
		}
		return deviceInfoXml;
	}

	/**
	 * Walks every interface and its addresses in enumeration order and returns the first
	 * non-loopback IPv4 text form; returns null if none is found or enumeration throws
	 * SocketException.
	 */
	private String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// IPv6 addresses are skipped first; the string check then confirms dotted IPv4
					// form.
					if (!(inetAddress instanceof Inet6Address)) {
						if (!inetAddress.isLoopbackAddress()
								&& InetAddressUtils.isIPv4Address(inetAddress
										.getHostAddress())) {
							return inetAddress.getHostAddress();
						}
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("WifiPreference IpAddress", ex.toString());
		}
		return null;
	}

}
