package com.mirono.epg.corelib.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mirono.epg.corelib.ui.R;
import com.mirono.epg.corelib.ui.common.TVAlertDialog;
import com.mirono.epg.corelib.ui.common.TVProgressDialog;
import com.mirono.epg.corelib.ui.view.report.UserActionReportManager;
import com.mirono.statistics.useraction.ActionInfo;

import java.util.List;

/**
 * Base of the app's screens. Worker threads hand results to the main thread with sendMessage*, which
 * arrive in doHandleMessage; sendMessage also closes the progress dialog (showDialog/cancelDialog).
 * A failure (sendNetFailMessage, sendGetDataFailMessage) shows its text in a dialog whose button
 * closes the screen. A screen loads its data in getServiceData once the app is initialised: it calls
 * it itself when isInit is already true, else the base calls it when InitService broadcasts
 * "com.mirono.epg.initCompleted" with code "0" (with "-1" the base shows the broadcast's msg).
 * Back reports userActionReportInfo, if set, as "return". On destroy the base calls execGC, then
 * execGc of every shared-UI view on the screen.
 */
public abstract class BaseActivity extends Activity {
	public static final String ACTION_INIT_COMPLETED = "com.mirono.epg.initCompleted";
	/** Set by InitService once the app is initialised. */
	public static boolean isInit = false;

	protected ActionInfo.Epg userActionReportInfo = null;

	protected Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (!isDestroyed()) {
				doHandleMessage(msg);
			}
		}
	};

	private TVProgressDialog progressDialog = null;
	private TVAlertDialog failDialog = null;

	private final BroadcastReceiver initReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("0".equals(intent.getStringExtra("code"))) {
				getServiceData();
			} else {
				cancelDialog();
				showFailDialog(intent.getStringExtra("msg"));
			}
		}
	};

	protected abstract void doHandleMessage(Message msg);

	protected abstract void execGC();

	/** Loads the screen's data; see the class comment for when it runs. */
	protected void getServiceData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter(ACTION_INIT_COMPLETED);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(initReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(initReceiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(initReceiver);
		handler.removeCallbacksAndMessages(null);
		cancelDialog();
		if (failDialog != null && failDialog.isShowing()) {
			failDialog.dismiss();
		}
		execGC();
		gcViews(getWindow().getDecorView());
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && userActionReportInfo != null) {
			UserActionReportManager.GetInstance().report(userActionReportInfo, "return");
		}
		return super.onKeyDown(keyCode, event);
	}

	/** Closes the progress dialog, then hands what to doHandleMessage. */
	protected void sendMessage(int what) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				cancelDialog();
			}
		});
		handler.sendEmptyMessage(what);
	}

	protected void sendMessageNotClosePb(int what) {
		handler.sendEmptyMessage(what);
	}

	protected void sendMessageNotClosePb(int what, int arg1, List<String> obj) {
		handler.sendMessage(handler.obtainMessage(what, arg1, 0, obj));
	}

	protected void sendNetFailMessage() {
		sendNetFailMessage(getString(R.string.cs_uicore_common_net_error));
	}

	protected void sendNetFailMessage(String text) {
		postFail(text);
	}

	protected void sendGetDataFailMessage(String text) {
		postFail(text);
	}

	/** Shows the progress dialog (from any thread). */
	protected void showDialog() {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (isFinishing() || isDestroyed()) {
					return;
				}
				if (progressDialog == null) {
					progressDialog = new TVProgressDialog(BaseActivity.this);
				}
				if (!progressDialog.isShowing()) {
					progressDialog.show();
				}
			}
		});
	}

	/** Closes the progress dialog (from any thread). */
	protected void cancelDialog() {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}

	private void postFail(final String text) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				cancelDialog();
				showFailDialog(text);
			}
		});
	}

	private void showFailDialog(String text) {
		if (isFinishing() || isDestroyed() || (failDialog != null && failDialog.isShowing())) {
			return;
		}
		failDialog = new TVAlertDialog.Builder(this)
				.setCancelable(false)
				.setDialogContent(TextUtils.isEmpty(text) ? getString(R.string.cs_uicore_common_net_error) : text)
				.setPositiveButton(R.string.cs_uicore_common_back, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).create();
		failDialog.show();
	}

	private void runOnMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			handler.post(r);
		}
	}

	private static void gcViews(View v) {
		if (v instanceof BaseLinearLayout) {
			((BaseLinearLayout) v).execGc();
		} else if (v instanceof BaseRelativeLayout) {
			((BaseRelativeLayout) v).execGc();
		} else if (v instanceof BaseHorizontalScrollView) {
			((BaseHorizontalScrollView) v).execGc();
		} else if (v instanceof BaseButton) {
			((BaseButton) v).execGc();
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				gcViews(g.getChildAt(i));
			}
		}
	}
}
