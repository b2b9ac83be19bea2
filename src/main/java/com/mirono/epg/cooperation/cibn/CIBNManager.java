/*
 * Singleton that queries an authorization URL about this device and returns the parsed CIBNResult.
 * init must supply a Context before getOTTResult runs, because the MAC lookup falls back to
 * WifiManager through that context. getOTTResult appends type, recordemode and the MAC address to
 * the configured URL. It yields null when that URL is empty or when fetching or parsing throws.
 */
package com.mirono.epg.cooperation.cibn;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.gntv.tv.common.ap.AuthManager;
import com.gntv.tv.common.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;

public class CIBNManager {
	public static String status_wrong = "-1";
	public static String status_employed = "0";
	public static String status_normal = "1";
	public static String status_disable = "2";
	
	private static CIBNManager instance = new CIBNManager();
	private Context context;
	private CIBNManager(){}
	public static CIBNManager GetInstance(){
		return instance;
	}
	
	public void init(Context context){
		this.context = context;
	}
	
	public CIBNResult getOTTResult(){
		// An empty or null URL skips the request and returns null.
		String url = AuthManager.GetInstance().getUrlList().getOttPlateAuthUrl();
		if(!TextUtils.isEmpty(url)){
			url += "&type=1&recordemode=1&addr=" + getMacAddress();
			LogUtil.d("getOTTResult----->"+url);
			CIBNParser parser = new CIBNParser();
			try {
				parser.setUrl(url);
				CIBNResult result = parser.getResult();
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	@SuppressWarnings("resource")
	private String getMacAddress(){

		String result=null;  

	    try{
	    String mEthMac = "sys/class/net/eth0/address";
	    File file_ethMac = new File(mEthMac);

	    if(file_ethMac.exists()){

	    FileInputStream fis_name = new FileInputStream(mEthMac);  
	    try {

	    // Only one read of up to 8192 bytes is made, which is enough for a short address file.
	    byte[] buffer_name = new byte[8192];  

	    int byteCount_name = fis_name.read(buffer_name);  

	    if (byteCount_name > 0) {  
	    	result = new String(buffer_name, 0, byteCount_name, "utf-8");
	    }  
	    } finally {
	    fis_name.close();
	    }
	    }

	    // Falls back to the Wi-Fi MAC when the eth0 file is missing or empty; otherwise trim
	    // removes the trailing newline that the file read keeps.
	    if (TextUtils.isEmpty(result)) {

	    WifiManager wifiMgr = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);  

	    // 获取当前wifi管理器中的连接信息  

	    WifiInfo wifiInfo = wifiMgr.getConnectionInfo();  

	    result = wifiInfo.getMacAddress();

	    }  
	    else {
	    result = result.trim();
	    }  
	    }catch(Exception io){
	    io.printStackTrace();
	    }
	    // After an exception the method returns whatever was read before it, possibly null.
	    return result;
	}
}
