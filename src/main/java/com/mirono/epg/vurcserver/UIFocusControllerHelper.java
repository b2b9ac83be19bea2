package com.mirono.epg.vurcserver;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.Toast;

import com.mirono.android.client.data.model.controller.ControllerMsg;
import com.mirono.android.client.data.parser.MironoData;
import com.mirono.android.client.util.log.Logger;
import com.mirono.epg.vurcserver.nanohttpd.ImageHelperThread;
import com.mirono.epg.vurcserver.nanohttpd.NanoHttpDHelper;
import com.mirono.epg.vurcserver.net.VurcServerConstants;
import com.mirono.epg.vurcserver.screenshots.ImageUtils;
import com.mirono.epg.vurcserver.screenshots.ImageWriteThread;
import com.mirono.epg.webpageserver.IpAddressUtil;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

public class UIFocusControllerHelper {
	
	private Context context;
	private String TAG=UIFocusControllerHelper.class.getSimpleName();
	
	private WindowManager mWM;
	private WindowManager.LayoutParams mParams;
	
    private int screenHeight;
    private int screenWidth;
    private ImageView ivCursor;
	
    private MironoData mironoData = MironoData.GetInstance();
	
    public UIFocusControllerHelper(){
    	
    }
    
    public UIFocusControllerHelper(Context context){
    	this.context=context;
    	initPointer();
    }
    

    /**
     * 控制鼠标是否显示
     * @param status
     */
	public void setIvCursorVisibility(int status) {
		if (ivCursor != null) {
			switch (status) {
			case  View.VISIBLE:           
				ivCursor.setVisibility(status);
				MironoAppHelper.cursorVisibale=true;
				break;
			case  View.INVISIBLE:
				ivCursor.setVisibility(status);
				MironoAppHelper.cursorVisibale=false;
				break;
			case  View.GONE:
				
				break;
			}
		}
	}
    
    
	/**
	 * 初始化图片
	 */
    public void initPointer() {
    	
    	mWM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    	DisplayMetrics dm = new DisplayMetrics();
    	mWM.getDefaultDisplay().getMetrics(dm);
    	screenHeight = dm.heightPixels;
    	screenWidth = dm.widthPixels;
    	
    	ivCursor = new ImageView(context);
    	ivCursor.setImageResource(R.drawable.cursor);
    	
    	mParams = new WindowManager.LayoutParams();
    	//参数设置
    	mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    	mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
    	mParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
    						| LayoutParams.FLAG_NOT_TOUCHABLE
    						| LayoutParams.FLAG_KEEP_SCREEN_ON;
    	mParams.format = PixelFormat.TRANSLUCENT;
    	mParams.type = LayoutParams.TYPE_TOAST;
    	mParams.x = screenWidth / 2;
    	mParams.y = screenHeight / 2;
    	mParams.gravity = Gravity.LEFT | Gravity.TOP;
    	mWM.addView(ivCursor, mParams);
    }
    
    
    /**
     * 用来更新UI界面点击位置
     * @param k
     */
    public void movePoint(int k) {
		mParams.x = k;
		mParams.y = 0;
		mWM.updateViewLayout(ivCursor, mParams);
		//touch event
		UIFocusControllerHelper.simulateKey(k, k,false,false,false);
	}
    
    public void movePoint(boolean isUp,boolean isDown ,boolean isMoving){
    	UIFocusControllerHelper.simulateKey(CurrentPoint.currentX, CurrentPoint.currentY,isUp,isDown,isMoving);
    	mParams.x = (int)CurrentPoint.currentX;
		mParams.y = (int)CurrentPoint.currentY;
		mWM.updateViewLayout(ivCursor, mParams);
    }
    
    /**
	 * 删除鼠标
	 */
	public void removePoint() {
		mWM.removeView(ivCursor);
	}
    
    
    public void showToast(String info) {
		Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
	}
    
    

////////////////////////////////////////////// 接到命令对各种命令进行解析
	ControllerMsg controllerMsg = null;
	int cursorOffset =32;
	
	public void dealCommand(String[] str,int witchPort) {
		
		try {
			String command = str[0];
	        String ip = str[1];
	        
	        Logger.debug(TAG, "original command str :" + command);
	        
	        controllerMsg = mironoData.ParserControllerMsg(command);
	        controllerMsg.controllerIp = ip;
	        
	        Logger.debug(TAG, "command:" + controllerMsg.targerName + "--" 
	        								+ controllerMsg.value + "--" + "ip:" + controllerMsg.controllerIp+
	        								 "==body:"+controllerMsg.body +"\n>>>>"+"typeValue:"+controllerMsg.type);
	        if (!"com.vurc.system".equals(controllerMsg.targerName)) {
	        	sendBroadcastToApp(controllerMsg.targerName, command, ip, witchPort);
	        	
	        } else {
	        	controllerMsg = mironoData.ParserControllerMsg(controllerMsg.body);
	        	controllerMsg.controllerIp = ip;
	        	
	        	if ("Rc_SendPointerDownInfo".equals(controllerMsg.type)){
	        		movePoint(false, true,false);
	    		}else if ("Rc_SendPointerUpInfo".equals(controllerMsg.type)){
	    			movePoint(true, false,false);
	    			
				} else if ("Rc_SendPointerCoordInfo".equals(controllerMsg.type)) {
					
					float coordX = Float.parseFloat(controllerMsg.coordX)
							* (screenWidth / Float.parseFloat(controllerMsg.screenX));
					float coordY = Float.parseFloat(controllerMsg.coordY)
							* (screenHeight / Float.parseFloat(controllerMsg.screenY));
					
					CurrentPoint.currentX = coordX;
					CurrentPoint.currentY = coordY;
					movePoint(false, false, true);
					
				} else if ("Rc_SendPointerOffsetInfo".equals(controllerMsg.type)) {

					updateImageVisibel();
					
					float offsetX = Float.parseFloat(controllerMsg.offsetX) * (screenWidth / Float.parseFloat(controllerMsg.screenX));
					float offsetY = Float.parseFloat(controllerMsg.offsetY) * (screenHeight / Float.parseFloat(controllerMsg.screenY));
					
					CurrentPoint.currentX += offsetX;
					CurrentPoint.currentY += offsetY;
					
					if (CurrentPoint.currentX>screenWidth+cursorOffset) {
						CurrentPoint.currentX = screenWidth+cursorOffset;
					}
					if (CurrentPoint.currentX<0-cursorOffset) {
						CurrentPoint.currentX = 0-cursorOffset;
					}
					
					if (CurrentPoint.currentY>screenHeight+cursorOffset) {
						CurrentPoint.currentY = screenHeight+cursorOffset;
					}
					if (CurrentPoint.currentY<0-cursorOffset) {
						CurrentPoint.currentY = 0-cursorOffset;
					}
					movePoint(false, false, true);
				
				} else if ("MoveLeft".equals(controllerMsg.value)) {
					simulateKey(KeyEvent.KEYCODE_DPAD_LEFT);
					
				} else if ("MoveRight".equals(controllerMsg.value)) {
					simulateKey(KeyEvent.KEYCODE_DPAD_RIGHT);
					
				} else if ("Enter".equals(controllerMsg.value)) {
					simulateKey(KeyEvent.KEYCODE_DPAD_CENTER);
					
				} else if ("MoveUp".equals(controllerMsg.value)) {
					simulateKey(KeyEvent.KEYCODE_DPAD_UP);
					
				} else if ("MoveDown".equals(controllerMsg.value)) {
					simulateKey(KeyEvent.KEYCODE_DPAD_DOWN);
					
				} else if ("Back".equals(controllerMsg.value)) {
					simulateKey(KeyEvent.KEYCODE_BACK);
					
				} else if ("PageDown".equals(controllerMsg.value)) {
					
					simulateKey(KeyEvent.KEYCODE_PAGE_DOWN);
					
				} else if ("PageUp".equals(controllerMsg.value)) {
					
					simulateKey(KeyEvent.KEYCODE_PAGE_UP);
					
				} else if ("Rc_SendKeyCode".equals(controllerMsg.type)) {
					
					dealKeyCode(controllerMsg.value);

				} else if ("Rc_PlayVideo".equals(controllerMsg.type)) {

					// 自定义的播放视频键值
					simulateKey(30000);

				} else if ("Rc_RequestDeviceInfo".equals(controllerMsg.type)) {

					String deviceXml = mironoData.generateResponseMsgInfoDeviceInfo(
							 getLocalIpAddress(),
							Build.ID, Build.MODEL, "BS");
					
					sendBroadcast(controllerMsg.controllerIp, deviceXml,witchPort);

					MironoAppHelper.getInstance().versionUpdate(ServiceHelper.getInstance().getVurcService().getApplicationContext(), true);

				} //获得应用包名
					else if ("Rc_RequestTvDeviceList".equals(controllerMsg.type)) {
					
					PackageManager packageManager = MironoAppHelper.mContext.getPackageManager();
					List<ApplicationInfo> packageInfos = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
					
					String mirono = null,vootv = null,wasu = null;
					
					for (ApplicationInfo appinfo : packageInfos) {
						if (appinfo.packageName.equals("com.mirono.epg")) {
							mirono = appinfo.packageName;
						}else if (appinfo.packageName.equals("com.mirono.magictv")) {
							vootv = appinfo.packageName;
						}
						if ( mirono!=null&&vootv!=null  ) {
							break;
						}
					}

					final String deviceXml = mironoData.generateResponseMsgInfoTvDeviceListInfo(mirono, vootv, wasu, "BS","extension");

					Logger.error(TAG, "deviceXml :"+deviceXml);
					
					sendBroadcast(controllerMsg.controllerIp, deviceXml,witchPort);
					return;
				}else if("Rc_RequstScreenShotsInfo".equals(controllerMsg.type)){
					
					Logger.error(TAG, " receiver screenshots");
					Logger.error(TAG, " adb screenshots");

					
					Logger.error(TAG, "current request ip :"+controllerMsg.controllerIp);
					
					String tempIP = controllerMsg.controllerIp;

					adbScreenShotsMsg(tempIP, witchPort);
					
				}else {
					
					dealMediaPlayerControlCommand(context , controllerMsg);
					
				}
	        }
	        
		} catch (Exception e) {
			if (null!=controllerMsg) {
				Logger.debug("point", controllerMsg.type+"-"+controllerMsg.offsetX+"-"+controllerMsg.offsetY
						+"-"+controllerMsg.type+"-"+controllerMsg.coordX+"-"+controllerMsg.coordY);
			}
		}
	}
	
	
	
	/**
	 * 处理键盘输入
	 * @param key
	 */
	private void dealKeyCode(String key)
	{
		int keycode=KeyEvent.KEYCODE_UNKNOWN;
		
		String keycodeStr=key.toUpperCase();
		
    	if("0".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_0;
    	}else if("1".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_1;
    	}else if("2".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_2;
    	}else if("3".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_3;
    	}else if("4".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_4;
    	}else if("5".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_5;
    	}else if("6".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_6;
    	}else if("7".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_7;
    	}else if("8".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_8;
    	}else if("9".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_9;
    	}else if("HOME".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_HOME;
    	}else if("DEL".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_DEL;
    	}else if("A".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_A;
    	}else if("B".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_B;
    	}else if("C".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_C;
    	}else if("D".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_D;
    	}else if("E".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_E;
    	}else if("F".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_F;
    	}else if("G".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_G;
    	}else if("H".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_H;
    	}else if("I".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_I;
    	}else if("J".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_J;
    	}else if("K".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_K;
    	}else if("L".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_L;
    	}else if("M".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_M;
    	}else if("N".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_N;
    	}else if("O".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_O;
    	}else if("P".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_P;
    	}else if("Q".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_Q;
    	}else if("R".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_R;
    	}else if("S".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_S;
    	}else if("T".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_T;
    	}else if("U".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_U;
    	}else if("V".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_V;
    	}else if("W".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_W;
    	}else if("X".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_X;
    	}else if("Y".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_Y;
    	}else if("Z".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_Z;
    	}else if("Z".equals(keycodeStr))
    	{
    		keycode=KeyEvent.KEYCODE_Z;
    	}else 
    	{
    		keycode=-1;
			try {
				keycode=Integer.parseInt(keycodeStr);
			} catch (Exception e) {
				keycode=-1;
				e.printStackTrace();
			}
			
    	}
    	
    	if (keycode!=-1) {
			simulateKey(keycode);
		}
	}

	
	
	/**
	 * 模拟方向按键 （上 下 左 右  OK Favo ...）
	 * @param KeyCode
	 */
	public static void simulateKey(int KeyCode) {
		SendKeyEventThread.offerKeycode(KeyCode);
	}
	
	
	public static void simulateKey(float xDistance, float yDistance,
			boolean isUp, boolean isDown, boolean isMoving) {

		Point point = new Point(xDistance, yDistance);
		
		
		if (isDown) {
			point.isPointDown = true;
		}
		if (isUp) {
			point.isPointUp = true;
		}
		if (isMoving) {
			point.isMoving = true;
		}
		SendKeyEventThread.offerKeycode(point);
	}
	

	public static void simulateMultiPoint(boolean isUp, boolean isDown, boolean isMoving) {
		MultiPoint point = new MultiPoint(CurrentPoint.currentX0, CurrentPoint.currentY0
				,CurrentPoint.currentX1, CurrentPoint.currentY1);
		if (isDown) {
			point.isPointDown = true;
		}
		if (isUp) {
			point.isPointUp = true;
		}
		if (isMoving) {
			point.isMoving = true;
		}
		SendKeyEventThread.offerKeycode(point);
	}

	
	
	
	private void dealMediaPlayerControlCommand(Context context,ControllerMsg msg) throws Exception {
		
		// 音量调整
		if ("Rc_VolumeControl".equals(controllerMsg.type)) {
			if (1 == Integer.parseInt(controllerMsg.value)) {
				UIFocusControllerHelper.simulateKey(KeyEvent.KEYCODE_VOLUME_UP);
			} else {
				UIFocusControllerHelper.simulateKey(KeyEvent.KEYCODE_VOLUME_DOWN);
			}

		} else if ("Rc_Mute".equals(controllerMsg.type)) { //静音
			UIFocusControllerHelper.simulateKey(KeyEvent.KEYCODE_VOLUME_MUTE);

		}
		// 播放、暂停、停止
		else if ("Rc_PlayControl".equals(controllerMsg.type)) {

			if ("Play".equals(controllerMsg.value)) { // 播放
				
				simulateKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
				
			} else if ("Pause".equals(controllerMsg.value)) { // 暂停
				
				simulateKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
				
			} else if ("Stop".equals(controllerMsg.value)) { // 停止
				
				simulateKey(KeyEvent.KEYCODE_MEDIA_STOP);
				
			}

		}
		// 播放进度调整
		else if ("Rc_PlayProgressControl".equals(controllerMsg.type)) {

			if (-1 == Integer.parseInt(controllerMsg.value)) { // 快退

				UIFocusControllerHelper.simulateKey(KeyEvent.KEYCODE_DPAD_LEFT);
				
			} else if (1 == Integer.parseInt(controllerMsg.value)) { // 快进
				
				UIFocusControllerHelper.simulateKey(KeyEvent.KEYCODE_DPAD_RIGHT);
				
			}

		} else if ("Rc_Progress".equals(controllerMsg.type)) {
		}
	}
	
	
	
//////////////////////////////////////////////send broadcast ///////////////////////////////////////////////////////////////	
	
	public void sendBroadcastToApp(String targetName, String message, String ip,int witchPort) {

		Intent intent = new Intent(targetName);

		intent.putExtra("data", message);
		intent.putExtra("ip", ip);
		
		intent.putExtra("screenshots_port","28888");

		
		switch (witchPort) {
		
		 case VurcServerConstants.doWhat9814:
			 //普通控制
			 intent.putExtra("MessageSendByWhichServer", "sendByPort9814");
			 break;
		 case VurcServerConstants.doWhat9815:
			 //投影仪
			 intent.putExtra("MessageSendByWhichServer", "sendByPort9815");
			 break;
		 case VurcServerConstants.doWhatWeiXin:
			//微信
			 intent.putExtra("MessageSendByWhichServer", "MessageSendByWeiXin");
			 break;
		}
		MironoAppHelper.mContext.sendBroadcast(intent);
	}
	

	/**
	 * 测试发送广播
	 * @param ip
	 * @param message
	 */
	public void sendBroadcastTest(String ip,String message) {
		Intent intent = new Intent("com.lee.test");
		intent.putExtra("ip", ip);
		intent.putExtra("data", message);
		MironoAppHelper.mContext.sendBroadcast(intent);
	}
	
	
	
	/**
	 * 发送应答广播   逻辑处理
	 * @param ip
	 * @param message
	 */
	public void sendBroadcast(String ip, String message,int witchPort) {
		Intent intent = new Intent("ServerCommandAction");
		intent.putExtra("ip", ip);
		intent.putExtra("data", message);
		
		switch (witchPort) {
		case VurcServerConstants.doWhat9814:
			//普通控制
			intent.putExtra("MessageSendByWhichServer", "sendByPort9814");
			break;
		case VurcServerConstants.doWhat9815:
			//投影仪
			intent.putExtra("MessageSendByWhichServer", "sendByPort9815");
			break;
		}
		Logger.error(TAG, "sendBroadcast");
		
		MironoAppHelper.mContext.sendBroadcast(intent);
	}
	
	/**
	 * 用来寻找群内的所有的设备
	 * @param ip
	 * @param message
	 */
	public void sendBroadcastForFindDevices(String ip, String message) {

		Intent intent = new Intent("ServerCommandAction");

		intent.putExtra("ip", "all");

		intent.putExtra("data", "findDevices");

		intent.putExtra("FIND_DEVICE_UDP", "FIND_DEVICE_UDP");

		MironoAppHelper.mContext.sendBroadcast(intent);
	}
	
	/**
	 * 广播音量、进度或播放状态信息，返回给控制端
	 * 
	 * @param ip
	 * @param type
	 * @param message
	 */
	public void sendBroadcastForPlayerInfo(String ip, String type,
			String message) {

		Intent intent = new Intent("ServerCommandAction");

		intent.putExtra("ip", ip);

		intent.putExtra("data", "TV_PlayerVolume".equals(type) ? mironoData.generatePlayerVolume(getLocalIpAddress(), message) 
										: "TV_PlayerProgress".equals(type) ? mironoData.generatePlayerProgress(getLocalIpAddress(),message) 
													: mironoData.generatePlayerStatus(message));

		intent.putExtra("PLAY_UDP", "PLAY_UDP");

		MironoAppHelper.mContext.sendBroadcast(intent);
	}
	
	/**
	 * 返回本机ip
	 * @return
	 */
	public  String getLocalIpAddress() {  
        try {  
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {  
                NetworkInterface intf = en.nextElement();  
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {  
                    InetAddress inetAddress = enumIpAddr.nextElement();  
                    if (!(inetAddress instanceof Inet6Address) && !inetAddress.isLoopbackAddress()&&InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {  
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
	 * 显示鼠标并记录显示时间
	 */
	private void updateImageVisibel() {
		MironoAppHelper.startTime = System.currentTimeMillis();
		setIvCursorVisibility(View.VISIBLE);
	}
	
	/**
	 * 生成截图的访问地址
	 * @param ip
	 * @return
	 */
	public String buildImgUrl(String ip) {
		String temp = String.format("http://%s:%s%s", IpAddressUtil.getLocalHostIp(),
				NanoHttpDHelper.SCREENSHOTS_PORT, ImageUtils.getInstance().getSaveFilePath(ip));
		Logger.debug(TAG, "buildImgUrl:" + temp);
		return temp;
	}
	
	private void ctrlMsg(String ip, int witchPort) {
		String screenShotsXml = mironoData.generateResponseMsgInfoScreenShotsInfo(buildImgUrl(ip));
		Logger.error(TAG, ">>>>>>>ctrlMsg method ip:" + ip);
		sendBroadcast(ip, screenShotsXml, witchPort);
	}
	
	/**
	 * 开启线程处理截图请求
	 * @param ip
	 * @param witchPort
	 */
	private void adbScreenShotsMsg(String ip, int witchPort) {
		try {
			ImageHelperThread imageHelperThread = new ImageHelperThread(ip, witchPort,
					new ImageHelperThread.ImageThredHelper() {
				@Override
				public void imageRunListener(String currentIp, int port) {
					Logger.error(TAG, "imageRunListener ip: " + currentIp);
					String path = ImageUtils.getInstance().getSaveFilePath(currentIp);
					if (ImageUtils.getInstance().capture(path)) {
						compressImageSize(currentIp, path, port);
					}
				}
			});
			imageHelperThread.start();
		} catch (Exception e) {
		}
	}
	
	private void compressImageSize(final String currentIp, String path, final int witchPort) {
		new ImageWriteThread(new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				if (msg.arg1 == 2) {
					ctrlMsg(currentIp, witchPort);
				}
			}
		}, path).start();
	}
	
}
