package com.mirono.tvutils;

import android.app.Application;

/**
 * Base of the app's Application. It keeps the running instance from its constructor on, so that code
 * without a Context of its own (e.g. com.mirono.epg.Config) can reach the app's assets, also when a
 * subclass overrides onCreate without calling super.
 */
public class BaseApplication extends Application {
	private static BaseApplication instance;

	public BaseApplication() {
		super();
		instance = this;
	}

	public static BaseApplication getInstance() {
		return instance;
	}
}
