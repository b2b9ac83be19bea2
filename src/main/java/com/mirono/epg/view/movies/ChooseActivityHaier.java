/*
 * Builds one purchasable product from the launching intent's extras, shows it in a ProductView and
 * sends the picked product to PayActivity. onCreate finds the views, copies the extras and starts
 * a worker thread that checks them and posts PRODUCT_SUCCESS. doHandleMessage then filters and
 * maps the products into ProductItem rows on the handler thread. A pick reaches selectedItem,
 * which starts PayActivity for a result, and a RESULT_OK return closes this screen. order() runs
 * an order or cancel call off the main thread and, when the status is accepted, shows the result
 * text and reloads the list.
 */
package com.mirono.epg.view.movies;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.gntv.tv.common.utils.LogUtil;
import com.mirono.epg.R;
import com.mirono.epg.accountlib.buy.PayActivity;
import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.account.OrderResult;
import com.mirono.epg.corelib.model.account.Product;
import com.mirono.epg.corelib.model.error.ErrorInfo;
import com.mirono.epg.corelib.model.error.ErrorManager;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.EpgFontManager;
import com.mirono.epg.corelib.ui.common.TVAlertDialog;
import com.mirono.epg.corelib.ui.view.ProductItem;
import com.mirono.epg.corelib.ui.view.ProductView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements SelectedListener so that ProductView reports picks to selectedItem once onCreate
 * registers this activity.
 */
public class ChooseActivityHaier extends BaseActivity implements
		ProductView.SelectedListener {

	private TextView title_tv = null;
	private TextView title_phone_tv = null;
	private ProductView productView = null;

	/**
	 * Message codes posted by the worker threads through sendMessage and dispatched in
	 * doHandleMessage.
	 */
	private final static int PRODUCT_SUCCESS = 1;
	private final static int ORDER_SUCCESS = 5;
	
	/**
	 * Written by the worker thread in getUserProductList and read in doHandleMessage after
	 * PRODUCT_SUCCESS arrives, so it is null until the first load succeeds.
	 */
	private List<Product> products = null;
	private OrderResult orderResult;
	private ProductItem currntProductItem;
	
	private String content = "";
	/**
	 * Becomes true when any shown product has isOrder "1" and is never cleared in this class.
	 */
	private boolean hasOrder = false;
	
	/**
	 * getStringExtra returns null for absent keys, so after getData these fields may be null
	 * despite their "" initializers.
	 */
	private String mid = "";
	private String fid = "";
	private String sid = "";
	private String mtype = "";
	private String cdntype = "";
	private String cpid = ""; 
	private String filmname = "";
	private String usefullife = "";
	private String fee = "";
	private String pType = "";
	private String pid = "";
	private String costfee = "";
	
	/**
	 * Recomputed on every pick in selectedItem and passed to PayActivity.
	 */
	private boolean isDandian = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_movies_choose_haier);
		// init must run before getData because the load posts a message whose handler uses
		// productView, which init looks up.
		init();
		getData();
		productView.setListener(this);
	}
	
	private void getData(){
		mid = getIntent().getStringExtra("mid");
		fid = getIntent().getStringExtra("fid");
		sid = getIntent().getStringExtra("sid");
		mtype = getIntent().getStringExtra("mtype");
		cdntype = getIntent().getStringExtra("cdntype");
		cpid = getIntent().getStringExtra("cpid");
		filmname = getIntent().getStringExtra("filmname");
		usefullife = getIntent().getStringExtra("usefullife");
		fee = getIntent().getStringExtra("fee");
		pType = getIntent().getStringExtra("ptype");
		pid = getIntent().getStringExtra("pid");
		costfee = getIntent().getStringExtra("costfee");
		// The load starts only after every field has been copied, because its worker thread reads
		// them.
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
		new Thread(new Runnable() {
			@Override
			public void run() {
				// TextUtils.isEmpty treats null as empty, so a missing fee, film name or useful
				// life takes the error path. pid, ptype and costfee are not checked.
				if (TextUtils.isEmpty(usefullife)
						|| TextUtils.isEmpty(fee)
						|| TextUtils.isEmpty(filmname)) {
					ErrorInfo errorInfo = ErrorManager.GetInstance()
							.getErrorMsg("0101200040");
					sendNetFailMessage(errorInfo.getErroeMessageAndCode());
				}else{
					Product product = new Product();
					product.setFee(fee);
					product.setName(filmname);
					product.setUsefulLife(usefullife);
					// The product is built locally and marked as not yet ordered ("0").
					product.setIsOrder("0");
					product.setPid(pid);
					product.setPtype(pType);
					product.setCostFee(costfee);
					// Each reload replaces the list with a new one-element list instead of
					// appending to the old one.
					products = new ArrayList<Product>();
					products.add(product);
					sendMessage(PRODUCT_SUCCESS);
				}
			}
		}).start();
	}

	@Override
	protected void doHandleMessage(Message msg) {
		switch (msg.what) {
		case PRODUCT_SUCCESS:
			// Every product whose name contains any of three fixed substrings is skipped, and
			// every other product is copied field by field into a ProductItem. If the cooperation
			// id list is null, all of those products are shown. If it is non-null and the user is
			// logged in through cooperation, all are shown too. Otherwise products whose pid is in
			// the list are hidden. Example: with ids ["p1"] and no cooperation login, pid "p1" is
			// dropped and pid "p2" is shown.
			int len = products.size();
			List<ProductItem> items = new ArrayList<ProductItem>();;
			// Fetched once per message, so one list applies to every product in this pass.
			List<String> ids = AccountManager.GetInstance().getCooprationProductIdList();
			for (int i = 0; i < len; i++) {
				if (products.get(i).getName().contains("多空") 
						|| products.get(i).getName().contains("赢家")
						|| products.get(i).getName().contains("胜券")) {
					continue;
				}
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
				} else {
					if (AccountManager.GetInstance().isCooprationLogin()) {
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
			// Receives an empty list if every product was filtered out.
			productView.setData(items);
			break;
		case ORDER_SUCCESS:
			// orderResult was set by the order() worker before it posted this message. Pressing OK
			// reloads the product list through getUserProductList.
			new TVAlertDialog.Builder(ChooseActivityHaier.this).setDialogContent(orderResult.getResultDesc())
					.setPositiveButton(R.string.cs_uicore_common_ok,new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							getUserProductList();
						}
					}).create().show();
			break;
		}
	}

	@Override
	protected void execGC() {
	}

	// 订购
	public void order(final ProductItem productItem) {
		// Runs on a worker thread. For an item with isOrder "1", it cancels when cancelOrder is
		// "1" and otherwise orders again with the item's start time. isOrder, and cancelOrder in
		// that branch, are called with equals directly, so they must be non-null.
		showDialog();
		new Thread() {
			public void run() {
				if (productItem.isOrder.equals("1")) {
					if (productItem.cancelOrder.equals("1")) {
						orderResult = AccountManager.GetInstance().cancelOrder(productItem.pid,
								productItem.pType);
					} else {
						orderResult = AccountManager.GetInstance().order(productItem.pid,
								productItem.pType, productItem.startTime);
					}
				}
				// A null result is reported as a generic network failure. Either of two status
				// codes counts as accepted, and any other status shows the server's description
				// text.
				if (orderResult == null) {
					sendNetFailMessage();
				} else {
					LogUtil.d("orderResult.getStatus()----->>"+ orderResult.getStatus());
					if (orderResult.getStatus().equals("000") || orderResult.getStatus().equals("011")) {
						sendMessage(ORDER_SUCCESS);
					} else {
						sendGetDataFailMessage(orderResult.getResultDesc());
					}
				}
			}
		}.start();
	}
	
	/**
	 * The confirm button reads currntProductItem, so this dialog may only be shown after
	 * selectedItem has set it. Unlike selectedItem, it also forwards the movie extras mid, fid,
	 * sid, mtype and filmname to PayActivity. The cancel button has an empty handler.
	 */
	@SuppressWarnings("unused")
	private void showOrderDialog(final ProductItem productItem) {
		new TVAlertDialog.Builder(this).setDialogContent(content)
				.setShowScroller(true).setWidthPercent(90).setHeightPercent(80)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Intent intent = new Intent();
								intent.setClass(ChooseActivityHaier.this, PayActivity.class);
								intent.putExtra("isDandian",isDandian);
								intent.putExtra("price", currntProductItem.barginPrice);
								intent.putExtra("mid", mid);
								intent.putExtra("fid", fid);
								intent.putExtra("sid", sid);
								intent.putExtra("mtype", mtype);
								intent.putExtra("filmname", filmname);
								intent.putExtra("pid", currntProductItem.pid);
								intent.putExtra("ptype", currntProductItem.pType);
								intent.putExtra("pname",currntProductItem.name);
								intent.putExtra("startTime",currntProductItem.startTime);
								startActivityForResult(intent, 0);
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create2().show();
	}

	@Override
	public void selectedItem(ProductItem productItem,String index) {
		// Stored so that showOrderDialog's confirm handler can read the current pick.
		currntProductItem = productItem;
		// isDandian is true only when mid is non-empty and index equals the item's pid. For
		// example, mid "m1" with index and pid both "p9" gives true, while an empty mid gives
		// false whatever the index. index must be non-null because equals is called on it.
		if (!TextUtils.isEmpty(mid) && index.equals(productItem.pid)) {
			isDandian = true;
		}else{
			isDandian = false;
		}
		LogUtil.d("PayActivity isDandian:"+isDandian+" price:"+productItem.barginPrice
				+" pid:"+productItem.pid+" ptype:"+productItem.pType
				+" pname:"+productItem.name+" startTime:"+productItem.startTime);
		// Only product fields go to PayActivity here; the movie extras are not forwarded.
		Intent intent = new Intent();
		intent.setClass(ChooseActivityHaier.this, PayActivity.class);
		intent.putExtra("isDandian",isDandian);
		intent.putExtra("price", productItem.barginPrice);
		intent.putExtra("pid", productItem.pid);
		intent.putExtra("ptype", productItem.pType);
		intent.putExtra("pname",productItem.name);
		intent.putExtra("startTime",currntProductItem.startTime);
		// Request code 0; the outcome arrives in onActivityResult.
		startActivityForResult(intent, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK closes this screen. Any other result code leaves the product list
		// showing.
		if (resultCode == RESULT_OK) {
			finish();
		}
	}
}
