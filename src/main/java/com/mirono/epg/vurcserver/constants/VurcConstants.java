/*
 * Holds the shared constants of the remote-control server: TCP and UDP port numbers, command and
 * message keys, package names and broadcast action strings. Most fields are compile-time
 * constants, but HOST_IP and isCS are plain mutable statics, so other code can reassign them at
 * run time and the values written here are only their starting values.
 */
package com.mirono.epg.vurcserver.constants;

public class VurcConstants {
	/**
	 * Empty until some other code assigns it; it is not final, so readers see whatever value was
	 * last written.
	 */
	public static String HOST_IP = "";
	/**
	 * Recipient value meaning every connected client; ServerHandler compares the target IP with
	 * the same literal "all" to decide on a TCP broadcast.
	 */
	public static final String broadcastip = "all";

	public static boolean isCS = true;

	public static final int SERVER_PORT9815 = 9815;

	/**
	 * Default TCP port that NIOServer binds when its constructor is not given a port.
	 */
	public static final int SERVER_PORT = 9819;

	public static final int SERVER_PORT_INTEGRATION_CONTROLLER = 9814;

	public static final int UDP_PHONE_FIND_DEVICE_PORT = 9816;// 手机和外设模拟接收端口
	public static final int UDP_SERVER_FIND_DEVICE_PORT = 9817;// 服务器接收端口
	public static final int UDP_SERVER_PORT = 9818;// 外设主动发送端口
	public static final int CLIENT_PORT = 9001;// 客户端口

	// UDP
	public final static String PLAY_UDP = "PLAY_UDP";// 报文推送
	public final static String FIND_DEVICE_UDP = "FIND_DEVICE_UDP";// 查找PHONE
	public final static String IP = "IP";

	public static final String packageName = "com.mirono.epgfree";

	public static final String newClientConnectCommand = "newClientConnect";

	public interface CommandAction {
		String COMMAND = "COMMAND";
		String ClientCommandAction = "ClientCommandAction";
		String ServerCommandAction = "ServerCommandAction";
	}

	public interface KeyCode {
		/**
		 * 双击事件
		 */
		int DoubleClick = 30000;
		int GetVideoDetail = 30001;
		int KEY_PAGE_UP = 92;
		int KEY_PAGE_DOWN = 93;

	}

	public interface Channel {
		String ChildChannelId = "ChildChannelId";
		String ParentChannelId = "ParentChannelId";

		String ACTION_GET_CHANNEL = "GetChannel";
		String ACTION_JUMP_CHANNEL = "JumpToChannel";
	}

	public interface Video {
		String ACTION_GET_DETAIL = "GetVideoDetail";
	}

	public interface PlayVideoApp {
		String Client = "Client";
		String TV = "TV";
	}

	public interface VideoType {
		String VideoType_DianBo = "dianbo";
		String VideoType_Live = "live";
	}

	public interface AppPackageName {
		String VurcAppPackageName = "com.mirono.epg.vurcserver";
		String EpgAppPackageName = "com.mirono.epg";
		String EpgMagicAppPackageName = "com.mirono.magictv";
	}

	public interface VURCBroadcasterAction {
		// 系统广播
		String SYSTEM_VURC_ACTION = "com.vurc.system";
		// 键盘广播
		String KEYBOARD_VURC_ACTION = "keyboard.vurc.action";

		String EPG_VURC_ACTION = "epg.vurc.action";
		String EPG_VURC_LIVE_ACTION = "epg.vurc.live.action";

		String ServerCommandAction = "ServerCommandAction";
		String UDP = "udp";
		String IP = "ip";
		String GETUID = "GET_UID";
		String SOCKET_TYPE = "socketType";

		String TCP = "tcp";

		String DATA = "data";

		String EPG_VURC_SCREENSHOTS_ACTION = "epg.vurc.screenshots.action";
	}

}
