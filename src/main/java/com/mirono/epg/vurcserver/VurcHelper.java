/*
 * Eagerly created singleton through which a client app starts the remote-control service and
 * receives the events it forwards. startControllerService sends the app type and uid/oemid/hid
 * extras to the service in the named package, starts the key-event queue, and registers a receiver
 * for the action that matches the app type. That receiver turns key-code, single-point and
 * two-point touch extras into objects offered to SendKeyEventThread. stopControllerService
 * reverses this: queue stopped, service stopped, receiver unregistered.
 */
package com.mirono.epg.vurcserver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class VurcHelper {

	private static VurcHelper vurcHelper=new VurcHelper(); 
	
	public static VurcHelper getInsnt(){
		return vurcHelper;
	}
	//在intent中，用于存放 和校验密码 有关的参数（包括账号、hid、oemid等。。）
	public static String uid;
	public static String oemid;
	public static String hid;
	
	/**
	 * Extra keys whose presence selects the kind of event DataReceiver builds; one intent may
	 * carry several, and each one present is handled in turn.
	 */
	public final static String SYSTEM_VURC_KEYCODE="code";
	public final static String SYSTEM_VURC_POINTCODE="point";
	public final static String SYSTEM_VURC_MULPOINTCODE="multiPoint";
	public final static String SYSTEM_VURC_ACTION_DB = "com.vurc.system.db";
	public final static String SYSTEM_VURC_ACTION_LIVE = "com.vurc.system.live";
	public final static String SYSTEM_VURC_ACTION_BACK = "com.vurc.system.back";
	
	public final static String SYSTEM_VURC_PAKEAGE_DB = "com.mirono.epg";
	public final static String SYSTEM_VURC_PAKEAGE_LIVE = "com.mirono.magictv";
	public final static String SYSTEM_VURC_PAKEAGE_BACK = "com.mirono.playback";
	
	public final static String SERVICEACTION = "com.mirono.epg.vurcserver.VurcService";
	
	public final static String DB_APP_TYPE = "db";
	public final static String LIVE_APP_TYPE = "live";
	public final static String BACK_APP_TYPE = "back";
	
	/**
	 * Non-null while registered; guards against registering twice and lets stopControllerService
	 * unregister exactly once.
	 */
	DataReceiver dataReceiver;
	
	public void startControllerService(Context context,String appType,String oemid,String hid,String uid,String pagName){
		
		String action = null;
		Intent intent = new Intent();
		intent.setAction(SERVICEACTION);
		
		// setPackage makes the service intent explicit, so pagName must name the package that
		// declares SERVICEACTION.
		intent.setPackage(pagName);
		intent.putExtra("appType", appType);
		intent.putExtra("uid", uid);
		intent.putExtra("oemid", oemid);
		intent.putExtra("hid", hid);
		
		context.startService(intent);
		SendKeyEventThread.startQueue();
		
		// The back check is a separate if rather than an else, but app types are distinct strings,
		// so "db", "live" and "back" each pick their own action and anything else leaves action
		// null.
		if(DB_APP_TYPE.equals(appType)){
			action = SYSTEM_VURC_ACTION_DB;
		}else if(LIVE_APP_TYPE.equals(appType)){
			action = SYSTEM_VURC_ACTION_LIVE;
		}
		if(BACK_APP_TYPE.equals(appType)){
			action = SYSTEM_VURC_ACTION_BACK;
		}
		
		// 注册广播接收器 获取在service中转发来的按键code
		if(dataReceiver == null){
			dataReceiver = new DataReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(action);
			context.registerReceiver(dataReceiver, filter);
		}
	}
	
	public void stopControllerService(Context context,String appType,String appAction){
		
		SendKeyEventThread.stopQueue();
		// Stops by class in the caller's context, while the start path addresses the service by
		// action and package.
		Intent intent = new Intent(context, VurcService.class);
		context.stopService(intent);
		// 注销广播接收器
		if(dataReceiver != null){
			context.unregisterReceiver(dataReceiver);
			dataReceiver = null;
		}
	}
	
	private  class DataReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
        	try {
        		
        		if(intent.hasExtra(SYSTEM_VURC_KEYCODE)){
        			// hasExtra already confirmed the key, so the 0 default applies only if the
        			// extra is not an int.
        			int keyCode = intent.getIntExtra(SYSTEM_VURC_KEYCODE , 0);
        			SendKeyEventThread.offerKeycode(keyCode);
        		}

        		if(intent.hasExtra(SYSTEM_VURC_POINTCODE)){
        			// The distances come from their own extras; the value of the "point" extra
        			// itself is not read.
        			float xDistance =intent.getFloatExtra("xDistance", 0);
            		float yDistance =intent.getFloatExtra("yDistance", 0);
            		
            		Point point = new Point(xDistance,yDistance);   // 用于播放器中响应滑屏操作
            		point.isPointDown = intent.getBooleanExtra("isPointDown", false);
            		point.isPointUp = intent.getBooleanExtra("isPointUp", false);
            		point.isMoving = intent.getBooleanExtra("isMoving", false);
            		
            		SendKeyEventThread.offerKeycode(point);
        		}

        		if(intent.hasExtra(SYSTEM_VURC_MULPOINTCODE)){
        			float xDistance0 =intent.getFloatExtra("currentX0", 0);
        			float yDistance0 =intent.getFloatExtra("currentY0", 0);
        			float xDistance1 =intent.getFloatExtra("currentX1", 0);
        			float yDistance1 =intent.getFloatExtra("currentY1", 0);
            		MultiPoint point = new MultiPoint(xDistance0,yDistance0,xDistance1,yDistance1);   // 用于播放器中响应滑屏操作
            		point.isPointDown = intent.getBooleanExtra("isPointDown", false);
            		point.isPointUp = intent.getBooleanExtra("isPointUp", false);
            		point.isMoving = intent.getBooleanExtra("isMoving", false);
            		
            		SendKeyEventThread.offerKeycode(point);
        		}
        		
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
}
