/*
 * Drives a purchase prompt for a film: showPlayHintDialog offers two choices, and each choice
 * shows a progress dialog and starts a worker thread that fetches account data from
 * AccountManager. The thread stores the result in a field (orderInfo, productListInfo) and then
 * posts a message code to the handler. The handler dismisses the progress dialog and then shows an
 * error alert, or builds the single-film pay dialog or the package order dialog from those fields.
 * Construct this helper on a thread with a Looper, normally the UI thread, because the handler
 * binds to that thread's looper.
 */
package com.mirono.epg.model.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.gntv.tv.common.ap.Ad;
import com.gntv.tv.common.ap.AuthManager;
import com.mirono.epg.R;
import com.mirono.epg.accountlib.pay.OrderDialog;
import com.mirono.epg.accountlib.pay.PayDialog;
import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.account.OrderListInfo;
import com.mirono.epg.corelib.model.account.OrderResult;
import com.mirono.epg.corelib.model.account.Product;
import com.mirono.epg.corelib.model.account.ProductListInfo;
import com.mirono.epg.corelib.model.movie.Content;
import com.mirono.epg.corelib.model.movie.Detail;
import com.mirono.epg.corelib.ui.common.TVAlertDialog;
import com.mirono.epg.corelib.ui.common.TVProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class PayDialogHelper {
	/**
	 * Message codes posted from worker threads to the handler; they only need to be distinct from
	 * each other for the switch below.
	 */
	private static final int ACCESS_NET_FAIL = 2;
	private static final int GET_DATA_FAIL = 1;
	private static final int GET_PAYDIALOG_INFO_SUCCESS = 3;
	private static final int GET_ORDERDIALOG_INFO_SUCCESS = 4;
	private static final int GET_PLAYURL_SUCCESS = 5;
	private static final int ORDER_SUCCESS = 6;

	private Activity playActivity = null;
	private Product mCurrentProduct = null;
	private Detail mDetail = null;
	private Content mContent = null;
	private String msg = null;
	private OrderListInfo orderInfo = null;
	private ProductListInfo productListInfo = null;

	private Ad mAd = null;

	private PayDialogHelperListener payDialogHelperListener = null;

	/**
	 * No Looper is passed, so this runs on the constructing thread's looper; every message first
	 * dismisses the progress dialog, so each request ends the spinner whatever its outcome.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			cancelDialog();
			switch (msg.what) {
			case ACCESS_NET_FAIL:
				new TVAlertDialog.Builder(playActivity).setDialogContent(R.string.cs_uicore_common_access_net_fail)
						.setPositiveButton(R.string.cs_uicore_common_ok, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).create().show();
				break;
			case GET_DATA_FAIL:
				// obj carries the server's result description, set through sendMessage(int,
				// String).
				String body = (String) msg.obj;
				new TVAlertDialog.Builder(playActivity).setDialogContent(body)
						.setPositiveButton(R.string.cs_uicore_common_ok, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).create().show();
				break;
			case GET_PAYDIALOG_INFO_SUCCESS:
				// Reached only after getPayDialogInfo stored a non-null orderInfo with status
				// "000"; showPayDialog reads the balance from it.
				showPayDialog();
				break;
			case GET_ORDERDIALOG_INFO_SUCCESS:
				showOrderDialog();
				break;
			case GET_PLAYURL_SUCCESS:

				break;
			case ORDER_SUCCESS:

				break;
			}
			super.handleMessage(msg);
		}

	};
	private TVProgressDialog progressDialog = null;
	
	/**
	 * showPayDialog dereferences detail, currentProduct and content, so these must be non-null
	 * before the single-film path is chosen.
	 */
	public PayDialogHelper(Activity activity, Detail detail,
			Product currentProduct, Content content, String msg) {
		this.playActivity = activity;
		this.mDetail = detail;
		this.mCurrentProduct = currentProduct;
		this.mContent = content;
		this.msg = msg;
	}

	public void setPayDialogHelperListener(
			PayDialogHelperListener payDialogHelperListener) {
		this.payDialogHelperListener = payDialogHelperListener;
	}

	/**
	 * The positive button starts the single-film flow and the negative button the package flow;
	 * msg is the prompt text given to the constructor.
	 */
	public void showPlayHintDialog() {
		new TVAlertDialog.Builder(playActivity).setDialogContent(msg).setPositiveButton("购买单片", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				getPayDialogInfo();
			}
		}).setNegativeButton("购买套餐", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				getOrderDialogInfo();

			}
		}).create().show();
	}

	private void showPayDialog() {
		// The fee is parsed and divided by 100 with integer division, so "1250" becomes "12" and
		// "99" becomes "0"; a non-numeric fee throws NumberFormatException on the UI thread.
		String fee = mCurrentProduct.getFee();
		String imgUrl = AccountManager.GetInstance().getMobilePayUrl(mDetail.getMid(),
				mContent.getContentIndex(), mContent.getFid(),
				String.valueOf(Integer.parseInt(fee) / 100), mDetail.getFilmName(),
				mCurrentProduct.getPid(), mCurrentProduct.getPtype(), mDetail.getMType());
		// Round-tripping the balance through parseInt normalises it, e.g. "0050" becomes "50", and
		// it throws on a non-numeric balance.
		new PayDialog.Builder(playActivity).setContent(
				AuthManager.GetInstance().getUser().getUid(),
				String.valueOf(Integer.parseInt(orderInfo.getBalance())), mCurrentProduct, imgUrl)
				.setPositiveButton("余额支付", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						pay();
					}
				}).setCancelButton("取消购买", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).setNegativeButton("购买成功", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						operateSuccess();
					}
				}).create(0.85, 0.84).show();
	}

	private void showOrderDialog() {
		// Only the first two products get an order URL: five products give len 2, one gives 1, and
		// an empty list skips the loop and leaves urls empty.
		int len = productListInfo.getProductList().size();
		if (len > 2) {
			len = 2;
		}
		List<String> urls=new ArrayList<String>();
		for(int i=0;i<len;i++){
			String fee = productListInfo.getProductList().get(i).getFee();
			String url=AccountManager.GetInstance().getMobileOrderUrl(String.valueOf(Integer.parseInt(fee) / 100), 
					productListInfo.getProductList().get(i).getName(),
					productListInfo.getProductList().get(i).getPid(),
					productListInfo.getProductList().get(i).getPtype());
			urls.add(url);
		}
		new OrderDialog.Builder(playActivity).setContent(
				AuthManager.GetInstance().getUser().getUid(),
				String.valueOf(Integer.parseInt(orderInfo.getBalance())),
				productListInfo.getProductList(),urls).setPositiveButton("余额支付",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The which value from OrderDialog indexes the full product list, which
						// can be longer than urls.
						order(productListInfo.getProductList().get(which));
					}
				})
				.setCancelButton("取消支付", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).setNegativeButton("购买成功", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						operateSuccess();
					}
				}).create(0.85, 0.84).show();
	}

	/**
	 * 获取账户信息
	 */
	private void getPayDialogInfo() {
		showDialog();
		// orderInfo is assigned before any message is posted, so the handler can read it. A null
		// result is reported as a network failure; a status other than "000" shows the server's
		// description.
		new Thread() {
			public void run() {
				orderInfo = AccountManager.GetInstance().getOrderInfo();
				if (orderInfo == null) {
					sendNetFailMessage();
				} else {
					if ("000".equals(orderInfo.getStatus())) {
						sendMessage(GET_PAYDIALOG_INFO_SUCCESS);
					} else {
						sendMessage(GET_DATA_FAIL, orderInfo.getResultdesc());
					}
				}
			};
		}.start();
	}

	private void getOrderDialogInfo() {
		showDialog();
		new Thread() {
			public void run() {
				orderInfo = AccountManager.GetInstance().getOrderInfo();
				if (orderInfo == null) {
					sendNetFailMessage();
				} else {
					if ("000".equals(orderInfo.getStatus())) {
						// The product list is fetched only after the order info succeeds, and it
						// uses "0" as its success status; either fetch returning null becomes
						// ACCESS_NET_FAIL.
						productListInfo = AccountManager.GetInstance()
								.getUserProduct();
						if (productListInfo == null) {
							sendNetFailMessage();
						} else {
							if ("0".equals(productListInfo.getStatus())) {
								sendMessage(GET_ORDERDIALOG_INFO_SUCCESS);
							} else {
								sendMessage(GET_DATA_FAIL,
										productListInfo.getResultdesc());
							}
						}
					} else {
						sendMessage(GET_DATA_FAIL, orderInfo.getResultdesc());
					}
				}
			};
		}.start();

	}

	private void order(final Product product) {
		showDialog();
		new Thread() {
			public void run() {
				// A successful order posts ORDER_SUCCESS, and the handler then only dismisses the
				// progress dialog.
				OrderResult orderResult = AccountManager.GetInstance().order(product);
				if (orderResult == null) {
					sendNetFailMessage();
				} else {
					if ("000".equals(orderResult.getStatus())) {
						sendMessage(ORDER_SUCCESS);
					} else {
						sendMessage(GET_DATA_FAIL, orderResult.getResultDesc());
					}
				}
			};
		}.start();
	}

	private void pay() {
	}

	private void operateSuccess() {
	}

	private void sendMessage(int what) {
		Message msg = Message.obtain();
		msg.what = what;
		handler.sendMessage(msg);
	}

	private void sendMessage(int what, String body) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = body;
		handler.sendMessage(msg);
	}

	protected void sendNetFailMessage() {
		Message msg = Message.obtain();
		msg.what = ACCESS_NET_FAIL;
		handler.sendMessage(msg);
	}
	
	private void showDialog() {
		// One lazily created dialog serves every request; cancelDialog nulls it so the next call
		// builds a fresh one. If requests overlap, the first reply dismisses the spinner for all
		// of them.
		if (progressDialog == null) {
			progressDialog = new TVProgressDialog(playActivity);
		}
		progressDialog.show();
	}

	private void cancelDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public interface PayDialogHelperListener {
		void onFisish();
	}

}
