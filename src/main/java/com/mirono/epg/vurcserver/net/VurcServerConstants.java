/*
 * Holds shared values: the package name and app-private paths built from it, integer codes,
 * message keys, a sleep interval and app ids.
 */
package com.mirono.epg.vurcserver.net;

public class VurcServerConstants {
	public static final String apkName="MironoVurcServer.apk";
	public static final String packageName = "com.mirono.epg.vurcserver";
	/**
	 * Built from packageName and ending in "/", so file names can be appended directly.
	 */
	public static final String TMP_DIR = "/data/data/"+packageName+"/files/";
	public static final String IMAGE_CACHE_PATH = "/data/data/"+packageName+"/cache/vooleimg/";
	public static final String CACHE_PATH="/data/data/"+packageName+"/cache/";
	public static final String DATA_CACHE_PATH = "/data/data/"+packageName+"/";
	public static final String LOG_PATH = "/data/data/"+packageName+"/logs/";
	public static final int doWhat9819=1;
	public static final int doWhat9814=101;
	public static final int doWhat9815=100;
	public static final int hideMourseCousor=3;
	
	public static final String CONNECTION_ALIVEING = "CONNECTION_ALIVEING";
	public static final String CHECK_SERVICE_IS_RUNNING = "CONNECTION_IS_ALIVEING";
	public static final String MessageSendBy9814 = "sendByPort9814";
	public static final String MessageSendBy9815 = "sendByPort9815";
	public static final String MessageSendByWeiXin = "MessageSendByWeiXin";
	public static final String MessageSendByWhichServer = "MessageSendByWhichServer";
	
	public static final int portServer9815SleepTime = 500;
	public static final String APPID = "43";
	/**
	 * Differs from packageName above; the two are separate values.
	 */
	public static final String PACKAGENAME = "com.mirono.RemoteControlServer";
	public static final int oemid=435;
	public static final int doWhatWeiXin = 102;

}
