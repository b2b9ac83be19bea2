/*
 * Runs a background thread that answers discovery datagrams on a fixed UDP port with this device's
 * info. startServer makes the one current instance, whose constructor binds a service, and starts
 * it. run opens a non-blocking broadcast DatagramChannel and polls a Selector. It replies to each
 * sender: with VurcHelper's uid, hid and oemid when the payload is exactly "GET_UID", and without
 * them otherwise. The channel, socket, flags and current thread are static and shared. stopServer
 * clears them, which ends the loop, and any error inside the loop stops and restarts the server so
 * that a new thread takes over.
 */
package com.mirono.epg.vurcserver.net;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.mirono.android.client.data.parser.MironoData;
import com.mirono.android.client.util.log.Logger;
import com.mirono.epg.vurcserver.MironoAppHelper;
import com.mirono.epg.vurcserver.VurcHelper;
import com.mirono.epg.vurcserver.constants.VurcConstants;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;

import org.apache.http.conn.util.InetAddressUtils;

public class UDPServer extends Thread {
	/**
	 * Set by startServer and cleared only by stopServer, so repeated startServer calls create no
	 * second thread until a stop.
	 */
	public static volatile boolean isStarted = false;
	private static String TAG = UDPServer.class.getSimpleName();
	/**
	 * Loop flag for run; stopServer clears it so the serving thread leaves its loop within one
	 * poll.
	 */
	private static volatile boolean isListening = false;
	// the thread that serves now; one that a restart replaced leaves its loop
	private static volatile UDPServer current = null;
	/**
	 * Static so the static stopServer can close them from any thread; a restart opens new ones in
	 * the new thread's run.
	 */
	private static DatagramChannel channel = null;
	private static DatagramSocket socket = null;
	private static final String ACTION = "com.mirono.epg.cooperation.aidl";

	private String ip = "";
	private SocketAddress address = null;

	private String broadcastInfo = null;
	private String sendInfo = null;
	private String uid = "-1";
	private String hid = "-1";
	private String oemid = "-1";
	private String logPath = "/sdcard/screenshot/mironoLog.txt";
	private MironoData mironoData = MironoData.GetInstance();

	/**
	 * Both callbacks are empty; this single instance is passed to bindService and unbindService,
	 * so it must stay the same object.
	 */
	private static ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
		}
	};

	/**
	 * Private, so instances come only from startServer; needs MironoAppHelper.mContext set, and
	 * the intent is limited to this app's own package.
	 */
	private UDPServer() {
		Intent intent = new Intent(ACTION);
		intent.setPackage(MironoAppHelper.mContext.getPackageName());
		MironoAppHelper.mContext.bindService(intent, serviceConnection,
				Service.BIND_AUTO_CREATE);
	}

	@Override
	public void run() {
		Logger.debug(TAG, "udpserver in thread run method invoked.......");
		// Set before the channel opens so the loop condition holds once setup ends.
		isListening = true;
		Selector selector = null;
		try {
			channel = DatagramChannel.open();
			socket = channel.socket();
			socket.setBroadcast(true);
			// Non-blocking mode must come before register, which rejects a blocking channel;
			// reuse-address must be set before bind to take effect.
			channel.configureBlocking(false);
			socket.setReuseAddress(true);
			socket.bind(new InetSocketAddress(VurcConstants.UDP_PHONE_FIND_DEVICE_PORT));
			selector = Selector.open();
			channel.register(selector, SelectionKey.OP_READ);
		} catch (Exception e) {
			e.printStackTrace();
			// On a setup failure, shared state is reset but no restart is tried, unlike failures
			// inside the loop.
			stopServer();
			if (selector != null) {
				try {
					selector.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			return;
		}
		// large enough for any single UDP datagram
		ByteBuffer buf = ByteBuffer.allocate(65536);
		// Ends when stopServer clears isListening or current no longer points to this thread.
		while (isListening && current == this) {
			try {
				// The 100 ms timeout lets the loop recheck its flags even when no datagram
				// arrives.
				int num = selector.select(100);
				if (num > 0) {
					Set<SelectionKey> keys = selector.selectedKeys();
					for (Iterator<SelectionKey> iterator = keys
							.iterator(); iterator.hasNext();) {
						SelectionKey key = iterator.next();
						// Removing the key from the selected set is required, or the same key
						// would be handled again on the next pass.
						iterator.remove();
						if (key.isReadable()) {
							DatagramChannel sc = (DatagramChannel) key
									.channel();
							SocketAddress client = sc.receive(buf);
							Logger.debug(TAG, "client ip---->>"
									+ client.toString());
							// flip limits decoding to the bytes just received, and clear below
							// resets the buffer for the next datagram.
							buf.flip();
							CharBuffer charBuffer = Charset.defaultCharset()
									.decode(buf);
							Logger.debug(TAG,
									"do what------>>" + charBuffer.toString());

							// Matches the whole decoded payload exactly, so for example
							// "GET_UID\n" takes the generic reply without ids.
							if ("GET_UID"
									.equals(charBuffer.toString())) {
								String sendDeviceinfo = null;
								String reDeviceinfo = null;
								boolean isAidlGood = true;
								if (isAidlGood) {
									try {
										// Copies the current ids into fields before building the
										// reply.
										uid = VurcHelper.uid;
										hid = VurcHelper.hid;
										oemid = VurcHelper.oemid;
										sendDeviceinfo = getDeviceInfo(uid, hid,
												oemid);
										// Re-reads the reply's default-charset bytes as UTF-8; on
										// Android, whose default charset is UTF-8, the text is
										// unchanged.
										reDeviceinfo = new String(
												sendDeviceinfo.getBytes(), "utf8");
										ByteBuffer buf1 = Charset.defaultCharset()
												.encode(reDeviceinfo);
										// A DatagramChannel sends the datagram whole or not at
										// all; an exception here is only logged and the loop goes
										// on.
										sc.send(buf1, client);
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									uid = "-1";
									oemid = "-1";
									hid = "-1";
									try {
										MironoAppHelper.mContext
												.unbindService(serviceConnection);
									} catch (Exception e) {
										e.printStackTrace();
									}
									try {
										sendDeviceinfo = getDeviceInfo("-1", "-1",
												"-1");
										reDeviceinfo = new String(
												sendDeviceinfo.getBytes(), "utf8");
										ByteBuffer buf1 = Charset.defaultCharset()
												.encode(reDeviceinfo);
										sc.send(buf1, client);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} else {
								// Any other payload gets the reply without uid, hid and oemid.
								String reDeviceinfo = new String(
										getDeviceInfo().getBytes(), "utf8");
								ByteBuffer buf1 = Charset.defaultCharset()
										.encode(reDeviceinfo);
								sc.send(buf1, client);
							}
							buf.clear();
						}
					}
				}
				Thread.sleep(10);
			} catch (Exception e) {

				// stopServer sets current to null and startServer installs a new thread with a
				// fresh channel, so this thread breaks out and only closes its selector.
				stopServer();
				startServer();
				e.printStackTrace();
				break;
			}
		}
		try {
			// Reached on every exit from the loop, including the restart path.
			selector.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private String getDeviceInfo() {
		// Sends the local IPv4 address, Build.ID, Build.MODEL and a fixed "BS" to mironoData's
		// builder.
		String deviceConnectStateXml = mironoData
				.generateResponseMsgInfoDeviceInfo(getLocalIpAddress(),
						Build.ID, Build.MODEL, "BS");
		return deviceConnectStateXml;
	}

	private String getDeviceInfo(String uid, String hid, String oemid) {
		// Same as the no-argument form but passes the three ids as well.
		String deviceConnectStateXml = mironoData
				.generateResponseMsgInfoDeviceInfo(getLocalIpAddress(),
						Build.ID, Build.MODEL, "BS", uid, hid, oemid);
		return deviceConnectStateXml;
	}

	/**
	 * Walks interfaces and their addresses in enumeration order and returns the first that is not
	 * IPv6, not loopback and passes the IPv4 text check; returns null if none matches or
	 * enumeration fails.
	 */
	public String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!(inetAddress instanceof Inet6Address)
							&& !inetAddress.isLoopbackAddress()
							&& InetAddressUtils.isIPv4Address(inetAddress
									.getHostAddress())) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			Logger.error("WifiPreference IpAddress", ex.toString());
		}
		return null;
	}

	private void sendMessage(String ip, int port) {

		try {
			SocketAddress socketAddress = new InetSocketAddress(ip, port);
			SocketChannel socketChannel = SocketChannel.open(socketAddress);
			socketChannel.configureBlocking(false);
			String buf = "asdasdasdasddffasfas";
			ByteBuffer buf2 = ByteBuffer.allocate(buf.getBytes().length);
			buf2.put(buf.getBytes());
			// After the put the buffer is full, so clear sets position to 0 and limit to capacity
			// and write sends every byte put.
			buf2.clear();
			socketChannel.write(buf2);
			sendInfo = new String(buf2.array());
			System.out.println("\ufffd\ufffd\u037b\ufffd\ufffd\u02f7\ufffd\ufffd\u0377\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd: "
					+ this.sendInfo);

			socketChannel.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public String getClientIp(SocketChannel channel) {
		// The address text begins with "/"; the substring keeps what lies between it and the first
		// colon, and no colon makes indexOf return -1, substring throw, and the method return
		// null.
		String hostName = channel.socket().getRemoteSocketAddress().toString();
		try {
			hostName = hostName.substring(1, hostName.indexOf(":"));
		} catch (Exception e) {

			e.printStackTrace();
			hostName = null;
		}
		return hostName;
	}

	/**
	 * Synchronized with stopServer on the class, so the check and the creation of current happen
	 * as one step.
	 */
	public static synchronized void startServer() {
		Logger.debug(TAG, "startServer.........");
		try {
			if (!isStarted) {
				isStarted = true;
				current = new UDPServer();
				current.start();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The flags and current are cleared first so the loop stops; unbindService throws
	 * IllegalArgumentException when nothing is bound, which is caught so the channel and socket
	 * still close.
	 */
	public static synchronized void stopServer() {
		current = null;
		isStarted = false;
		isListening = false;
		try {
			MironoAppHelper.mContext.unbindService(serviceConnection);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		try {
			if (channel != null) {
				channel.disconnect();
				channel.close();
			}
			if (socket != null) {
				socket.disconnect();
				socket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
