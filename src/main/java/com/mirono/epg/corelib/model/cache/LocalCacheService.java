package com.mirono.epg.corelib.model.cache;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.gntv.tv.common.utils.CollectionUtil;
import com.gntv.tv.common.utils.LogUtil;
import com.mirono.epg.corelib.model.movie.MovieManager;
import com.mirono.epg.corelib.model.navigation.FilmClassInfo;
import com.mirono.epg.corelib.model.navigation.NavigationManager;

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

	private Thread checker = null;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/** Started: checks the server's cache notice every LocalCacheManager.getCheckTime() ms. */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (checker == null) {
			checker = new Thread("cache-check") {
				@Override
				public void run() {
					try {
						while (!isInterrupted()) {
							checkCache();
							Thread.sleep(LocalCacheManager.GetInstance().getCheckTime());
						}
					} catch (InterruptedException e) {
						// stopped
					}
				}
			};
			checker.setDaemon(true);
			checker.start();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (checker != null) {
			checker.interrupt();
			checker = null;
		}
		super.onDestroy();
	}

	/** Clears the program and portal caches when the server's serials say they changed. */
	void checkCache() {
		LocalCacheManager.CheckClearCacheItem item = LocalCacheManager.GetInstance().isNeedClearCache();
		LogUtil.d("LocalCacheService-->checkCache-->" + (item == null ? null : item.isNeedClearProgramCache));
		if (item != null && item.isNeedClearProgramCache) {
			LocalCacheManager.GetInstance().clearProgramCache();
		}
		if (item != null && item.isNeedClearPortalCache) {
			LocalCacheManager.GetInstance().clearPortalCache();
		}
	}

	/** Loads the channels anew; true when they came. */
	public boolean loadMainCate() {
		FilmClassInfo info = NavigationManager.GetInstance().getMainCategoryList(true);
		return info != null && "1".equals(info.getStatus());
	}

	/** Loads the home screen's posters anew; true when they came. */
	public boolean loadRecommnd1() {
		return !CollectionUtil.isEmpty(MovieManager.GetInstance().getRecommendMovies(true));
	}

	/** Whether a category's film pages are in the program cache already. */
	public boolean checkFilms(String channelCode) {
		return MovieManager.GetInstance().isMoviesCached(channelCode);
	}

	/** Puts a category's film pages into the program cache, in the background. */
	public void loadFilms(final String channelCode, final String url, final int pageCount, final int pageSize) {
		new Thread("load-films") {
			@Override
			public void run() {
				MovieManager.GetInstance().cacheMovies(channelCode, url, pageCount, pageSize);
			}
		}.start();
	}
}
