/*
 * Drives a purchase screen with two payment tabs: a QR-code panel and an account-balance panel,
 * each a fragment placed in the same content_layout container. The price and item fields come from
 * the launching intent. onCreate builds the views and the QR panel first, then getData starts two
 * worker threads: one fetches the QR image URL and one fetches the account's order info, including
 * the balance. Each worker stores its result in a field and posts a message code, and
 * doHandleMessage then fills whichever panel exists. Paying from the balance runs order() on
 * another worker, and a successful order returns RESULT_OK and closes the screen.
 */
package com.mirono.epg.accountlib.buy;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.gntv.tv.common.utils.LogUtil;
import com.mirono.epg.accountlib.R;
import com.mirono.epg.accountlib.myaccount.RechargeBalanceFragment;
import com.mirono.epg.accountlib.myaccount.RechargeCardFragment;
import com.mirono.epg.accountlib.myaccount.RechargeQRFragment;
import com.mirono.epg.accountlib.myaccount.RechargeQRRFragment;
import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.account.OrderListInfo;
import com.mirono.epg.corelib.model.account.OrderResult;
import com.mirono.epg.corelib.model.account.RechargeResult;
import com.mirono.epg.corelib.model.error.ErrorInfo;
import com.mirono.epg.corelib.model.error.ErrorManager;
import com.mirono.epg.corelib.model.message.MessageManager;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.EpgFontManager;
import com.mirono.epg.corelib.ui.common.TVAlertDialog;
import com.mirono.epg.corelib.ui.view.InteractionTabView;

public class PayActivity extends BaseActivity {

	private InteractionTabView cardTabView = null;

	private TextView title_tv = null;

	private FragmentManager fragmentManager = null;

	/**
	 * Each panel is created on its first show and then reused by later show and hide calls, so
	 * there is at most one instance of each kind.
	 */
	private RechargeBalanceFragment rechargeBalanceFragment = null;
	private RechargeQRRFragment rechargeQRRFragment = null;
	private RechargeCardFragment rechargeCardFragment = null;
	private RechargeQRFragment rechargeQRFragment = null;

	private RechargeResult rechargeResult = null;

	private OrderListInfo orderListInfo = null;

	private int currentIndex = 0;

	/**
	 * Price is a string in hundredths. Every use parses it and divides by 100 with integer
	 * truncation, so "1999" becomes 19.
	 */
	private String price = null;

	/**
	 * Selects which AccountManager calls getQRUrl and order() make: true passes mid, sid, fid and
	 * related fields, false passes the package fields pid, ptype, pname or startTime.
	 */
	private boolean isDandian = false;

	private String mid = "";
	private String fid = "";
	private String sid = "";
	private String filmname = "";
	private String pid = "";
	private String ptype = "";
	private String mtype = "";
	private String startTime = "";
	private String pname = "";

	/**
	 * Message codes posted from the worker threads and dispatched in doHandleMessage;
	 * ORDERLISTINFO_FAIL is accepted there but does nothing.
	 */
	public static final int ORDERLISTINFO_SUCCESS = 1;
	public static final int ORDERLISTINFO_FAIL = 2;

	public static final int GET_QRURL_SUCCESS = 3;
	public static final int GET_ORDER_SUCCESS = 4;

	/**
	 * Written by the getQRUrl worker and read in doHandleMessage after GET_QRURL_SUCCESS.
	 */
	private String qrImgUrl = null;

	private OrderResult orderResult = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_movies_buy);
		// init must run first because it creates fragmentManager and the QR panel that getData's
		// results are delivered to.
		init();
		getData();
	}

	private void getData() {
		isDandian = getIntent().getBooleanExtra("isDandian", false);
		price = getIntent().getStringExtra("price");
		mid = getIntent().getStringExtra("mid");
		fid = getIntent().getStringExtra("fid");
		sid = getIntent().getStringExtra("sid");
		mtype = getIntent().getStringExtra("mtype");
		filmname = getIntent().getStringExtra("filmname");
		pid = getIntent().getStringExtra("pid");
		ptype = getIntent().getStringExtra("ptype");
		pname = getIntent().getStringExtra("pname");
		startTime = getIntent().getStringExtra("startTime");
		// Every later step parses price as an integer, so an empty or missing price closes the
		// screen before any request starts.
		if (TextUtils.isEmpty(price)) {
			finish();
		} else {
			getQRUrl();
			getUserOrderList();
		}
	}

	private void init() {
		cardTabView = (InteractionTabView) findViewById(R.id.cardTabView);
		cardTabView.setCardTabViewListener(new InteractionTabView.CardTabViewListener() {

			@Override
			public void OnItemClick(int id) {
				// The first tab pays by QR, the second from the balance, which is loaded again
				// once the balance panel is attached.
				if (id == 0) {
					hideBalanceRecharge();
					showQRRFragment();
				} else {
					hideQRRRecharge();
					showBalanceRecharge();
					fragmentManager.executePendingTransactions();
					// If the order-info request from getData finished before this tab was first
					// opened, it found no balance panel to fill, so this request is what populates
					// the new panel.
					getUserOrderList();
				}
			}
		});
		title_tv = (TextView) findViewById(R.id.title_tv);
		setTextViewSize(title_tv, EpgFontManager.GetInstance().getTitleSize());
		fragmentManager = getFragmentManager();

		MessageManager.GetInstance().getCardPurchaseInfo(PayActivity.this);

		// The QR tab is the default, and showing it here makes rechargeQRRFragment non-null before
		// getQRUrl's result can arrive.
		showQRRFragment();

	}
	private void setTextViewSize(TextView t,int size){
		t.setTextSize(size);
	}
	private void showBalanceRecharge() {
		// Adds the panel to content_layout on first use and only shows it afterwards. The other
		// show and hide pairs below follow the same pattern for their own panel.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (rechargeBalanceFragment == null) {
			rechargeBalanceFragment = new RechargeBalanceFragment();
			ft.add(R.id.content_layout, rechargeBalanceFragment);
		} else {
			ft.show(rechargeBalanceFragment);
		}
		ft.commit();
	}

	@SuppressWarnings("unused")
	private void hideBalanceRecharge() {
		if (rechargeBalanceFragment != null) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.hide(rechargeBalanceFragment);
			ft.commit();
		}
	}

	private void showCardRecharge() {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (rechargeCardFragment == null) {
			rechargeCardFragment = new RechargeCardFragment();
			ft.add(R.id.content_layout, rechargeCardFragment);
		} else {
			ft.show(rechargeCardFragment);
		}
		ft.commit();
	}

	private void hideCardRecharge() {
		if (rechargeCardFragment != null) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.hide(rechargeCardFragment);
			ft.commit();
		}
	}

	private void showQRRFragment() {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (rechargeQRRFragment == null) {
			rechargeQRRFragment = new RechargeQRRFragment();
			ft.add(R.id.content_layout, rechargeQRRFragment);
		} else {
			ft.show(rechargeQRRFragment);
		}
		ft.commit();
	}

	private void hideQRRRecharge() {
		if (rechargeQRRFragment != null) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.hide(rechargeQRRFragment);
			ft.commit();
		}
	}

	private void showQRFragment() {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (rechargeQRFragment == null) {
			rechargeQRFragment = new RechargeQRFragment();
			ft.add(R.id.content_layout, rechargeQRFragment);
		} else {
			ft.show(rechargeQRFragment);
		}
		ft.commit();
	}

	private void hideQRRecharge() {
		if (rechargeQRFragment != null) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.hide(rechargeQRFragment);
			ft.commit();
		}
	}

	@Override
	protected void doHandleMessage(Message msg) {
		switch (msg.what) {
		case ORDERLISTINFO_SUCCESS:
			if (rechargeBalanceFragment != null) {
				// Balance is also in hundredths and is shown in whole units, so "2599" becomes
				// "25元".
				rechargeBalanceFragment.setBalance(Integer.parseInt(orderListInfo.getBalance()) / 100 + "元");
				rechargeBalanceFragment.setId(orderListInfo.getUid());
				rechargeBalanceFragment.setPrice(Integer.parseInt(price) / 100 + "元");
				rechargeBalanceFragment.setRechargeBalanceFragmentListener(new RechargeBalanceFragment.RechargeBalanceFragmentListener() {

					@Override
					public void pay() {
						// Compares truncated whole units, not raw hundredths. A balance of 1950
						// against a price of 1999 gives 19 < 19, which is false, so the order goes
						// ahead. A balance of 1999 against 2000 gives 19 < 20, which shows the
						// dialog pointing to QR payment.
						if (Integer.parseInt(orderListInfo.getBalance()) / 100 < Integer.parseInt(price) / 100) {
							new TVAlertDialog.Builder(PayActivity.this).setDialogContent("余额不足，请选择二维码支付").setPositiveButton(R.string.cs_uicore_common_ok, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}).create().show();
						} else {
							order();
						}
					}
				});
			}
			break;
		case ORDERLISTINFO_FAIL:
			break;
		case GET_ORDER_SUCCESS:
			// A confirmed order hands RESULT_OK back to the caller and closes the screen.
			setResult(RESULT_OK);
			finish();
			break;
		case GET_QRURL_SUCCESS:
			if (rechargeQRRFragment != null) {
				rechargeQRRFragment.setImageQR(qrImgUrl);
				rechargeQRRFragment.setPrice(Integer.parseInt(price) / 100 + "元");
				rechargeQRRFragment.setPackageType(pname);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void execGC() {

	}

	private void getUserOrderList() {
		showDialog();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs off the main thread; the result is kept in orderListInfo for
				// doHandleMessage to read.
				orderListInfo = AccountManager.GetInstance().getOrderInfo();
				if (orderListInfo == null) {
					// A null result is reported as a network failure, with the error text looked
					// up by its code.
					ErrorInfo errorInfo = ErrorManager.GetInstance().getErrorMsg("0101200036");
					sendNetFailMessage(errorInfo.getErroeMessageAndCode());
				} else {
					sendMessage(ORDERLISTINFO_SUCCESS);
				}
			}
		}).start();
	}

	private void getQRUrl() {
		showDialog();
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (isDandian) {
					// The price goes to the server as a whole-unit string, so "1999" is sent as
					// "19".
					qrImgUrl = AccountManager.GetInstance().getMobilePayUrl(mid, sid, fid, String.valueOf(Integer.parseInt(price) / 100), filmname, pid, ptype, mtype);
				} else {
					qrImgUrl = AccountManager.GetInstance().getMobileOrderUrl(String.valueOf(Integer.parseInt(price) / 100), pname, pid, ptype);
				}
				LogUtil.d("getQRUrl---> " + qrImgUrl);
				sendMessage(GET_QRURL_SUCCESS);
			}
		}).start();
	}

	public void order() {
		showDialog();
		new Thread() {

			@Override
			public void run() {
				if (isDandian) {
					// The two branches call different order overloads: per item with mid, sid, fid
					// and pid, or per package with pid, ptype and startTime.
					orderResult = AccountManager.GetInstance().order(mid, sid, fid, pid);
				} else {
					orderResult = AccountManager.GetInstance().order(pid, ptype, startTime);
				}
				LogUtil.d("orderResult.getStatus()----->>" + (orderResult == null ? null : orderResult.getStatus()));
				// A missing result counts as a network failure, while a result with an unaccepted
				// status is reported as a data failure that carries its status and description.
				if (orderResult == null) {
					ErrorInfo errorInfo = ErrorManager.GetInstance().getErrorMsg("0101200044");
					sendNetFailMessage(errorInfo.getErroeMessageAndCode());
				} else if (!orderResult.getStatus().equals("000") && !orderResult.getStatus().equals("011") && !orderResult.getStatus().equals("0")) {
					// statuses 000, 011 and 0 count as a successful order
					ErrorInfo errorInfo = ErrorManager.GetInstance().getErrorMsg("0101200045", orderResult.getStatus(), orderResult.getResultDesc());
					sendGetDataFailMessage(errorInfo.getErroeMessageAndCode());
				} else {
					sendMessage(GET_ORDER_SUCCESS);
				}
			};
		}.start();
	}
}
