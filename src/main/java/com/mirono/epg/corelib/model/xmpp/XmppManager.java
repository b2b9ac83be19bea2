package com.mirono.epg.corelib.model.xmpp;

import org.jivesoftware.smack.packet.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each push message that XmppService receives to the registered listeners, on XmppService's
 * thread (listeners post to their own UI thread).
 */
public class XmppManager {
	private static XmppManager instance = new XmppManager();
	private final List<XmppListener> listeners = new CopyOnWriteArrayList<XmppListener>();

	private XmppManager() {
	}

	public static XmppManager getInstance() {
		return instance;
	}

	public void addListenr(XmppListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(XmppListener listener) {
		listeners.remove(listener);
	}

	/** Removes every listener. */
	public void removeListener() {
		listeners.clear();
	}

	public void recevie(Message msg) {
		for (XmppListener listener : listeners) {
			listener.recevie(msg);
		}
	}

	public interface XmppListener {
		void recevie(Message msg);
	}
}
