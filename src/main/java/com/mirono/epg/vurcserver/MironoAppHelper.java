package com.mirono.epg.vurcserver;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.mirono.android.client.util.log.Logger;

import java.io.IOException;
import java.io.InputStream;

public class MironoAppHelper {
	
	public static long startTime;
	
	public static MironoAppHelper helper =null;
	public static MironoAppHelper getInstance(){
		if (null==helper) {
			synchronized (MironoAppHelper.class) {
				if (null==helper) {
					helper = new MironoAppHelper();
				}
			}
		}
		return helper;
	}

	private String TAG = MironoAppHelper.class.getName();
	
	public static Context mContext = null;
	public static boolean cursorVisibale = true;	
	
	public static void getAppContext(Context context) {
		mContext = context;
		VersionUpdateInfo.startTime = System.currentTimeMillis();
	}
	
	/**
	 * 检测当天升级次数是否未超过上限
	 * @return
	 */
	private boolean checkUpdateTimesIsOk() {

		boolean isFisrtInstallOrUpdate = false;
		
		long now = System.currentTimeMillis();
		long gap = now - VersionUpdateInfo.startTime;
		
		Logger.debug(TAG, "updated times :"+VersionUpdateInfo.oneDayUpdateTimes);

		if (VersionUpdateInfo.oneDayUpdateTimes < VersionUpdateInfo.oneDayUpdateTotalTimes) {
			
			isFisrtInstallOrUpdate = true;	
			VersionUpdateInfo.oneDayUpdateTimes++;

		} else if (gap >= VersionUpdateInfo.oneDayTime) {
			
			VersionUpdateInfo.oneDayUpdateTimes = 1;
			isFisrtInstallOrUpdate = true;
			VersionUpdateInfo.startTime = System.currentTimeMillis();

		}
		return isFisrtInstallOrUpdate;
	}
	
	/**
	 * 获取当前版本
	 * @param context
	 * @return
	 */
	public String getAppVersion(Context context) {

		PackageManager pm = context.getPackageManager();
		PackageInfo info;
		String currentVersion = null;
		try {
			info = pm.getPackageInfo(context.getPackageName(), 0);
			currentVersion = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return currentVersion;
	}
	
	public void versionUpdate(Context context, boolean isSystemAlert) {
	}
	
	
	
	public void installApp() {
		
		Logger.debug(TAG, "goto install apk..............................................");
		
		new Thread() {
			public void run() {
				
				InputStream is = null;
				try {
					//=============通过命令安装程序
					Process process = Runtime.getRuntime().exec("pm install -r " +
							"/data/data/com.mirono.epg.vurcserver/files/com.mirono.epg.vurcserver\n");
					
					 is = process.getInputStream();
			        byte[] buffer = new byte[256];
			        while (true) {
			            int len = is.read(buffer);
			            if (len == -1) {
			                break;
			            }
			            if (new String(buffer, 0, len).equals("Success\n")) {
			            	Logger.debug(TAG, "install apk good................");
						}
			        }
					
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if (null!=is) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				
			}
		}.start();
	}
	
	
	
	/**
	 * 结束当前app
	 */
	public void stopApp() {
		int nPid = android.os.Process.myPid();
		android.os.Process.killProcess(nPid);
	}
	
	
	public static class VersionUpdateInfo {
		
		public static final int oneDayUpdateTotalTimes = 300;
		
		public static long startTime = 0;
		public static long oneDayTime = 1000 * 60 * 60 * 24;
		public static int oneDayUpdateTimes = 0;
		
		public static long beforeInstallTime = 0;
			
		public static long beforeDownLoadTime = 0;
		
	}

}
