/*
 * Turns remote-control messages into local input. dealCommand parses each message. Messages for
 * the system target have their embedded body parsed and mapped to pointer, key, media or
 * info-request handling, and messages for any other target are forwarded unchanged as a broadcast.
 * Pointer messages scale the sender's coordinates to this screen, keep the position in the shared
 * CurrentPoint fields and move an overlay cursor image. initPointer must run before any pointer
 * message, because it fills the static screen size and creates the window view that movePoint
 * updates. Replies go out as "ServerCommandAction" broadcasts tagged with the port they arrived
 * on.
 */
package com.mirono.epg.vurcserver;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mirono.android.client.data.model.controller.ControllerMsg;
import com.mirono.android.client.data.parser.MironoData;
import com.mirono.android.client.util.log.Logger;
import com.mirono.epg.vurcserver.net.VurcServerConstants;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

public class CommandHelper {

	private String TAG = CommandHelper.class.getSimpleName();

	public String appType;

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	/**
	 * Overlay cursor image, its window manager and layout params. All three stay null until
	 * initPointer runs, and movePoint uses them without a check.
	 */
	private ImageView ivCursor;
	private WindowManager mWM;
	private WindowManager.LayoutParams mParams;
	private MironoData mironoData = MironoData.GetInstance();
	public CommandHelper helper = null;
	/**
	 * Holds the last parsed message. dealCommand sets it first to the outer message and then to
	 * its body, so the catch block logs whichever parse last succeeded.
	 */
	private ControllerMsg controllerMsg = null;
	private Context context;
	/**
	 * Screen size in pixels, static and filled by initPointer. Until then both are zero, so every
	 * scaled coordinate comes out zero.
	 */
	public static int screenHeight;
	public static int screenWidth;

	/**
	 * The context serves the window manager, the cursor view and the key and pointer broadcasts.
	 * Reply and forward broadcasts use MironoAppHelper.mContext instead.
	 */
	public CommandHelper(Context con) {
		this.context = con;
	}

	/**
	 * Margin in pixels by which the cursor may pass each screen edge when offsets are applied. On
	 * a 1920-wide screen, X is clamped to the range -32 to 1952.
	 */
	int cursorOffset = 32;

	/**
	 * datas[0] is the message text and datas[1] the sender IP. A shorter array throws and ends in
	 * the catch block, which only logs. witchPort tags replies with the server the message came
	 * through, and targetName is the broadcast action used for simulated keys and pointer events.
	 */
	public void dealCommand(String[] datas,
			int witchPort, String targetName) {
		try {
			String command = datas[0];
			String ip = datas[1];
			controllerMsg = mironoData.ParserControllerMsg(command);
			controllerMsg.controllerIp = ip;
			// Only messages for the system target are handled here; every other target gets the
			// raw command string forwarded.
			if ("com.vurc.system".equals(controllerMsg.targerName)) {
				Logger.debug(TAG, "command:" + controllerMsg.targerName + "--"
						+ controllerMsg.value +"--ip:"+controllerMsg.controllerIp + "=="
						+ "body:" + controllerMsg.body + "\n" + ">>>>"
						+ "typeValue:" + controllerMsg.type);
				String body = controllerMsg.body;
				// the body carries the actual system command
				controllerMsg = mironoData.ParserControllerMsg(body);
				controllerMsg.controllerIp = ip;
				if ("Rc_SendPointerDownInfo"
						.equals(controllerMsg.type)) {
					// Down and up events resend the stored position without changing it. The three
					// flags go in the order isUp, isDown, isMoving.
					movePoint(targetName,false,true,false);
				} else if ("Rc_SendPointerUpInfo"
						.equals(controllerMsg.type)) {
					movePoint(targetName,true,false,false);
				} else if ("Rc_SendPointerCoordInfo"
						.equals(controllerMsg.type)) {
					// Scales from the sender's screen to this one. For example, coordX 540 on a
					// sender screenX of 1080 with screenWidth 1920 gives 540 * (1920 / 1080.0) =
					// 960.
					float currentX = Float.parseFloat(controllerMsg.coordX)
							* (screenWidth / Float
									.parseFloat(controllerMsg.screenX));
					float currentY = Float.parseFloat(controllerMsg.coordY)
							* (screenHeight / Float
									.parseFloat(controllerMsg.screenY));
					// The position is shared static state, so later down, up and offset messages
					// start from it.
					CurrentPoint.currentX = currentX;
					CurrentPoint.currentY = currentY;
					movePoint(targetName,false,false,true);
				} else if ("Rc_SendPointerOffsetInfo"
						.equals(controllerMsg.type)) {
					// Offset messages first refresh the cursor timestamp and make the cursor
					// visible.
					updateImageVisibel();
					// Offsets are scaled like coordinates and then added to the stored position
					// rather than replacing it.
					float offsetX = Float.parseFloat(controllerMsg.offsetX)
							* (screenWidth / Float
									.parseFloat(controllerMsg.screenX));
					float offsetY = Float.parseFloat(controllerMsg.offsetY)
							* (screenHeight / Float
									.parseFloat(controllerMsg.screenY));
					CurrentPoint.currentX += offsetX;
					CurrentPoint.currentY += offsetY;
					// Clamping keeps the cursor within cursorOffset pixels of the screen. With
					// screenWidth 1920, a sum of 2000 becomes 1952 and a sum of -50 becomes -32.
					if (CurrentPoint.currentX > screenWidth + cursorOffset) {
						CurrentPoint.currentX = screenWidth + cursorOffset;
					}
					if (CurrentPoint.currentX < 0 - cursorOffset) {
						CurrentPoint.currentX = 0 - cursorOffset;
					}
					if (CurrentPoint.currentY > screenHeight + cursorOffset) {
						CurrentPoint.currentY = screenHeight + cursorOffset;
					}
					if (CurrentPoint.currentY < 0 - cursorOffset) {
						CurrentPoint.currentY = 0 - cursorOffset;
					}
					movePoint(targetName,false,false,true);
				} else if("MoveLeft"

				.equals(controllerMsg.value)){
					// From here the chain tests value rather than type. A message whose value
					// matches a direction or button name is sent as that key whatever its type,
					// because these branches come before the type checks below.
					simulatesKey(targetName,KeyEvent.KEYCODE_DPAD_LEFT);
				}else if ("MoveRight"

				.equals(controllerMsg.value)){
					simulatesKey(targetName,KeyEvent.KEYCODE_DPAD_RIGHT);
				} else if ("Enter"
						.equals(controllerMsg.value)) {
					simulatesKey(targetName,KeyEvent.KEYCODE_DPAD_CENTER);

				} else if ("MoveUp"
						.equals(controllerMsg.value)) {
					simulatesKey(targetName,KeyEvent.KEYCODE_DPAD_UP);
				} else if ("MoveDown"
						.equals(controllerMsg.value)) {
					simulatesKey(targetName,KeyEvent.KEYCODE_DPAD_DOWN);
				} else if ("Back"

				.equals(controllerMsg.value)){
					simulatesKey(targetName,KeyEvent.KEYCODE_BACK);
				} else if ("PageDown"
						.equals(controllerMsg.value)) {
					simulatesKey(targetName,KeyEvent.KEYCODE_PAGE_DOWN);
				} else if ("PageUp"
						.equals(controllerMsg.value)) {
					simulatesKey(targetName,KeyEvent.KEYCODE_PAGE_UP);
				} else if ("Rc_SendKeyCode"
						.equals(controllerMsg.type)) {
					// value carries a key name or number, which dealKeyCode resolves.
					dealKeyCode(targetName,controllerMsg.value);
				} else if ("Rc_PlayVideo"
						.equals(controllerMsg.type)) {
					simulatesKey(targetName,30000);
				} else if ("Rc_RequestDeviceInfo"
						.equals(controllerMsg.type)) {
					// The device reply is built from the first non-loopback IPv4 address (null
					// when there is none), the build ID and the model. After sending it,
					// versionUpdate runs with the service's application context.
					String deviceXml = mironoData.generateResponseMsgInfoDeviceInfo(
							getLocalIpAddress(), Build.ID, Build.MODEL, "BS");
					sendBroadcast(controllerMsg.controllerIp,
							deviceXml, witchPort);
					MironoAppHelper.getInstance().versionUpdate(
							ServiceHelper.getInstance().getVurcService()
									.getApplicationContext(), true);
				} else if ("Rc_RequestTvDeviceList"
						.equals(controllerMsg.type)) {
					// Scans installed applications for two fixed package names and keeps each one
					// it finds, or null. The loop stops early once both are seen; desktop stays
					// null in the reply.
					PackageManager pm = MironoAppHelper.mContext
							.getPackageManager();
					List<ApplicationInfo> packages = pm
							.getInstalledApplications(PackageManager.GET_META_DATA);
					String db = null;
					String live = null;
					String desktop = null;
					for (ApplicationInfo packageInfo : packages) {
						if (packageInfo.packageName
								.equals("com.mirono.epg")) {
							db = packageInfo.packageName;
						} else if (packageInfo.packageName
								.equals("com.mirono.magictv")) {
							live = packageInfo.packageName;
						}
						if (db != null && live != null) {
							break;
						}
					}
					String deviceXml = mironoData
							.generateResponseMsgInfoTvDeviceListInfo(db, live,
									desktop, "BS", "extension");
					Logger.error(TAG, "deviceXml :" + deviceXml);
					sendBroadcast(controllerMsg.controllerIp,
							deviceXml, witchPort);
				} else if ("Rc_RequstScreenShotsInfo".equals(controllerMsg.type)) {
					// Screenshot requests go to UIFocusControllerHelper with the original datas
					// array, not the parsed body.
					new UIFocusControllerHelper().dealCommand(datas, witchPort);
				} else if (!"Rc_RequstScreenShotsInfo"
						.equals(controllerMsg.type)) {
					// Every remaining type goes to dealMediaPlayerCommand, which sends nothing for
					// types it does not know.
					dealMediaPlayerCommand(context,
							controllerMsg,targetName);
				}
			} else {
				sendBroadcastToApp(controllerMsg.targerName,
						command, ip, witchPort);
			}
		} catch (Exception e) {
			// Any parse or number-format failure, or a call before initPointer, lands here and is
			// only logged, so the caller never sees the error.
			if (controllerMsg != null)
				Logger.debug("point", controllerMsg.type + "-"
						+ controllerMsg.offsetX + "-" + controllerMsg.offsetY
						+ "-" + controllerMsg.type + "-"
						+ controllerMsg.coordX + "-" + controllerMsg.coordY);
		}
	}

	/**
	 * 把数据在转发给对应唯一APP
	 * */
	public void sendBroadcastToApp(String targetName, String command,
			String ip, int witchPort) {
		// The target name is used as the broadcast action. The extras carry the raw command, the
		// sender IP, a fixed screenshots port string and, for the three known port values, a tag
		// naming the server; any other port value adds no tag.
		Intent intent = new Intent(targetName);
		intent.putExtra("data", command);
		intent.putExtra("ip", ip);
		intent.putExtra("screenshots_port", "28888");
		switch (witchPort) {
		case VurcServerConstants.doWhat9815:
			intent.putExtra("MessageSendByWhichServer", "sendByPort9815");
			break;
		case VurcServerConstants.doWhat9814:
			intent.putExtra("MessageSendByWhichServer", "sendByPort9814");
			break;
		case VurcServerConstants.doWhatWeiXin:
			intent.putExtra("MessageSendByWhichServer", "MessageSendByWeiXin");
			break;
		default:
			break;
		}
		MironoAppHelper.mContext.sendBroadcast(intent);
	}

	public void sendBroadcastForPlayerInfo(String ip, String type,
			String message) {
		// The payload depends on type: volume and progress replies include this device's IPv4
		// address, and any other type is sent as a status built from the message alone.
		Intent intent = new Intent("ServerCommandAction");
		intent.putExtra("ip", ip);
		String data;
		if ("TV_PlayerVolume".equals(type)) {
			data = mironoData.generatePlayerVolume(getLocalIpAddress(), message);
		} else if ("TV_PlayerProgress".equals(type)) {
			data = mironoData.generatePlayerProgress(getLocalIpAddress(),
					message);
		} else {
			data = mironoData.generatePlayerStatus(message);
		}
		intent.putExtra("data", data);
		intent.putExtra("PLAY_UDP", "PLAY_UDP");
		MironoAppHelper.mContext.sendBroadcast(intent);
	}

	public void sendBroadcast(String ip, String data, int witchPort) {
		// Uses the shared ServerCommandAction action with the same port-tag rules as
		// sendBroadcastToApp, so a receiver can route the reply back through the matching server.
		Intent broadcastIntent = new Intent("ServerCommandAction");
		broadcastIntent.putExtra("ip", ip);
		broadcastIntent.putExtra("data", data);
		switch (witchPort) {
		case VurcServerConstants.doWhat9815:
			broadcastIntent
					.putExtra("MessageSendByWhichServer", "sendByPort9815");
			break;
		case VurcServerConstants.doWhat9814:
			broadcastIntent
					.putExtra("MessageSendByWhichServer", "sendByPort9814");
			break;
		case VurcServerConstants.doWhatWeiXin:
			broadcastIntent.putExtra("MessageSendByWhichServer", "MessageSendByWeiXin");
			break;
		default:
			break;
		}
		Logger.error(TAG, "sendBroadcast");
		MironoAppHelper.mContext.sendBroadcast(broadcastIntent);

	}

	/**
	 * Returns the first address, in interface enumeration order, that is IPv4 and not loopback. It
	 * returns null when no interface has one or the interfaces cannot be listed, and callers pass
	 * that null straight into the reply builders.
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

	/**
	 * Reads the display size into the static fields and adds the cursor image as a floating window
	 * centred on the screen. It must run before dealCommand handles pointer messages; calling it
	 * again adds a new view and replaces the references to the old one.
	 */
	public void initPointer() {

		mWM = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		mWM.getDefaultDisplay().getMetrics(dm);

		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;

		ivCursor = new ImageView(context);
		ivCursor.setImageResource(R.drawable.cursor);
		mParams = new android.view.WindowManager.LayoutParams();
		mParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		mParams.width = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		// The cursor window keeps the screen on and takes neither touches nor focus, so input
		// still reaches the windows beneath it.
		mParams.flags = android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		mParams.format = PixelFormat.TRANSLUCENT;
		mParams.type = android.view.WindowManager.LayoutParams.TYPE_TOAST;
		mParams.x = screenWidth / 2;
		mParams.y = screenHeight / 2;
		// With LEFT|TOP gravity, x and y are pixel offsets from the top-left corner, which matches
		// how movePoint copies CurrentPoint into them.
		mParams.gravity = Gravity.LEFT | Gravity.TOP;
		mWM.addView(ivCursor, mParams);
	}

	/**
	 * Broadcasts the pointer event for the stored position first, then moves the cursor view.
	 * Fractional coordinates are truncated toward zero, so 960.7 places the view at 960.
	 */
	public void movePoint(String targetName,boolean isUp,boolean isDown,boolean isMoving) {
		simulatesKey(targetName,CurrentPoint.currentX, CurrentPoint.currentY,isUp,isDown,isMoving);

		mParams.x = (int) CurrentPoint.currentX;
		mParams.y = (int) CurrentPoint.currentY;
		mWM.updateViewLayout(ivCursor, mParams);
	}

	public void simulatesKey(String targetName,int KeyCode) {
		sendKeyCodeReceiver(targetName,KeyCode);
	}

	public void simulatesKey(String targetName,final float currentX,
			final float currentY,boolean isUp,boolean isDown,boolean isMoving) {
		sendKeyPointReceiver(targetName,currentX,currentY,isUp,isDown,isMoving);
	}

	/**
	 * Sends the two-point positions held in CurrentPoint; no code in this class writes those
	 * fields.
	 */
	public void simulateMultiPoint(String targetName,boolean isUp,boolean isDown,boolean isMoving) {
		 sendKeyMultiPointReceiver(targetName,CurrentPoint.currentX0, CurrentPoint.currentY0, CurrentPoint.currentX1, CurrentPoint.currentY1, isUp, isDown, isMoving);
	}
	

	/**
	 * Volume value 1 means up and any other number means down. Play and Pause both send the
	 * play/pause toggle, and a progress value of -1 or 1 becomes left or right. A non-numeric
	 * value throws NumberFormatException to the caller.
	 */
	public void dealMediaPlayerCommand(Context context,
			ControllerMsg controllerMsg,String targetName) throws Exception {
		if ("Rc_VolumeControl"
				.equals(controllerMsg.type)) {
			if (1==Integer.parseInt(controllerMsg.value)) {
				simulatesKey(targetName,KeyEvent.KEYCODE_VOLUME_UP);
			} else {
				simulatesKey(targetName,KeyEvent.KEYCODE_VOLUME_DOWN);
			}
		} else if ("Rc_Mute"
				.equals(controllerMsg.type)) {
			simulatesKey(targetName,KeyEvent.KEYCODE_VOLUME_MUTE);
		} else if ("Rc_PlayControl"
				.equals(controllerMsg.type)) {
			if ("Play".equals(controllerMsg.value)) {
				simulatesKey(targetName,KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
			} else if ("Pause".equals(controllerMsg.value)) {
				simulatesKey(targetName,KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
			} else if ("Stop".equals(controllerMsg.value)) {
				simulatesKey(targetName,KeyEvent.KEYCODE_MEDIA_STOP);
			}

		}else if ("Rc_PlayProgressControl"
				.equals(controllerMsg.type)) {
			if (-1==Integer.parseInt(controllerMsg.value)) {
				 simulatesKey(targetName,KeyEvent.KEYCODE_DPAD_LEFT);
			}else if (1==Integer.parseInt(controllerMsg.value)) {
				simulatesKey(targetName,KeyEvent.KEYCODE_DPAD_RIGHT);
			}

		} else if ("Rc_Progress"
				.equals(controllerMsg.type)) {
		}

	}

	/**
	 * Same mapping as dealMediaPlayerCommand, with the broadcast action passed in directly as
	 * action.
	 */
	public void dealMediaPlayerControlCommand(Context context,
			ControllerMsg controllerMsg,String action) throws Exception {
		if ("Rc_VolumeControl"
				.equals(controllerMsg.type)) {
			if (1==Integer.parseInt(controllerMsg.value)) {
				simulatesKey(action,KeyEvent.KEYCODE_VOLUME_UP);
			} else {
				simulatesKey(action,KeyEvent.KEYCODE_VOLUME_DOWN);
			}
		} else if ("Rc_Mute"
				.equals(controllerMsg.type)) {
			simulatesKey(action,KeyEvent.KEYCODE_VOLUME_MUTE);
		} else if ("Rc_PlayControl"
				.equals(controllerMsg.type)) {
			if ("Play".equals(controllerMsg.value)) {
				simulatesKey(action,KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
			} else if ("Pause".equals(controllerMsg.value)) {
				simulatesKey(action,KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
			} else if ("Stop".equals(controllerMsg.value)) {
				simulatesKey(action,KeyEvent.KEYCODE_MEDIA_STOP);
			}

		} else if ("Rc_PlayProgressControl"
				.equals(controllerMsg.type)) {
			if (-1==Integer.parseInt(controllerMsg.value)) {
				simulatesKey(action,KeyEvent.KEYCODE_DPAD_LEFT);
			} else if (1==Integer.parseInt(controllerMsg.value)) {
				simulatesKey(action,KeyEvent.KEYCODE_DPAD_RIGHT);
			}

		} else if ("Rc_Progress"
				.equals(controllerMsg.type)) {
		}
	}

	/**
	 * Sends a single pointer event at the given coordinates without changing CurrentPoint or the
	 * cursor view.
	 */
	public void simulateKey(String action,float currentX, float currentY, boolean isUp, boolean isDown,
			boolean isMoving) {
		sendKeyPointReceiver(action,currentX,currentY,isUp,isDown,isMoving);
	
	}

	/**
	 * The name is upper-cased first, so "a" and "A" both map to KEYCODE_A, and a null keycode
	 * throws here. Digits, HOME, DEL and letters use named constants; any other text is parsed as
	 * a raw key code. A result of -1, from a failed parse or a literal "-1", sends nothing.
	 */
	public void dealKeyCode(String action,String keycode) {
		int KeyCode = -1;
		keycode = keycode.toUpperCase();
		if ("0".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_0;
		} else if ("1".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_1;
		} else if ("2".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_2;
		} else if ("3".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_3;
		} else if ("4".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_4;

		} else if ("5".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_5;
		} else if ("6".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_6;
		} else if ("7".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_7;
		} else if ("8".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_8;
		} else if ("9".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_9;
		} else if ("HOME".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_HOME;
		} else if ("DEL".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_DEL;
		} else if ("A".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_A;
		} else if ("B".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_B;
		} else if ("C".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_C;
		} else if ("D".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_D;
		} else if ("E".equals(keycode)) {

			KeyCode = KeyEvent.KEYCODE_E;
		} else if ("F".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_F;

		} else if ("G".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_G;
		} else if ("H".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_H;
		} else if ("I".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_I;
		} else if ("J".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_J;
		} else if ("K".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_K;
		} else if ("L".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_L;
		} else if ("M".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_M;
		} else if ("N".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_N;
		} else if ("O".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_O;
		} else if ("P".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_P;
		} else if ("Q".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_Q;
		} else if ("R".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_R;
		} else if ("S".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_S;
		} else if ("T".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_T;
		} else if ("U".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_U;
		} else if ("V".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_V;
		} else if ("W".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_W;
		} else if ("X".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_X;
		} else if ("Y".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_Y;
		} else if ("Z".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_Z;
		} else if ("Z".equals(keycode)) {
			KeyCode = KeyEvent.KEYCODE_Z;
		} else {
			// Unrecognised names are tried as a number; for example, "66" is sent as key code 66.
			try {
				KeyCode = Integer.parseInt(keycode);
			} catch (Exception e) {
				KeyCode = -1;
				e.printStackTrace();
			}
		}
		if (KeyCode != -1) {
			simulatesKey(action,KeyCode);
		}
	}

	/**
	 * 更新鼠标位置的时间戳
	 */
	public void updateImageVisibel() {
		// Stores the current time in the shared MironoAppHelper.startTime before showing the
		// cursor.
		MironoAppHelper.startTime = System.currentTimeMillis();
		setIvCursorVisibility(View.VISIBLE);
	}

	/**
	 * Only VISIBLE and INVISIBLE take effect, and each also updates the shared cursorVisibale
	 * flag. GONE or any other value is ignored, as is any call made before initPointer creates the
	 * view.
	 */
	public void setIvCursorVisibility(int visibility) {
		if (ivCursor != null) {
			switch (visibility) {
			case View.VISIBLE:
				ivCursor.setVisibility(visibility);
				MironoAppHelper.cursorVisibale = true;
				break;
			case View.INVISIBLE:
				ivCursor.setVisibility(visibility);
				MironoAppHelper.cursorVisibale = false;
				break;
			}
		}
	}

	/**
	 * Key events go out as a broadcast whose action is the target name, with the key code in the
	 * "code" extra.
	 */
	public void sendKeyCodeReceiver(String action,int keyCode) {
		Intent intent = new Intent(action);
		intent.putExtra("code",keyCode);
		context.sendBroadcast(intent);
	}
	/**
	 * Pointer events carry a "point" marker, the position as xDistance and yDistance, and the
	 * three state flags. The callers in this class pass absolute positions, not distances.
	 */
	public void sendKeyPointReceiver(String action,float  xDistance , float yDistance,boolean isPointUp,boolean isPointDown,boolean isMoving) {
		Intent intent = new Intent(action);
		intent.putExtra("point","point");
		intent.putExtra("xDistance",xDistance);
		intent.putExtra("yDistance",yDistance);
		intent.putExtra("isPointUp",isPointUp);
		intent.putExtra("isPointDown",isPointDown);
		intent.putExtra("isMoving",isMoving);
		context.sendBroadcast(intent);
	}
	/**
	 * Two-point events carry a "multiPoint" marker, both positions and the same three state flags.
	 */
	public void sendKeyMultiPointReceiver(String action,float  currentX0 , float currentY0,float currentX1,float currentY1,boolean isPointUp,boolean isPointDown,boolean isMoving) {
		Intent intent = new Intent(action);
		intent.putExtra("multiPoint","multiPoint");
		intent.putExtra("currentX0",currentX0);
		intent.putExtra("currentY0",currentY0);
		intent.putExtra("currentX1",currentX1);
		intent.putExtra("currentY1",currentY1);
		intent.putExtra("isPointUp",isPointUp);
		intent.putExtra("isPointDown",isPointDown);
		intent.putExtra("isMoving",isMoving);
		context.sendBroadcast(intent);
	}
}
