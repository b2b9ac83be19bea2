/*
 * Launch screen that waits for four things: the startup ad, the navigation load, the
 * recommendation load and a sync check. It then opens LunboPlayerActivity or HomeActivity.
 * getServiceData starts three worker threads, and each one posts a message whose handler sets a
 * flag and calls gotoHmoe. gotoHmoe proceeds only when all four flags are true, so the order of
 * arrival does not matter. The two load failures share claimShowError, so at most one error is
 * reported.
 */
package com.mirono.epg.view.movies;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.gntv.tv.common.utils.LogUtil;
import com.gntv.tv.common.utils.NetUtil;
import com.belsalio.sdk.core.VAdSDK;
import com.belsalio.sdk.core.base.interfaces.IAdStartupListener;
import com.mirono.epg.InitManager;
import com.mirono.epg.R;
import com.mirono.epg.base.EpgBaseActivity;
import com.mirono.epg.corelib.model.error.ErrorInfo;
import com.mirono.epg.corelib.model.error.ErrorManager;
import com.mirono.epg.corelib.model.transscreen.TransScreenManager;
import com.mirono.epg.view.movies.home.HomeActivity;
import com.mirono.epg.view.movies.lunbo.LunboPlayerActivity;

public class RecommendActivity extends EpgBaseActivity{

	/**
	 * Success codes posted by the worker threads and dispatched in doHandleMessage.
	 */
	private final static int NAVIGATION_SUCCESS = 3;
	private final static int WATCH_FOCUS_SUCCESS = 4;
	private final static int SNYC_SUCCESS = 8;
	
	/**
	 * Set only by doHandleMessage on the handler thread. isAD is set instead in onCreate or in the
	 * ad callback.
	 */
	private boolean isNavigation = false;
	private boolean isWatch = false;
	private boolean isSync = false;
	private boolean isBack = false;
	
	private String from = "";
	
	private boolean isAD = false;
	/**
	 * Read and written only inside the synchronized claimShowError.
	 */
	private boolean isShowError = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_movies_launch);
		final LinearLayout l1 = (LinearLayout) findViewById(R.id.l1);
		from = getIntent().getStringExtra("from");
		// showApkStartAd returns whether an ad is showing. If one is, onAdEnd later sets isAD and
		// retries gotoHmoe. If none is, isAD is set at once, and whichever data message arrives
		// last triggers navigation.
		boolean isShowAd = VAdSDK.getInstance().showApkStartAd(l1, new IAdStartupListener(){
			@Override
			public void onAdEnd() {
				LogUtil.d("显示完毕");
				isAD = true;
				gotoHmoe();
				l1.setBackgroundResource(R.drawable.cs_epg_launch_bg);
			}
		},false);
		if(!isShowAd){
			l1.setBackgroundResource(R.drawable.cs_epg_launch_bg);
			isAD = true;
		}
	}

	private void gotoHmoe(){
		// Example: if navigation, watch and sync have all arrived while the ad still plays,
		// nothing happens until onAdEnd calls this again. finish() after startActivity keeps this
		// screen out of the back stack.
		if (isNavigation && isWatch && isSync && isAD) {
			Intent intent = new Intent();
			// Calling equals on the literal stays null-safe when the "from" extra is absent.
			if ("lunbo".equals(from)) {
				intent.putExtra("from", from);
				intent.setClass(RecommendActivity.this, LunboPlayerActivity.class);
			}else{
				intent.setClass(RecommendActivity.this, HomeActivity.class);
			}
			startActivity(intent);
			finish();
		}
	}
	
	/**
	 * Synchronized because both loader threads may fail at the same moment. It returns true at
	 * most once per activity instance.
	 */
	private synchronized boolean claimShowError() {
		if (isShowError) {
			return false;
		}
		isShowError = true;
		return true;
	}

	private void getNavigation() {
		new Thread() {
			public void run() {
				long time = System.currentTimeMillis();
				// Only a true return posts success. A false return reports an error unless another
				// failure has already claimed it.
				boolean loaded = xmlService.loadMainCate();
				LogUtil.d("getNavigation -- > " + (System.currentTimeMillis() - time));
				if (loaded) {
					sendMessage(NAVIGATION_SUCCESS);
				} else {
					LogUtil.d("getNavigation -- > failed");
					if (claimShowError()) {
						ErrorInfo errorInfo = ErrorManager.GetInstance().getErrorMsg("0101200002");
						sendNetFailMessage(errorInfo.getErroeMessageAndCode());
					}
				}
			}
		}.start();
	}

	private void getWatchFocus() {
		new Thread() {
			public void run() {
				long time = System.currentTimeMillis();
				boolean loaded = xmlService.loadRecommnd1();
				LogUtil.d("getWatchFocus -- > " + (System.currentTimeMillis() - time));
				if (loaded) {
					sendMessage(WATCH_FOCUS_SUCCESS);
				} else {
					LogUtil.d("getWatchFocus -- > failed");
					if (claimShowError()) {
						ErrorInfo errorInfo = ErrorManager.GetInstance().getErrorMsg("0101200004");
						sendNetFailMessage(errorInfo.getErroeMessageAndCode());
					}
				}
			}
		}.start();
	}
	
	private void checkSnyc(){
		new Thread() {
			public void run() {
				long time = System.currentTimeMillis();
				// The result of checkSync is not inspected, and SNYC_SUCCESS is posted once it
				// returns.
				TransScreenManager.GetInstance().checkSync();
				LogUtil.d("checkSnyc -- > " + (System.currentTimeMillis() - time));
				sendMessage(SNYC_SUCCESS);
			}
		}.start();
	}
	
	@Override
	protected void doHandleMessage(Message msg) {
		switch (msg.what) {
		case NAVIGATION_SUCCESS:
			isNavigation = true;
			gotoHmoe();
			break;
		case WATCH_FOCUS_SUCCESS:
			isWatch = true;
			gotoHmoe();
			break;
		case SNYC_SUCCESS:
			isSync = true;
			gotoHmoe();
			break;
		}
	}
	
	@Override
	protected void getServiceData() {
		LogUtil.d("RecommendActivity ---> getServiceData called");
		checkSnyc();
		getNavigation();
		getWatchFocus();
	}
	
	@Override
	protected void onXmlServiceConnected() {
		// Without a network, a generic failure is sent and no task starts. If InitManager is not
		// initialised, nothing starts here either, so the flags stay false.
		if (!NetUtil.isNetWorkAvailable(this)) {
			LogUtil.d("RecommendActivity ----->not NetWork Available----->");
			sendNetFailMessage();
		} else {
			if (InitManager.GetInstance().isInit()) {
				getServiceData();
			}
		}
	}
	
	@Override
	protected void execGC() {
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press unbinds the service; later presses are consumed and do nothing.
		// Other keys go to the superclass.
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (!isBack) {
				isBack = true;
				doExit();
			}
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	private void doExit() {
		// Only unbinds the XML service; this method does not finish the activity.
		doUnBindXMLService();
	}

	@Override
	protected void onDestroy() {
		LogUtil.d("RecommendActivity onDestroy");
		super.onDestroy();
	}
}
