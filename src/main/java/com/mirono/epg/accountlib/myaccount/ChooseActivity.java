/*
 * Lets the user pick a product to buy, either from the account's product list or from the products
 * offered for one media title. onCreate reads the title identifiers from the launching intent and
 * starts a background fetch. A missing "mid" selects the account list; otherwise play info for
 * that title is fetched. The worker stores its result in shared fields and posts a message code,
 * and doHandleMessage filters the products into ProductView. Choosing an item opens PayActivity,
 * and this screen closes when payment returns RESULT_OK.
 */
package com.mirono.epg.accountlib.myaccount;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.gntv.tv.common.ap.AuthManager;
import com.mirono.epg.accountlib.R;
import com.mirono.epg.accountlib.buy.PayActivity;
import com.mirono.epg.accountlib.pay.OrderDialog;
import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.account.OrderResult;
import com.mirono.epg.corelib.model.account.Product;
import com.mirono.epg.corelib.model.account.ProductListInfo;
import com.mirono.epg.corelib.model.error.ErrorInfo;
import com.mirono.epg.corelib.model.error.ErrorManager;
import com.mirono.epg.corelib.model.play.PlayInfo;
import com.mirono.epg.corelib.model.play.PlayManager;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.EpgFontManager;
import com.mirono.epg.corelib.ui.common.TVAlertDialog;
import com.mirono.epg.corelib.ui.view.ProductItem;
import com.mirono.epg.corelib.ui.view.ProductView;

import java.util.ArrayList;
import java.util.List;

public class ChooseActivity extends BaseActivity implements ProductView.SelectedListener {

	private TextView title_tv = null;

	private TextView title_phone_tv = null;

	private ProductView productView = null;

	private List<Product> products = null;

	private ProductListInfo productListInfo;

	/**
	 * The item last chosen in selectedItem; its pid, bargain price, type, name and start time are
	 * copied into the PayActivity intent.
	 */
	private ProductItem currntProductItem;

	private OrderResult orderResult;

	private static final int PRODUCT_SUCCESS = 1;

	private static final int ORDER_SUCCESS = 5;

	/**
	 * Set to true in doHandleMessage when any listed product has isOrder "1"; nothing shown sets
	 * it back to false, so it stays true across reloads.
	 */
	private boolean hasOrder = false;

	private String mid = "";

	private String fid = "";

	private String sid = "";

	private String mtype = "";

	private String cdntype = "";

	private String cpid = "";

	private String filmname = "";

	/**
	 * Passed to PayActivity; true only when a media id is present and the index reported by
	 * ProductView equals the chosen item's pid.
	 */
	private boolean isDandian = false;

	/**
	 * Filled by the worker thread only when a media id is present; its product list then replaces
	 * the account's list.
	 */
	private PlayInfo playInfo = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_movies_choose);
		// init must run before getData: the fetch started by getData ends in doHandleMessage,
		// which writes into productView.
		init();
		getData();
		productView.setListener(this);
	}

	private void getData() {
		// getStringExtra yields null for a missing extra, and TextUtils.isEmpty treats null as
		// empty. Launching without "mid", as MyAccountActivity does, therefore takes the account
		// product path.
		mid = getIntent().getStringExtra("mid");
		fid = getIntent().getStringExtra("fid");
		sid = getIntent().getStringExtra("sid");
		mtype = getIntent().getStringExtra("mtype");
		cdntype = getIntent().getStringExtra("cdntype");
		cpid = getIntent().getStringExtra("cpid");
		filmname = getIntent().getStringExtra("filmname");
		getUserProductList();
	}

	private void init() {
		productView = (ProductView) findViewById(R.id.productView);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setTextSize(EpgFontManager.GetInstance().getTitleSize());
		title_phone_tv = (TextView) findViewById(R.id.title_phone_tv);
		title_phone_tv.setTextSize(EpgFontManager.GetInstance().getButtonSize());
	}

	private void getUserProductList() {
		showDialog();
		// Network calls run off the UI thread. productListInfo, playInfo and products are written
		// here before the message is sent, so the handler reads the values this run produced.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(mid)) {
					productListInfo = AccountManager.GetInstance()
							.getUserProduct();
				} else {
					playInfo = PlayManager.GetInstance().getPlayInfo(mid, fid,
							sid, mtype, cdntype, cpid);
				}
				if (TextUtils.isEmpty(mid)) {
					// An empty account list is treated like a null response and reported as a
					// network failure before the status is checked; the play-info branch has no
					// such size check.
					if (productListInfo != null
							&& productListInfo.getProductList().size() > 0) {
						// Status "0" means success; any other status is reported with the server's
						// status and description merged into the error text.
						if (productListInfo.getStatus().equals("0")) {

							products = productListInfo.getProductList();
							sendMessage(PRODUCT_SUCCESS);
						} else {
							ErrorInfo errorInfo = ErrorManager.GetInstance()
									.getErrorMsg("0101200041",
											productListInfo.getStatus(),
											productListInfo.getResultdesc());
							sendGetDataFailMessage(errorInfo
									.getErroeMessageAndCode());
						}
					} else {
						ErrorInfo errorInfo = ErrorManager.GetInstance()
								.getErrorMsg("0101200040");
						sendNetFailMessage(errorInfo.getErroeMessageAndCode());
					}
				} else {
					if (playInfo != null) {
						// Same success rule as the account branch, but the failure text uses the
						// play info's order description.
						if (playInfo.getStatus().equals("0")) {

							products = playInfo.getProductList();
							sendMessage(PRODUCT_SUCCESS);
						} else {
							ErrorInfo errorInfo = ErrorManager.GetInstance()
									.getErrorMsg("0101200041",
											playInfo.getStatus(),
											playInfo.getOrderDescription());
							sendGetDataFailMessage(errorInfo
									.getErroeMessageAndCode());
						}
					} else {
						ErrorInfo errorInfo = ErrorManager.GetInstance()
								.getErrorMsg("0101200040");
						sendNetFailMessage(errorInfo.getErroeMessageAndCode());
					}
				}
			}
		}).start();
	}

	@Override
	protected void execGC() {

	}

	@Override
	public void selectedItem(final ProductItem productItem, String index) {
		currntProductItem = productItem;
		// With a media id, the purchase is flagged when the index equals the item's pid; for
		// example, index "P1" with pid "P1" gives true. Without a media id the flag is always
		// false.
		if (!TextUtils.isEmpty(mid)) {
			if (index.equals(productItem.pid)) {
				isDandian = true;
			} else {
				isDandian = false;
			}
		} else {
			isDandian = false;
		}
		Intent intent = new Intent();
		intent.setClass(this, PayActivity.class);
		intent.putExtra("isDandian", isDandian);
		intent.putExtra("price", currntProductItem.barginPrice);
		intent.putExtra("mid", mid);
		intent.putExtra("fid", fid);
		intent.putExtra("sid", sid);
		intent.putExtra("mtype", mtype);
		intent.putExtra("filmname", filmname);
		intent.putExtra("pid", currntProductItem.pid);
		intent.putExtra("ptype", currntProductItem.pType);
		intent.putExtra("pname", currntProductItem.name);
		intent.putExtra("startTime", currntProductItem.startTime);

		// The request code is not checked in onActivityResult; only the result code decides what
		// happens.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK from PayActivity closes this screen. Any other result keeps the list open so
		// another product can be chosen.
		if (resultCode == RESULT_OK) {
			finish();
		}
	}

	/**
	 * Builds a QR ordering dialog for one item from the product list of whichever source applies,
	 * returning early if that source or its list is null.
	 */
	private void showOrderQRDialog(final ProductItem productItem) {
		List<Product> products;
		if (TextUtils.isEmpty(mid)) {
			if (productListInfo == null
					|| productListInfo.getProductList() == null) {
				return;
			} else {
				products = productListInfo.getProductList();
			}
		} else {
			if (playInfo == null || playInfo.getProductList() == null) {
				return;
			} else {
				products = playInfo.getProductList();
			}
		}
		int len = products.size();

		// At most two order URLs are built, one for each leading product, so five products yield
		// two URLs. Each URL uses that product's fee but the chosen item's name, pid and type.
		if (len > 2) {
			len = 2;
		}
		List<String> urls = new ArrayList<String>();
		for (int i = 0; i < len; i++) {
			String fee = products.get(i).getFee();
			// Fee is held in hundredths and divided with integer arithmetic, so "1550" is passed
			// as "15".
			String url = AccountManager.GetInstance().getMobileOrderUrl(
					String.valueOf((Integer.parseInt(fee) / 100)),
					productItem.name, productItem.pid, productItem.pType);
			urls.add(url);
		}
		// The dialog lists only the chosen item, wrapped as a one-element Product list with its
		// bargain price as the fee.
		List<Product> ps = new ArrayList<Product>();
		Product p = new Product();
		p.setPid(productItem.pid);
		p.setPtype(productItem.pType);
		p.setName(productItem.name);
		p.setFee(productItem.barginPrice);
		ps.add(p);
		new OrderDialog.Builder(this)
				.setContent(AuthManager.GetInstance().getUser().getUid(), null,
						ps, urls)
				.setPositiveButton("余额支付", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setCancelButton("取消支付", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).setNegativeButton("购买成功", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create(0.85, 0.84).show();
	}

	@Override
	protected void doHandleMessage(Message msg) {
		switch (msg.what) {
		case PRODUCT_SUCCESS:
			int len = products.size();
			List<ProductItem> items = new ArrayList<ProductItem>();
			List<String> ids = AccountManager.GetInstance()
					.getCooprationProductIdList();
			for (int i = 0; i < len; i++) {
				// Products whose name contains any of three fixed substrings are dropped before
				// any other rule applies.
				if (!products.get(i).getName().contains("多空")
						&& !products.get(i).getName().contains("赢家")
						&& !products.get(i).getName().contains("胜券")) {
					// With no cooperation id list every product is shown. With a list, a
					// cooperation login still shows all products; otherwise products whose pid is
					// in the list are hidden. For example, ids ["P2"] without a cooperation login
					// shows P1 but not P2.
					if (ids == null) {
						ProductItem item = new ProductItem();
						item.name = products.get(i).getName();
						item.isOrder = products.get(i).getIsOrder();
						item.usefulLife = products.get(i).getUsefulLife();
						item.originalPrice = products.get(i).getCostFee();
						item.barginPrice = products.get(i).getFee();
						item.startTime = products.get(i).getStartTime();
						item.stopTime = products.get(i).getStopTime();
						item.pid = products.get(i).getPid();
						item.pType = products.get(i).getPtype();
						item.cancelOrder = products.get(i).getCancelOrder();
						item.userOrder = products.get(i).getUserOrder();
						if ("1".equals(products.get(i).getIsOrder())) {
							hasOrder = true;
						}
						items.add(item);
					} else if (AccountManager.GetInstance()
							.isCooprationLogin()) {
						ProductItem item = new ProductItem();
						item.name = products.get(i).getName();
						item.isOrder = products.get(i).getIsOrder();
						item.usefulLife = products.get(i).getUsefulLife();
						item.originalPrice = products.get(i).getCostFee();
						item.barginPrice = products.get(i).getFee();
						item.startTime = products.get(i).getStartTime();
						item.stopTime = products.get(i).getStopTime();
						item.pid = products.get(i).getPid();
						item.pType = products.get(i).getPtype();
						item.cancelOrder = products.get(i).getCancelOrder();
						item.userOrder = products.get(i).getUserOrder();
						if ("1".equals(products.get(i).getIsOrder())) {
							hasOrder = true;
						}
						items.add(item);
					} else {
						if (!ids.contains(products.get(i).getPid())) {
							ProductItem item = new ProductItem();
							item.name = products.get(i).getName();
							item.isOrder = products.get(i).getIsOrder();
							item.usefulLife = products.get(i).getUsefulLife();
							item.originalPrice = products.get(i).getCostFee();
							item.barginPrice = products.get(i).getFee();
							item.startTime = products.get(i).getStartTime();
							item.stopTime = products.get(i).getStopTime();
							item.pid = products.get(i).getPid();
							item.pType = products.get(i).getPtype();
							item.cancelOrder = products.get(i).getCancelOrder();
							item.userOrder = products.get(i).getUserOrder();
							if ("1".equals(products.get(i).getIsOrder())) {
								hasOrder = true;
							}
							items.add(item);
						}
					}
				}
			}
			productView.setData(items);

			break;
		case ORDER_SUCCESS:
			// Shows the order result's description; confirming starts a fresh background fetch of
			// the product list.
			new TVAlertDialog.Builder(this)
					.setDialogContent(orderResult.getResultDesc())
					.setPositiveButton(R.string.cs_uicore_common_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									getUserProductList();

								}
							}).create().show();
			break;
		default:
			break;
		}
	}

}
