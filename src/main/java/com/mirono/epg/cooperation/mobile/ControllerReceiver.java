/*
 * Handles commands that a mobile controller delivers as broadcasts. Each broadcast first updates
 * ControllerManager's ip and port. The data is then parsed twice: the outer envelope yields
 * message, and parsing that message yields the command type and the inner content. There are three
 * command types: a user-info request answered from AuthManager on a background thread, a
 * send-content command that is acknowledged and then starts the single- or multi-source player,
 * and a playing-info request answered with the current item or an empty record. Every reply goes
 * out through ControllerManager.broadcastIntent, so replies reach only the ip stored at the start
 * of onReceive.
 */
package com.mirono.epg.cooperation.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.gntv.tv.common.ap.AuthManager;
import com.gntv.tv.common.utils.LogUtil;
import com.mirono.epg.model.play.PlayHelper;

import java.util.ArrayList;

public class ControllerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String data = intent.getStringExtra("data");
		LogUtil.d("ControllerReceiver-->data-->" + data);
		String ip = intent.getStringExtra("ip");
		// The sender's ip and port are stored before any reply is built, so replies below go back
		// to this sender; a null ip suppresses every reply.
		ControllerManager.GetInstance().setIp(ip);
		LogUtil.d("ControllerReceiver-->ip-->" + ip);
		String port = intent.getStringExtra("MessageSendByWhichServer");
		ControllerManager.GetInstance().setPort(port);
		LogUtil.d("ControllerReceiver-->port-->" + port);

		// The first pass extracts the envelope's Body, and the second pass reads the command type
		// and content from that inner document.
		ControllerParser controllerParser = new ControllerParser(data);
		controllerParser.parser();
		String message = controllerParser.getMessage();
		LogUtil.d("ControllerReceiver-->message-->" + message);

		ControllerParser controllerParser_type = new ControllerParser(message);
		controllerParser_type.parser();
		String type = controllerParser_type.getType();
		LogUtil.d("ControllerReceiver-->type-->" + type);

		// The constant-first equals means a null type matches nothing, and unknown types are
		// ignored without a reply.
		if (GET_INFO.equals(type)) {
			doGetInfo();
		} else if (PLAY.equals(type)) {
			doPlay(controllerParser_type.getMessage(), context);
		} else if (GET_PLAYING.equals(type)) {
			getPlaying(context);
		}
	}

	/**
	 * Command type strings matched against the value read from the inner document.
	 */
	private static final String GET_INFO = "Rc_RequestDeviceUserInfo";
	private static final String PLAY = "sendContent2TV";
	private static final String GET_PLAYING = "Rc_RequestTvPlayingInfo";

	private void doGetInfo() {
		new Thread() {
			@Override
			public void run() {
				// When either the user or the URL list is missing, no user-info reply is sent at
				// all.
				if (AuthManager.GetInstance().getUser() != null
						&& AuthManager.GetInstance().getUrlList() != null) {
					String oemid = AuthManager.GetInstance().getUser()
							.getOemid();
					String uid = AuthManager.GetInstance().getUser().getUid();
					String hid = AuthManager.GetInstance().getUser().getHid();
					String url = AuthManager.GetInstance().getUrlList()
							.getPayList();
					// Both values come from query parameters of the pay-list URL. For example,
					// "...?epgid=7&spid=3" gives "7" and "3", while a missing parameter yields
					// null, which the string concatenation writes as the text "null".
					String epgid = getValueFromUrl(url, "epgid");
					String spid = getValueFromUrl(url, "spid");

					StringBuffer sb = new StringBuffer();
					sb.append("<?xml version='1.0' encoding='utf-8' standalone='no' ?><Message type=\"TV_Response\" value=\"deviceUserInfo\"><Body><![CDATA[<?xml version='1.0' encoding='utf-8' standalone='no' ?>");
					sb.append("<Device type=\"TV\" clientType=\"CS\" ");
					sb.append("uid=\"" + uid + "\" ");
					sb.append("oemid=\"" + oemid + "\" ");
					sb.append("spid=\"" + spid + "\" ");
					sb.append("epgid=\"" + epgid + "\" ");
					sb.append("hid=\"" + hid + "\">");
					sb.append("<info><![CDATA[info]]]]><![CDATA[></info></Device>]]></Body></Message>");

					ControllerManager.GetInstance().broadcastIntent(
							sb.toString());
				}
			}
		}.start();
	}

	private void doPlay(String message, Context context) {

		// The acknowledgement is sent before the content is parsed, so the controller receives it
		// even when nothing ends up playing.
		ControllerManager.GetInstance().broadcastIntent(
				createPlayXml("tvReceivedMobieInfo", PLAY));

		ControllerParser controllerParser_content = new ControllerParser(
				message);
		controllerParser_content.parser();
		String mid = controllerParser_content.getMid();
		String sid = controllerParser_content.getSid();
		String cyclePlay = controllerParser_content.getCyclePlay();
		String index = controllerParser_content.getCurrentIndex();
		String info = controllerParser_content.getInfo();

		LogUtil.d("ControllerReceiver-->mid-->" + mid + "-->sid-->" + sid
				+ "-->cyclePlay-->" + cyclePlay + "-->index-->" + index);

		// cyclePlay "1" with info present selects the multi-source path. If those lists then come
		// back null, nothing plays and the single-source path is not tried. If cyclePlay is "1"
		// but info is null, the code falls through to the single-source check.
		if ("1".equals(cyclePlay) && info != null) {
			// 多片源
			ControllerParser controllerParser_info = new ControllerParser(info);
			controllerParser_info.parser();
			ArrayList<String> midList = controllerParser_info.getMidList();
			ArrayList<String> sidList = controllerParser_info.getSidList();
			ArrayList<String> nameList = controllerParser_info.getNameList();
			if (midList != null && sidList != null && index != null) {
				int currentIndex;
				try {
					// A non-numeric index such as "abc" falls back to 0; nothing here checks the
					// index against the list size.
					currentIndex = Integer.parseInt(index);
				} catch (NumberFormatException e) {
					LogUtil.d("ControllerReceiver-->invalid index-->" + index);
					currentIndex = 0;
				}
				Intent i = new Intent();
				i.setAction("com.mirono.epg.play.multi");
				i.putStringArrayListExtra("midList", midList);
				i.putStringArrayListExtra("sidList", sidList);
				// Only midList and sidList are required above, so nameList is passed exactly as
				// the parser returned it.
				i.putStringArrayListExtra("nameList", nameList);
				i.putExtra("index", currentIndex);
				// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
				// receiver Context rather than from an Activity.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		} else if (mid != null && sid != null) {
			// 单片源
			Intent i = new Intent();
			i.setAction("com.mirono.epg.play.one");
			i.putExtra("mid", mid);
			i.putExtra("sid", sid);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}

	private String getValueFromUrl(String url, String param) {
		Uri uri = Uri.parse(url);
		// Returns null when the parameter is absent from the URL.
		return uri.getQueryParameter(param);
	}

	private void getPlaying(Context context) {
		// While playing, the reply carries the playing item's mid, sid and name plus the play
		// index; otherwise every field is empty and cyclePlay is omitted.
		if (PlayHelper.GetInstance().getPlay().isPlaying()) {
			String mid = PlayHelper.GetInstance().getPlay().getPlayingItem().mid;
			String sid = PlayHelper.GetInstance().getPlay().getPlayingItem().sid;
			String filmName = PlayHelper.GetInstance().getPlay()
					.getPlayingItem().filmName;

			StringBuffer sb = new StringBuffer();
			sb.append("<?xml version='1.0' encoding='utf-8' standalone='no' ?><Message type=\"TV_Response\" value=\"tvPlayingVideoInfo\"><Body><![CDATA[<?xml version='1.0' encoding='utf-8' standalone='no' ?>");
			sb.append("<Device type=\"TV\" clientType=\"CS\" ");
			sb.append("tvid=\"\" ");
			sb.append("cyclePlay=\"0\" ");
			sb.append("playingType=\"dianbo\" ");
			sb.append("fromWhere=\"TV\" ");
			sb.append("mid=\"" + mid + "\" ");
			sb.append("sid=\"" + sid + "\" ");
			sb.append("currentIndex=\"" + PlayHelper.GetInstance().getPlay().getPlayIndex() + "\"> ");
			sb.append("<filmName><![CDATA[");
			sb.append(filmName);
			sb.append("]]]]><![CDATA[></filmName>");
			sb.append("<info><![CDATA[info]]]]><![CDATA[></info></Device>]]></Body></Message>");

			ControllerManager.GetInstance().broadcastIntent(sb.toString());
		} else {
			// The idle reply uses the same tvPlayingVideoInfo value with empty fields, so the
			// controller gets an answer either way.
			StringBuffer sb = new StringBuffer();
			sb.append("<?xml version='1.0' encoding='utf-8' standalone='no' ?><Message type=\"TV_Response\" value=\"tvPlayingVideoInfo\"><Body><![CDATA[<?xml version='1.0' encoding='utf-8' standalone='no' ?>");
			sb.append("<Device type=\"TV\" clientType=\"CS\" ");
			sb.append("tvid=\"\" ");
			sb.append("playingType=\"dianbo\" ");
			sb.append("fromWhere=\"TV\" ");
			sb.append("mid=\"\" ");
			sb.append("sid=\"\" ");
			sb.append("currentIndex=\"\"> ");
			sb.append("<filmName><![CDATA[]]]]><![CDATA[></filmName>");
			sb.append("<info><![CDATA[info]]]]><![CDATA[></info></Device>]]></Body></Message>");
			ControllerManager.GetInstance().broadcastIntent(sb.toString());
		}

	}

	/**
	 * Builds the acknowledgement envelope: commandType echoes the acknowledged command, cyclePlay
	 * is fixed at "1", and the item fields are empty, unlike ControllerManager.createPlayXml,
	 * which fills in real mid and sid values.
	 */
	private String createPlayXml(String type, String commandType) {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version='1.0' encoding='utf-8' standalone='no' ?><Message type=\"TV_Response\" value=\"");
		sb.append(type);
		sb.append("\"><Body><![CDATA[<?xml version='1.0' encoding='utf-8' standalone='no' ?>");
		sb.append("<Device type=\"TV\" clientType=\"CS\" ");
		sb.append("tvid=\"\" ");
		sb.append("commandType=\"" + commandType + "\" ");
		sb.append("cyclePlay=\"1\" ");
		sb.append("playingType=\"dianbo\" ");
		sb.append("fromWhere=\"TV\" ");
		sb.append("mid=\"\" ");
		sb.append("sid=\"\" ");
		sb.append("currentIndex=\"\"> ");
		sb.append("<filmName><![CDATA[]]]]><![CDATA[></filmName>");
		sb.append("<info><![CDATA[info]]]]><![CDATA[></info></Device>]]></Body></Message>");

		return sb.toString();
	}

}
