package com.mirono.epg.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.mirono.epg.corelib.model.cache.LocalCacheService;
import com.mirono.epg.corelib.ui.base.BaseActivity;

/**
 * A screen that loads through the data service: onCreate binds LocalCacheService, and once it is
 * connected xmlService holds it and onXmlServiceConnected runs. The binding ends with
 * doUnBindXMLService or on destroy.
 */
public abstract class EpgBaseActivity extends BaseActivity {
	protected LocalCacheService xmlService = null;
	private boolean isBound = false;

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			xmlService = ((LocalCacheService.LocalBinder) service).getService();
			onXmlServiceConnected();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			xmlService = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isBound = bindService(new Intent(this, LocalCacheService.class), connection, Context.BIND_AUTO_CREATE);
	}

	/** Runs on the main thread once xmlService is set. */
	protected void onXmlServiceConnected() {
	}

	protected void doUnBindXMLService() {
		if (isBound) {
			isBound = false;
			unbindService(connection);
		}
	}

	@Override
	protected void onDestroy() {
		doUnBindXMLService();
		super.onDestroy();
	}
}
