/*
 * Launch activity that shows no lasting screen. On create it starts another activity by a fixed
 * action unless the launching intent's extra noStartInteracttion is true, then starts VurcService
 * and finishes at once. A failure reading the extra or starting that activity is logged and does
 * not prevent the service from starting.
 */
package com.mirono.epg.vurcserver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.mirono.android.client.util.log.Logger;

public class HomeActivity extends Activity{
	TextView command;
	private DataReceiver dataReceiver;
	
	private String TAG = "VurcServer";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		command = (TextView) findViewById(R.id.commandText);

		Logger.debug(TAG, "onCreate..................");

		boolean noStartInteracttion = false;
		try {
			noStartInteracttion = getIntent().getBooleanExtra(
					"noStartInteracttion", false);
			Logger.debug(TAG, "noStartInteracttion is  "
					+ noStartInteracttion);
		} catch (Exception e) {
			Logger.debug(TAG, " getIntent noStartInteracttion error  ");
			e.printStackTrace();
		}

		try {
			if (!noStartInteracttion) {
				Logger.debug(TAG, "start action Interacttion");
				Intent interacttion = new Intent();
				interacttion.setAction("com.mirono.epg.action.Interacttion");
				startActivity(interacttion);
			} else {
				Logger.debug(TAG, "no start action Interacttion");
			}
		} catch (Exception e) {
			Logger.debug(TAG, " start action Interacttion error");
			e.printStackTrace();
		}
		Intent service = new Intent(this,VurcService.class);
		service.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startService(service);
		finish();
	}
	
	/**
	 * Registers DataReceiver for one fixed action; the null check keeps repeat calls from
	 * registering it twice.
	 */
	public void registerReceiver(){
		if(dataReceiver == null){
			dataReceiver = new DataReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.lee.test");
			registerReceiver(dataReceiver,filter);
		}
	}
	
	
	/**
	 * Shows the sender IP and payload of each matching broadcast in the command text view, which
	 * onCreate must have set up first.
	 */
	private class DataReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String ip = intent.getStringExtra("ip");
			String data = intent.getStringExtra("data");
			command.setText("ip:"+ip+"\nxml:"+data);
		}
	}
	
	

}
