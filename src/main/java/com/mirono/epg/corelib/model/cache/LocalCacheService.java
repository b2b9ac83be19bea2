package com.mirono.epg.corelib.model.cache;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The data service: screens bind it (EpgBaseActivity) to have the catalogue loaded and kept in the
 * local cache; InitService starts it once the app is initialised.
 */
public class LocalCacheService extends Service {
	private final IBinder binder = new LocalBinder();

	/** What a bound screen gets: the running service. */
	public class LocalBinder extends Binder {
		public LocalCacheService getService() {
			return LocalCacheService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
