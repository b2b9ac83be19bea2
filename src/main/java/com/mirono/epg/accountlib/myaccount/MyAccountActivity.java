/*
 * Shows the account's user id, balance and ordered services, and links to the recharge, ordering
 * and record screens. Each onResume, once the inherited isInit flag is set, the order info is
 * fetched on a background thread. The worker stores the response in orderListInfo and posts a
 * message code, and doHandleMessage fills the text views from that same object. Button clicks only
 * start other activities and never touch the fetched data.
 */
package com.mirono.epg.accountlib.myaccount;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.gntv.tv.common.utils.CollectionUtil;
import com.mirono.epg.accountlib.R;
import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.account.OrderInfo;
import com.mirono.epg.corelib.model.account.OrderListInfo;
import com.mirono.epg.corelib.model.error.ErrorInfo;
import com.mirono.epg.corelib.model.error.ErrorManager;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.EpgFontManager;
import com.mirono.epg.corelib.ui.common.TVAlertDialog;

import java.util.List;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Message codes matched by the switch in doHandleMessage.
	 */
	private static final int ORDERLISTINFO_SUCCESS = 1;

	private static final int ORDERLISTINFO_FAIL = 2;

	private TextView title_tv = null;

	private TextView userId_label = null;

	private TextView price_label = null;

	private TextView service_label = null;

	private TextView userId_text = null;

	private TextView price_text = null;

	private TextView service_text = null;

	private OrderListInfo orderListInfo = null;

	private boolean isDestroy = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_movies_myaccount);
		init();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching in onResume refreshes the uid, balance and orders each time the user returns
		// from a screen opened by onClick, such as recharge.
		getData();

	}

	private void getData() {
		// Nothing is fetched until the inherited isInit flag is true.
		if (isInit) {
			getServiceData();
		}
	}

	@Override
	protected void getServiceData() {
		getUserOrderList();
	}

	private void init() {
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setTextSize(EpgFontManager.GetInstance().getTitleSize());

		userId_label = (TextView) findViewById(R.id.userId_label);
		userId_label.setTextSize(EpgFontManager.GetInstance().getButtonSize());
		price_label = (TextView) findViewById(R.id.price_label);
		price_label.setTextSize(EpgFontManager.GetInstance().getButtonSize());
		service_label = (TextView) findViewById(R.id.service_label);
		service_label.setTextSize(EpgFontManager.GetInstance().getButtonSize());

		userId_text = (TextView) findViewById(R.id.userId_text);
		userId_text.setTextSize(EpgFontManager.GetInstance().getButtonSize());
		price_text = (TextView) findViewById(R.id.price_text);
		price_text.setTextSize(EpgFontManager.GetInstance().getButtonSize());
		service_text = (TextView) findViewById(R.id.service_text);
		service_text.setTextSize(EpgFontManager.GetInstance().getButtonSize());

	}

	private void setListener() {
		findViewById(R.id.recharge).setOnClickListener(this);
		findViewById(R.id.recharge_records).setOnClickListener(this);
		findViewById(R.id.order).setOnClickListener(this);
		findViewById(R.id.order_records).setOnClickListener(this);
	}

	private void getUserOrderList() {
		showDialog();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The response is stored in the field before any message is sent, so the handler
				// reads this run's result.
				orderListInfo = AccountManager.GetInstance().getOrderInfo();
				if (orderListInfo == null) {
					ErrorInfo errorInfo = ErrorManager.GetInstance()
							.getErrorMsg("0101200036");
					sendNetFailMessage(errorInfo.getErroeMessageAndCode());
				} else if ("000".equals(orderListInfo.getStatus())) {
					sendMessage(ORDERLISTINFO_SUCCESS);

				} else {
					ErrorInfo errorInfo = ErrorManager.GetInstance()
							.getErrorMsg("0101200037", orderListInfo.getStatus(),
									orderListInfo.getResultdesc());
					sendGetDataFailMessage(errorInfo.getErroeMessageAndCode());
				}
			}
		}).start();

	}

	@Override
	protected void doHandleMessage(Message msg) {
		switch (msg.what) {
		case ORDERLISTINFO_SUCCESS:
			userId_text.setText(orderListInfo.getUid());
			// Balance is an integer in hundredths divided with integer arithmetic, so "2550" shows
			// as 25 followed by the yuan unit.
			price_text.setText(Integer.parseInt(orderListInfo.getBalance()) / 100 + "元");
			List<OrderInfo> orderInfos = orderListInfo.getOrderList();
			if (CollectionUtil.isEmpty(orderInfos)) {
				service_text.setText("您还未订购任何服务");
			} else {
				StringBuffer sb = new StringBuffer();
				sb.append("您已订购");
				for (int i = 0; i < orderInfos.size(); i++) {
					sb.append(orderInfos.get(i).getName());
					sb.append(",");
				}
				// Each name is followed by a comma, then the text is cut at the last comma to drop
				// the trailing one. Orders A and B give the prefix plus "A,B", and the suffix is
				// appended on the next line.
				String string = sb.toString().substring(0,
						sb.lastIndexOf(","));
				service_text.setText(string);
				service_text.append("服务");
			}
			break;
		case ORDERLISTINFO_FAIL:

			// The dialog cannot be cancelled, and its only button finishes the activity, so the
			// user leaves this screen after the failure.
			new TVAlertDialog.Builder(this)
					.setCancelable(false)
					.setDialogContent(orderListInfo.getResultdesc())
					.setPositiveButton(R.string.cs_uicore_common_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).create().show();
			break;

		default:
			break;
		}
	}

	@Override
	protected void execGC() {
		isDestroy = true;
	}

	/**
	 * Each of the four buttons wired in setListener opens its own screen. ChooseActivity is
	 * started without extras, so it lists the account's products rather than one title's.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.recharge) {
			Intent intent = new Intent();
			intent.setClass(this, RechargeActivity.class);
			startActivity(intent);
		} else if (id == R.id.order) {
			Intent intent2 = new Intent();
			intent2.setClass(this, ChooseActivity.class);
			startActivity(intent2);
		} else if (id == R.id.recharge_records) {
			Intent intent3 = new Intent();
			intent3.setClass(this, RechargeRecordActivity.class);
			startActivity(intent3);
		} else if (id == R.id.order_records) {
			Intent intent4 = new Intent();
			intent4.setClass(this, OrderRecordActivity.class);
			startActivity(intent4);
		}

	}

}
