/*
 * Displays the user's recharge history in a list. onCreate inflates the layout, sizes the header
 * texts and starts getRechargeRecord, which loads the records off the UI thread and reports back
 * through BaseActivity's message methods. doHandleMessage then attaches a RechargeRecordAdapter
 * when records exist. The loaded list is kept in rechargeListInfo, which the worker thread writes
 * and the success handler reads.
 */
package com.mirono.epg.accountlib.myaccount;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.gntv.tv.common.utils.CollectionUtil;
import com.mirono.epg.accountlib.R;
import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.account.RechargeListInfo;
import com.mirono.epg.corelib.model.error.ErrorInfo;
import com.mirono.epg.corelib.model.error.ErrorManager;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.EpgFontManager;

public class RechargeRecordActivity extends BaseActivity {

	/**
	 * Message codes sent by the loader thread and matched in doHandleMessage.
	 */
	private final int GET_RECHARGERECORD_SCCUESS = 1;
	private final int GET_RECHARGERECORD_FAIL = 2;

	private ListView recordView = null;
	private TextView title_tv = null;

	private TextView id_tv = null;
	private TextView id_date = null;
	private TextView id_amount = null;
	private TextView id_source = null;

	private RechargeListInfo rechargeListInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_movies_rechargerecord);
		init();
		getData();
	}

	private void init() {
		recordView = (ListView) this.findViewById(R.id.recordView);
		title_tv = (TextView) this.findViewById(R.id.title_tv);
		setTextSize(title_tv, EpgFontManager.GetInstance().getTitleSize());
		id_tv = (TextView) this.findViewById(R.id.id_tv);
		setTextSize(id_tv, EpgFontManager.GetInstance().getButtonSize());
		id_date = (TextView) this.findViewById(R.id.id_date);
		setTextSize(id_date, EpgFontManager.GetInstance().getButtonSize());
		id_amount = (TextView) this.findViewById(R.id.id_amount);
		setTextSize(id_amount, EpgFontManager.GetInstance().getButtonSize());
		id_source = (TextView) this.findViewById(R.id.id_source);
		setTextSize(id_source, EpgFontManager.GetInstance().getButtonSize());
	}

	private void setTextSize(TextView tv, int size) {
		tv.setTextSize(size);
	}

	private void getData() {
		getRechargeRecord();
	}

	/**
	 * There are three outcomes. A null result sends a network-failure message built from a fixed
	 * ErrorManager code, an empty record list sends the failure code, and anything else sends the
	 * success code.
	 */
	private void getRechargeRecord() {
		showDialog();
		new Thread() {
			@Override
			public void run() {
				rechargeListInfo = AccountManager.GetInstance().getRechargeInfo();
				if (rechargeListInfo == null) {
					ErrorInfo errorInfo = ErrorManager.GetInstance().getErrorMsg(
							"0101200046");
					sendNetFailMessage(errorInfo.getErroeMessageAndCode());
				} else {
					if (CollectionUtil.isEmpty(rechargeListInfo.getRechargelist())) {
						sendMessage(GET_RECHARGERECORD_FAIL);
					} else {
						sendMessage(GET_RECHARGERECORD_SCCUESS);
					}
				}
			}
		}.start();
	}

	@Override
	protected void doHandleMessage(Message msg) {
		switch (msg.what) {
		case GET_RECHARGERECORD_SCCUESS:
			// Reached only after the loader has stored a non-empty list, so rechargeListInfo is
			// set here.
			RechargeRecordAdapter dapter = new RechargeRecordAdapter(rechargeListInfo.getRechargelist());
			recordView.setAdapter(dapter);
			break;
		// An empty history changes nothing on screen.
		case GET_RECHARGERECORD_FAIL:
			break;
		default:
			break;
		}
	}

	@Override
	protected void execGC() {
	}
}
