/*
 * Dialog-styled activity, sized to part of the screen, that offers a week card through three
 * buttons. "Yes" shows a progress dialog and calls order() on a background thread, then posts
 * SUCCESS when the result is "000" and FAIL for anything else. doHandleMessage dismisses the
 * dialog, shows a toast and finishes. "No" finishes without changing flag, and "not hints" stores
 * a preference and finishes with -2. Every exit goes through finishActivity, which returns flag
 * under "result".
 */
package com.mirono.epg.cooperation.changhong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.mirono.epg.R;
import com.mirono.epg.accountlib.myaccount.SharedPreferencesUtil;
import com.mirono.epg.corelib.model.account4changhong.AccountManager4ChangHong;
import com.mirono.epg.corelib.ui.base.BaseActivity;

public class ChangHongWeekCardDialog extends BaseActivity implements
		View.OnClickListener {
	private final int SUCCESS = 0x11;
	private final int FAIL = 0x12;
	private static final int RESULTCODE = 1002;
	private Button weekcard_btn_yes, weekcard_btn_no, weekcard_btn_not_hints;
	/**
	 * Result returned to the caller: 0 means ordered, -1 means failed or cancelled (the initial
	 * value), and -2 means don't remind again.
	 */
	private int flag = -1;

	/**
	 * Preferences file and key whose boolean is set to true by the "not hints" button.
	 */
	public static final String weekCardPreName = "changhong_mirono";
	public static final String isGiveWeekCardKey = "give_weekcard_key";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cs_changhong_weekcard_dialog);
		Window window = getWindow();
		DisplayMetrics dm = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Example: on a 1920x1080 display the window becomes 914 wide (1920/2.1, truncated) and
		// 450 high (1080/2.4).
		layoutParams.width = (int) (dm.widthPixels / 2.1);
		layoutParams.height = (int) (dm.heightPixels / 2.4);
		window.setAttributes(layoutParams);
		initView();
	}

	private void initView() {
		weekcard_btn_yes = (Button) findViewById(R.id.weekcard_btn_yes);
		weekcard_btn_no = (Button) findViewById(R.id.weekcard_btn_no);
		weekcard_btn_not_hints = (Button) findViewById(R.id.weekcard_btn_not_hints);
		weekcard_btn_yes.setOnClickListener(this);
		weekcard_btn_no.setOnClickListener(this);
		weekcard_btn_not_hints.setOnClickListener(this);
	}

	@Override
	protected void doHandleMessage(Message msg) {
		// The progress dialog is dismissed before the switch, so it also closes for an unknown
		// what.
		cancelDialog();
		switch (msg.what) {
		case SUCCESS:
			flag = 0;
			Toast.makeText(this, "成功", 1000).show();
			finishActivity();
			break;

		case FAIL:
			flag = -1;
			Toast.makeText(this, "失败", 1000).show();
			finishActivity();
			break;
		default:
			break;
		}
	}

	@Override
	protected void execGC() {

	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (R.id.weekcard_btn_yes == viewId) {
			// 确定
			showDialog();
			new Thread() {
				public void run() {
					// order() runs off the UI thread, and its outcome reaches the UI only through
					// sendMessage and doHandleMessage.
					String result = AccountManager4ChangHong.getIntance()
							.order();
					// Only the exact string "000" counts as success; null or any other code posts
					// FAIL.
					if ("000".equals(result)) {
						sendMessage(SUCCESS);
						
					} else {
						sendMessage(FAIL);
					}
				};
			}.start();
		} else if (R.id.weekcard_btn_no == viewId) {
			// 取消
			finishActivity();
		} else if (R.id.weekcard_btn_not_hints == viewId) {
			// 不在提示
			flag = -2;
			SharedPreferencesUtil.putBoolean(ChangHongWeekCardDialog.this,
					weekCardPreName, isGiveWeekCardKey, true);

			finishActivity();
		}
	}

	private void finishActivity() {
		Intent data = new Intent();
		data.putExtra("result", flag);

		// The result code is 1002 rather than RESULT_OK, so the caller must check for 1002 before
		// reading the "result" extra.
		setResult(RESULTCODE, data);
		finish();
	}
}
