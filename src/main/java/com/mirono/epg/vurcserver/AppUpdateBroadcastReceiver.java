/*
 * Stops VurcService when it receives a broadcast whose boolean extra "isExit" is true; any other
 * broadcast is only logged.
 */
package com.mirono.epg.vurcserver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mirono.android.client.util.log.Logger;

public class AppUpdateBroadcastReceiver extends BroadcastReceiver {
	private String TAG = AppUpdateBroadcastReceiver.class.getSimpleName();
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.debug(TAG," AppUpdateBroadcastReceiver run ....");
		boolean isExit = intent.getBooleanExtra("isExit", false);
		if(isExit){
			stopService();
		}
		
	}
	
	
	public void stopService(){
		Intent intent = new Intent();  
        intent.setAction("com.mirono.epg.vurcserver.VurcService");  
        // The package limits the stop request to this application's own service, and
        // MironoAppHelper.mContext must already be set or this line throws.
        intent.setPackage(MironoAppHelper.mContext.getPackageName());
        MironoAppHelper.mContext.stopService(intent);
	}

}
