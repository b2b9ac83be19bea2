/*
 * Keeps one shared DatagramSocket and broadcasts datagrams from it to port 9817 on the limited
 * broadcast address. getInstance creates the singleton and a first socket. startServer replaces
 * that socket once, until stopServer clears the static started flag and closes it. findDevices and
 * sendData each send on a new thread, so callers return at once and send errors go only to the
 * log. An I/O failure closes the shared socket and clears the flag, so the next startServer opens
 * a new one.
 */
package com.mirono.epg.vurcserver.net;

import android.os.Build;
import android.os.Handler;

import com.mirono.android.client.data.parser.MironoData;
import com.mirono.android.client.util.log.Logger;
import com.mirono.android.client.util.string.StringUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

public class UdpMobileEquipmentFoundServer {
	private MironoData mironoData = MironoData.GetInstance();
	public static DatagramSocket ds;
	private String TAG = UdpMobileEquipmentFoundServer.class
			.getSimpleName();
	private Handler handler;
	private static UdpMobileEquipmentFoundServer udpFindPhone;

	private UdpMobileEquipmentFoundServer() {
	}

	public static UdpMobileEquipmentFoundServer getInstance() {
		// The first call creates the socket on an ephemeral port; if that fails ds stays null but
		// the instance is still made.
		if (udpFindPhone == null) {
			try {
				ds = new DatagramSocket();
			} catch (SocketException e) {
				e.printStackTrace();
			}
			udpFindPhone = new UdpMobileEquipmentFoundServer();
		}
		return udpFindPhone;
	}

	private static boolean isStarted = false;

	public void startServer(Handler handler) {
		this.handler = handler;
		// isStarted is static, so the socket is replaced only on the first call after a stop; the
		// handler is stored on every call.
		if (isStarted == false) {
			try {
				if (ds != null) {
					ds.close();
				}
				ds = new DatagramSocket();
			} catch (SocketException e) {
				e.printStackTrace();
			}
			isStarted = true;
		}
	}

	public void stopServer() {
		isStarted = false;
		try {
			if (ds != null) {
				ds.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Broadcasts this device's info on port 9817.
	 */
	public void findDevices() throws SocketException, UnknownHostException {
		Thread thread = new Thread() {
			@Override
			public void run() {
				Logger.debug(TAG, "go into method findDevices............");
				// Builds the info without uid, hid and oemid.
				String deviceInfo = mironoData
						.generateResponseMsgInfoDeviceInfo(
								getLocalIpAddress(), Build.ID, Build.MODEL,
								"BS");
				DatagramPacket dp = null;
				try {
					// The length is the byte count of the default-charset encoding, not the
					// character count; "é" is one char but two UTF-8 bytes.
					dp = new DatagramPacket(deviceInfo.getBytes(),
							deviceInfo.getBytes().length,
							InetAddress.getByName("255.255.255.255"), 9817);
					ds.send(dp);
				} catch (UnknownHostException e1) {
					ds.close();
					e1.printStackTrace();
				} catch (IOException e) {
					// The started flag is cleared only on I/O failure, not when the host lookup
					// fails.
					ds.close();
					isStarted = false;
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}

	public void sendData(final String message) throws SocketException,
			UnknownHostException {
		Thread thread = new Thread() {
			@Override
			public void run() {
				// Only a message that passes StringUtil.isNotNull is sent.
				if (StringUtil.isNotNull(message)) {
					DatagramPacket dp = null;
					try {
						dp = new DatagramPacket(message.getBytes(),
								message.getBytes().length,
								InetAddress.getByName("255.255.255.255"), 9817);
						ds.send(dp);
					} catch (UnknownHostException e1) {
						ds.close();
						e1.printStackTrace();
					} catch (IOException e) {
						ds.close();
						isStarted = false;
						e.printStackTrace();
					}
				}
			}
		};
		thread.start();
	}

	public String getLocalIpAddress() {
		try {

			for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {

				NetworkInterface intf = (NetworkInterface) en.nextElement();

				for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr
						.hasMoreElements();) {

					InetAddress inetAddress = (InetAddress) enumIpAddr
							.nextElement();

					// Unlike UDPServer's version, any non-loopback address can be returned,
					// including an IPv6 one.
					if (!inetAddress.isLoopbackAddress()) {

						return inetAddress.getHostAddress();

					}
				}

			}

		} catch (SocketException ex) {

			Logger.error("WifiPreference IpAddress", ex.toString());
		}
		return null;
	}

	/**
	 * Reads from the shared socket while isStarted holds; a datagram longer than 10240 bytes is
	 * cut to the buffer size.
	 */
	private class Receiver extends Thread {

		public void run() {
			while (isStarted == true) {
				byte[] receive = new byte[10240];

				DatagramPacket receivePacket = new DatagramPacket(receive,
						receive.length);
				try {
					ds.receive(receivePacket);
				} catch (IOException e) {
					e.printStackTrace();
				}
				String receiveData = new String(receive, 0,
						receivePacket.getLength());
				try {
					receiveData = new String(receiveData.getBytes(), "utf8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				System.out.println("Response Data: " + receiveData);
			}
		}
	}
}
