package com.mirono.epg.corelib.model.error;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The table of user-facing error texts by code. Codes ending in an even number are requests that got no
 * answer; odd ones are answers with a failing status, shown with the server's status and text. Usable
 * before init (the sign-in errors come first); init adds the support contact to every text.
 */
public class ErrorManager {
	private static final String DEFAULT = "请求失败，请稍后再试";
	private static ErrorManager instance;
	private final Map<String, String> messages = new HashMap<String, String>();
	private String contact = "";

	private ErrorManager() {
		messages.put("0101200002", "获取首页导航失败，请检查网络");
		messages.put("0101200004", "获取推荐内容失败，请检查网络");
		messages.put("0101200008", "获取栏目列表失败，请检查网络");
		messages.put("0101200009", "获取影片列表失败");
		messages.put("0101200012", "获取专题失败，请检查网络");
		messages.put("0101200014", "获取专题影片失败，请检查网络");
		messages.put("0101200015", "获取专题影片失败");
		messages.put("0101200016", "获取影片详情失败，请检查网络");
		messages.put("0101200017", "获取影片详情失败");
		messages.put("0101200020", "获取电影排行失败，请检查网络");
		messages.put("0101200022", "获取电视剧排行失败，请检查网络");
		messages.put("0101200024", "获取搜索分类失败，请检查网络");
		messages.put("0101200026", "搜索失败，请检查网络");
		messages.put("0101200028", "获取搜索标签失败，请检查网络");
		messages.put("0101200030", "获取搜索结果失败，请检查网络");
		messages.put("0101200032", "获取播放内容失败，请检查网络");
		messages.put("0101200033", "获取播放内容失败");
		messages.put("0101200034", "获取播放地址失败，请检查网络");
		messages.put("0101200035", "获取播放地址失败");
		messages.put("0101200036", "获取订购信息失败，请检查网络");
		messages.put("0101200037", "获取订购信息失败");
		messages.put("0101200040", "获取产品信息失败，请检查网络");
		messages.put("0101200041", "获取产品信息失败");
		messages.put("0101200044", "订购失败，请检查网络");
		messages.put("0101200045", "订购失败");
		messages.put("0101200046", "获取充值记录失败，请检查网络");
		messages.put("0101200050", "牌照认证失败，请检查网络");
		messages.put("0101200051", "牌照认证未通过");
		messages.put("0102100013", "获取专题列表失败");
		messages.put("0191100001", "终端认证失败，请检查网络");
		messages.put("0191100002", "获取用户信息失败");
		messages.put("0191100003", "用户状态异常");
		messages.put("0191100004", "获取服务地址失败");
		messages.put("0191100005", "服务地址状态异常");
	}

	public static synchronized ErrorManager GetInstance() {
		if (instance == null) {
			instance = new ErrorManager();
		}
		return instance;
	}

	/** Called after sign-in with the user's OEM and the support QQ ("12345?..." keeps the part before "?"); the WeChat link is for the QR code of ErrorHintDialog. */
	public void init(String oemid, String errorQq, String errorWeixin) {
		String qq = errorQq;
		if (!TextUtils.isEmpty(qq) && qq.contains("?")) {
			qq = qq.substring(0, qq.indexOf("?"));
		}
		contact = TextUtils.isEmpty(qq) ? "" : "，客服QQ:" + qq;
	}

	/** Never null: an unknown code gets a general text. */
	public ErrorInfo getErrorMsg(String code) {
		String message = messages.get(code);
		return new ErrorInfo(code, (message == null ? DEFAULT : message) + contact);
	}

	/** An answer with a failing status: the server's text (or the table's) and its status. */
	public ErrorInfo getErrorMsg(String code, String status, String desc) {
		String message = messages.get(code);
		if (!TextUtils.isEmpty(desc)) {
			message = desc;
		} else if (message == null) {
			message = DEFAULT;
		}
		if (!TextUtils.isEmpty(status)) {
			message = message + "[" + status + "]";
		}
		return new ErrorInfo(code, message + contact);
	}
}
