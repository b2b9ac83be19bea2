/*
 * Background service that hosts the remote-control servers: three NIO socket servers, a UDP
 * server, a web-page controller and a screenshot server, all started from onCreate. Incoming
 * commands reach the handler as messages whose what code names the source; the handler maps that
 * code to a port code, and dealCommand picks a broadcast action from the package of the top
 * running task before handing off to CommandHelper. Replies come back as "ServerCommandAction"
 * broadcasts that DataReceiver routes to the server named in the intent. Binding restarts the
 * servers if the receiver was cleared, and unbinding or destruction stops them.
 */
package com.mirono.epg.vurcserver;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;

import com.mirono.android.client.util.log.Logger;
import com.mirono.android.client.util.string.StringUtil;
import com.mirono.epg.vurcserver.constants.VurcConstants;
import com.mirono.epg.vurcserver.nanohttpd.NanoHttpDHelper;
import com.mirono.epg.vurcserver.net.NIOServer;
import com.mirono.epg.vurcserver.net.UDPServer;
import com.mirono.epg.vurcserver.net.VurcServerConstants;
import com.mirono.epg.webpageserver.IpAddressUtil;
import com.mirono.epg.webpageserver.NanoHTTPDSon;
import com.mirono.epg.webpageserver.TransitModel;

import java.util.List;

public class VurcService extends Service {

	private String TAG=VurcService.class.getSimpleName();
	private static Context mContext = null;
	private CommandHelper commandHelper;		//发送相关命令在此服务中完成
	private DataReceiver dataReceiver;
	private ServiceBinder serviceBinder = new ServiceBinder();
	
	/**
	 * Set from each non-null start intent and passed on to CommandHelper.
	 */
	String appType;
	
	private NIOServer nIOServer;
	private NIOServer nIOServer9815;
	private NIOServer nIOServer9814;
	
	/**
	 * Replaced by a new instance every time startWebPageController runs.
	 */
	public NanoHTTPDSon nanoHttpd;
	
	/**
	 * Built with no explicit looper while the service is constructed, so messages are handled on
	 * that thread, one at a time.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			try {
				// Messages without a command array give null here; only the cases that call
				// dealCommand pass it on.
				String[] commands=msg.getData().getStringArray("command");
				Logger.debug(TAG, "VurcService>>>>handler message :"+commands+">>>>message.what :"+msg.what);
				switch (msg.what) {
				case VurcServerConstants.doWhat9819:
					dealCommand(commands,VurcServerConstants.doWhat9819);
					break;
				case VurcServerConstants.hideMourseCousor:			//隐藏掉服务端中的光标
					commandHelper.setIvCursorVisibility(View.INVISIBLE);
					break;
				// Besides the NIO servers, reStartNIOServer also restarts the UDP server and the
				// web-page controller.
				case -1:		//NIoserver异常自动重启server 
					Logger.debug(TAG, "restart nio server.................");
					reStartNIOServer();
					break;
				// Sources 9815, 9814 and WeiXin become port codes 100, 101 and 102 for
				// CommandHelper, while the 9819 source passes its own constant through.
				case VurcServerConstants.doWhat9815: 		//9815
					dealCommand(commands, 100);
					break;
				case VurcServerConstants.doWhat9814: 		//9814
					dealCommand(commands, 101);
					break;
				case VurcServerConstants.doWhatWeiXin:
					dealCommand(commands, 102);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}; 
	};
	public void onCreate() {
		super.onCreate();
		MironoAppHelper.getAppContext(this);
		//1、启动socket
		startSocketAndRegistBroadcaster();
		
		//2、 应用切换时，动态设置VurcService对象的隐藏光标和远程输入法的方法
		ServiceHelper.getInstance().setVurcService(this);
		
		//检测升级
		MironoAppHelper.getInstance().versionUpdate(this,true);
	}
	@Override
	public IBinder onBind(Intent intent) {
		
		// A null receiver means onUnbind already stopped the servers and unregistered, so this
		// bind brings both back; a bind straight after onCreate skips it.
		if(dataReceiver == null){
			reStartNIOServer();
			registerReceiver();
		}
		return serviceBinder;
	}
	public void startSocketAndRegistBroadcaster(){
		// One exception aborts every later step; for example a failure starting the UDP server
		// leaves the receiver unregistered and the pointer not initialised.
		try {
			
			Logger.debug(TAG, "startSocketAndRegistBroadcaster ");
			// Created before any server starts, because the handler and receiver dereference it as
			// soon as data arrives.
			commandHelper =new CommandHelper(this);
			nIOServer=new NIOServer(handler);
			nIOServer.startServer();
			
			nIOServer9815 =new NIOServer(handler,VurcConstants.SERVER_PORT9815,VurcServerConstants.doWhat9815,VurcServerConstants.portServer9815SleepTime);
			nIOServer9815.startServer();
			
			nIOServer9814 = new NIOServer(handler,VurcConstants.SERVER_PORT_INTEGRATION_CONTROLLER,VurcServerConstants.doWhat9814,-1);
			nIOServer9814.startServer();
			
			startWebPageController(IpAddressUtil.getLocalHostIp());
			NanoHttpDHelper.getInstance().startScreenShotsServer();
			// UDP
			UDPServer.startServer();
			registerReceiver();
			commandHelper.initPointer();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	public void dealCommand(String[] strings,int witchPort) {
	    ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE); 
	    // Only the topmost task is queried; with none, the empty ComponentName makes every package
	    // check below fail.
	    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
	    ComponentName cn = tasks.isEmpty() ? new ComponentName("", "") : tasks.get(0).topActivity;
	    
	    // Packages map to the same action strings VurcHelper listens on; any other foreground
	    // package leaves targetAction null for CommandHelper.
	    String targetAction = null;
	    if(cn.getPackageName().equals("com.mirono.epg")){
	    	targetAction = "com.vurc.system.db";
		}else if(cn.getPackageName().equals("com.mirono.magictv")){
			targetAction = "com.vurc.system.live";
		}else if(cn.getPackageName().equals("com.mirono.playback")){
			targetAction = "com.vurc.system.back";
		}
		commandHelper.dealCommand(strings,witchPort,targetAction);
	}
	
	
	
	private void reStartNIOServer(){
		try {
			// All old servers, UDP included, are stopped before new instances start on the same
			// ports; the screenshot server is left running.
			nIOServer9815.stopServer();
			nIOServer.stopServer();
			nIOServer9814.stopServer();
			UDPServer.stopServer();
			
			nIOServer=new NIOServer(handler);
			nIOServer.startServer();
			
			nIOServer9815 =new NIOServer(handler,VurcConstants.SERVER_PORT9815,VurcServerConstants.doWhat9815,VurcServerConstants.portServer9815SleepTime);
			nIOServer9815.startServer();
			
			nIOServer9814 = new NIOServer(handler,VurcConstants.SERVER_PORT_INTEGRATION_CONTROLLER,VurcServerConstants.doWhat9814,-1);
			nIOServer9814.startServer();
			
			// The stop is guarded inside its own try, so a missing or stopped web server doesn't
			// keep the new one from starting.
			stopWebPageController();
			startWebPageController(IpAddressUtil.getLocalHostIp());
			
			// UDP
			UDPServer.startServer();
		} catch (Exception e) {
			Logger.error(TAG, e.getMessage());
		}
	}

	public NIOServer[] getNIOServer(){
		// Fixed order: default server, then 9815, then 9814.
		NIOServer[] nIOServers = new NIOServer[]{nIOServer,nIOServer9815,nIOServer9814};
		return nIOServers;
	}
	
	public void sendBroadcastTest(String ip,String Message){
		Intent intent=new Intent("com.lee.test");
		intent.putExtra("ip", ip);
		intent.putExtra("data", Message);
		sendBroadcast(intent);
	}
	public void sendBroadcastToApp(String Message){
		Logger.error(TAG, ">>>>>>>>>>>>>>>>>>>>>epg send message :deviceConnect :"+Message);
		Intent intent=new Intent("epg.vurc.action");
		intent.putExtra("data", Message);
		
		intent.putExtra("MessageSendByWhichServer", "sendByPort9814");
		
		sendBroadcast(intent);
	}
	
	
	
	public class ServiceBinder extends Binder {
		public VurcService getService(){
			return VurcService.this; 
		};
	}
	
	public void registerReceiver(){
		// 注册广播接收器
		if(dataReceiver == null){
			dataReceiver = new DataReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("ServerCommandAction");
			registerReceiver(dataReceiver, filter);
		}
	}
	public void unRegisterReceiver(){
		try {
			// 注销广播接收器
			if(dataReceiver != null){
				unregisterReceiver(dataReceiver);
				dataReceiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private  class DataReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
        	String ip =intent.getStringExtra("ip");
        	String socketType = intent.getStringExtra("socketType");
        	String sendByWitchPort = intent.getStringExtra("MessageSendByWhichServer");
        	
        	String FIND_DEVICE_UDP= intent.getStringExtra("FIND_DEVICE_UDP");
        	
        	boolean isUdp = false;
        	// Only the exact value "udp" selects UDP; null or any other value uses the socket
        	// path.
        	if("udp".equals(socketType)){
        		isUdp = true;
        	}
        	
        	String data= intent.getStringExtra("data");
        	
        	Logger.debug(TAG,"DataReceiver >>>>>sendByWitchPort:"+sendByWitchPort+"---ip:"+ip+"--message:"+data);
    		try {
    			// Routing: a 9814 "deviceConnect" query is answered to the app; other 9815 or 9814
    			// data goes to that server; WeiXin data is stored for the web page; a missing or
    			// unknown tag goes to the default server. Any non-null FIND_DEVICE_UDP extra sets
    			// the last sendMessageToClient flag to true.
    			if(StringUtil.isNotNull(sendByWitchPort) && "sendByPort9814".equals(sendByWitchPort) && data.contains("deviceConnect")){
					// The reply goes to the app, not the client, and carries the string form of
					// isExistConnectDevices().
					sendBroadcastToApp(""+nIOServer9814.isExistConnectDevices());
    			}else if(StringUtil.isNotNull(sendByWitchPort) && "sendByPort9815".equals(sendByWitchPort)){
        			nIOServer9815.sendMessageToClient(ip, data,isUdp,StringUtil.isNotNull(FIND_DEVICE_UDP)?true:false);
        		}else if(StringUtil.isNotNull(sendByWitchPort) && "sendByPort9814".equals(sendByWitchPort)){
        			nIOServer9814.sendMessageToClient(ip, data,isUdp,StringUtil.isNotNull(FIND_DEVICE_UDP)?true:false);
        		}else if(StringUtil.isNotNull(sendByWitchPort) && "MessageSendByWeiXin".equals(sendByWitchPort)){
        			try {
        				Logger.debug(TAG,"DataReceiver >>>>>weixin.");
        				// Kept in a static field of TransitModel instead of being sent over a
        				// socket.
        				TransitModel.controlReturnMsg=data;
					} catch (Exception e) {
						e.printStackTrace();
					}
        		}else{
        			nIOServer.sendMessageToClient(ip, data,isUdp,StringUtil.isNotNull(FIND_DEVICE_UDP)?true:false);
        		}
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
	
    @Override
	public boolean onUnbind(Intent intent) {
		// Stops only the three NIO servers and the receiver; the web, screenshot and UDP servers
		// keep running until onDestroy.
		try {
			nIOServer.stopServer();
			nIOServer9815.stopServer();
			nIOServer9814.stopServer();
			unRegisterReceiver();
		} catch (Exception e) {
			Logger.error(TAG, e.getMessage());
		}
		super.onUnbind(intent);
		Logger.debug(TAG, "service  onUnbind..........................");
		return false;
	}
	@Override
	public void onRebind(Intent intent) {
		Logger.debug(TAG, "onRebind");
	}
	@Override
	public void onDestroy() {
		// Stops everything onCreate started; the steps share one try, so an exception skips every
		// step after it, super.onDestroy included.
		try {
			nIOServer.stopServer();
			nIOServer9815.stopServer();
			nIOServer9814.stopServer();
			stopWebPageController();
			NanoHttpDHelper.getInstance().stopScreenShotsServer();
			unRegisterReceiver();
			UDPServer.stopServer();
			Logger.debug(TAG, "service  onDestroy..............................");
			super.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	 
	}
	@Override
	public void onStart(Intent intent, int startid) {
		super.onStart(intent, startid);
		Logger.debug(TAG, "onStart");
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null){
			
			// Every start overwrites appType and the static credentials in VurcHelper, so the most
			// recent start wins.
			appType=intent.getStringExtra("appType");
			VurcHelper.uid = intent.getStringExtra("uid");
			VurcHelper.oemid = intent.getStringExtra("oemid");
			VurcHelper.hid = intent.getStringExtra("hid");
			
			commandHelper.setAppType(appType);
		}
		Logger.debug(TAG, "onStartCommand..................");
		Logger.debug(TAG, "in method onStartCommand gain args oemid:"+VurcHelper.oemid+"--hid:"+VurcHelper.hid+"--uid:"+VurcHelper.uid+"");

		super.onStartCommand(intent, flags, startId);
		// With START_REDELIVER_INTENT the system restarts a killed service with the last intent,
		// so these values are set again.
		return START_REDELIVER_INTENT;
	}
	
	private void startWebPageController(String ipAdress){
		try {
			// The web page controller always listens on port 23456 and posts to the same handler
			// as the socket servers.
			nanoHttpd = new NanoHTTPDSon(23456,handler);  
			nanoHttpd.start(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void stopWebPageController(){
		try {
			if(nanoHttpd.isAlive()){
				nanoHttpd.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
