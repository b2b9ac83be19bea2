/*
 * Stand-in for the ad SDK (an outside library that no registry serves). It shows no ad: it registers
 * nothing, has no start-up or topic ads, and tells a start-up ad listener at once that the ad is over.
 */
package com.belsalio.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.belsalio.sdk.core.base.AdPos;
import com.belsalio.sdk.core.base.interfaces.IAdStartupListener;

import java.util.ArrayList;
import java.util.List;

public class VAdSDK {
	private static final VAdSDK instance = new VAdSDK();
	private final EpgOperationHandler epgOperationHandler = new EpgOperationHandler();

	public static VAdSDK getInstance() {
		return instance;
	}

	public void init(Context context) {
	}

	public void setAuthPort(int port) {
	}

	/** No ad server is reached, so nothing is registered. */
	public boolean register(String appType) {
		return false;
	}

	public void updateApkStartAd(Context context) {
	}

	/** Shows no start-up ad: the listener hears at once that the ad has ended, and false is returned. */
	public boolean showApkStartAd(ViewGroup container, IAdStartupListener listener, boolean isExit) {
		if (listener != null) {
			listener.onAdEnd();
		}
		return false;
	}

	public List<AdPos> getAdTopicInfo(String a, String b, String topicCode, String c, String d) {
		return new ArrayList<AdPos>();
	}

	public EpgOperationHandler getHomeEpgOperationHandler() {
		return epgOperationHandler;
	}

	public EpgOperationHandler getEpgOperationHandler() {
		return epgOperationHandler;
	}

	/** The screens' ad hooks; with no ads they do nothing. */
	public static class EpgOperationHandler {
		public void onActivityCreate(Activity activity) {
		}

		public void onShowHomeEpgAd(ViewGroup container, String position, String channelCode, Object listener) {
		}

		public void onShowEpgAd(ViewGroup container, String position, String channelCode, Object listener) {
		}

		public void onActivityStart() {
		}

		public void onActivityPause() {
		}

		public void onActivityStop() {
		}

		public void onActivityDestroy() {
		}
	}
}
