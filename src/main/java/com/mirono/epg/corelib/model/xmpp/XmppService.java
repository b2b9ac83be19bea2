package com.mirono.epg.corelib.model.xmpp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.gntv.tv.common.utils.LogUtil;
import com.mirono.epg.Config;

import org.jivesoftware.smack.packet.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the push connection of the signed-in user (Intent extra "uid") to the push server the settings
 * name (host:port), and hands each message to XmppManager's listeners. The connection is one line per
 * message, UTF-8: the service sends "LOGIN uid", the server answers "OK" and then sends
 * "MSG function k=v&k=v" (keys and values URL-encoded). A lost connection is made again after a pause.
 */
public class XmppService extends Service {
	private static final long RETRY_MS = 5000;
	private volatile String uid;
	private volatile Thread thread;
	private volatile Socket socket;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String newUid = intent == null ? null : intent.getStringExtra("uid");
		if (!TextUtils.isEmpty(newUid) && !newUid.equals(uid)) {
			uid = newUid;
			if (thread == null) {
				thread = new Thread(new Runnable() {
					public void run() {
						keepConnected();
					}
				}, "XmppService");
				thread.start();
			} else {
				closeSocket(); // signs in again as the new user
			}
		}
		return START_STICKY;
	}

	private void keepConnected() {
		String[] server = Config.GetInstance().getPushServer().split(":");
		while (thread != null) {
			try (Socket s = new Socket(server[0], Integer.parseInt(server[1]))) {
				socket = s;
				if (thread == null) {
					return;
				}
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
				PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), "UTF-8"), true);
				out.println("LOGIN " + uid);
				for (String line; (line = in.readLine()) != null;) {
					if (line.startsWith("MSG ")) {
						XmppManager.getInstance().recevie(toMessage(line));
					}
				}
			} catch (Exception e) {
				LogUtil.d("XmppService-->" + e);
			}
			try {
				Thread.sleep(RETRY_MS);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private static Message toMessage(String line) throws Exception {
		String[] parts = line.split(" ", 3);
		Map<String, String> params = new HashMap<String, String>();
		if (parts.length > 2 && !parts[2].isEmpty()) {
			for (String pair : parts[2].split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		return new Message(parts[1], params);
	}

	private void closeSocket() {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (Exception e) {
			LogUtil.d("XmppService-->" + e);
		}
	}

	@Override
	public void onDestroy() {
		Thread t = thread;
		thread = null;
		if (t != null) {
			t.interrupt();
		}
		closeSocket();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
