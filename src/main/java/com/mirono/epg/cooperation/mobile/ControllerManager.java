/*
 * Singleton that reports TV playback events to a mobile controller by broadcasting XML strings
 * with the ServerCommandAction intent. ControllerReceiver sets ip and port from each incoming
 * command, and until ip is set broadcastIntent drops every message. onStartPlay, onStopPlay and
 * onStopActivity each build a TV_Response message through createPlayXml that differs only in its
 * value attribute and fields.
 */
package com.mirono.epg.cooperation.mobile;

import android.content.Intent;

import com.gntv.tv.common.utils.LogUtil;
import com.mirono.epg.LauncherApplication;

public class ControllerManager {

	private static final String SERVER_ACTION = "ServerCommandAction";
	private static ControllerManager instance = new ControllerManager();

	private ControllerManager() {
	}

	public static ControllerManager GetInstance() {
		return instance;
	}

	private String ip = null;
	private String port = null;

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void onStartPlay(String mid, String sid, int currentIndex,
			String filmName, String playFrom) {
		String xml = createPlayXml("tvStartPlayVideoInfo", mid, sid,
				currentIndex, filmName, playFrom);
		broadcastIntent(xml);
	}

	public void onStopPlay(String mid, String sid, int currentIndex,
			String filmName, String playFrom) {
		String xml = createPlayXml("tvStopPlayVideoInfo", mid, sid,
				currentIndex, filmName, playFrom);
		broadcastIntent(xml);
	}

	public void onStopActivity(String playFrom) {
		// Closing the player carries no item, so mid, sid and name are empty and the index is 0.
		String xml = createPlayXml("tvClosePlayerInfo", "", "", 0, "", playFrom);
		broadcastIntent(xml);
	}

	/**
	 * The outer Message's Body is a CDATA section that holds a second XML document with its own
	 * CDATA fields.
	 */
	private String createPlayXml(String type, String mid, String sid,
			int currentIndex, String filmName, String playFrom) {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version='1.0' encoding='utf-8' standalone='no' ?><Message type=\"TV_Response\" value=\"");
		sb.append(type);
		sb.append("\"><Body><![CDATA[<?xml version='1.0' encoding='utf-8' standalone='no' ?>");
		sb.append("<Device type=\"TV\" clientType=\"CS\" ");
		sb.append("tvid=\"\" ");
		sb.append("cyclePlay=\"0\" ");
		sb.append("playingType=\"dianbo\" ");
		sb.append("fromWhere=\"TV\" ");
		sb.append("mid=\"" + mid + "\" ");
		sb.append("sid=\"" + sid + "\" ");
		sb.append("currentIndex=\"" + currentIndex + "\"> ");
		sb.append("<filmName><![CDATA[");
		sb.append(filmName);
		// A plain "]]>" would end the outer CDATA early. The split "]]]]><![CDATA[>" ends it after
		// "]]" and reopens it, so once the outer layer is unwrapped the inner document reads
		// "name]]></filmName>".
		sb.append("]]]]><![CDATA[></filmName>");
		sb.append("<info><![CDATA[info]]]]><![CDATA[></info></Device>]]></Body></Message>");

		return sb.toString();
	}

	public void broadcastIntent(String xml) {
		// A null ip means no controller has sent a command yet, so the message is silently
		// discarded.
		if (ip != null) {
			LogUtil.d("ControllerManager-->broadcastIntent-->" + xml);
			Intent i = new Intent();
			i.setAction(SERVER_ACTION);
			i.putExtra("ip", ip);
			// The port goes back under the same extra key that ControllerReceiver reads it from.
			i.putExtra("MessageSendByWhichServer", port);
			i.putExtra("data", xml);
			LauncherApplication.GetInstance().getApplicationContext()
					.sendBroadcast(i);
		}
	}

}
