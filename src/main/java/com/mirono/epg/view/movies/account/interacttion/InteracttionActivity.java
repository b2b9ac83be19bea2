/*
 * Shows a WeiXin QR code for a URL cached in LocalManager under qrUrl and qrTime. onCreate shows a
 * dialog and starts a background thread that reuses the cached URL while it is young enough, and
 * otherwise asks AccountManager for a new one. The QR image is drawn on the UI thread, where the
 * dialog is also dismissed.
 */
package com.mirono.epg.view.movies.account.interacttion;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.gntv.tv.common.utils.LocalManager;
import com.gntv.tv.common.utils.QRCodeUtil;
import com.mirono.epg.R;
import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.account.WeiXinQRItem;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.EpgFontManager;

public class InteracttionActivity extends BaseActivity {
	private TextView title_tv = null;
	private TextView center_title_tv = null;
	private ImageView qrIV = null;
	/**
	 * Written by the background thread and by the UI runnable.
	 */
	private String qrUrl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_movies_interaction2);
		init();
		getWeiXin();
	}

	private void init() {
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setTextSize(EpgFontManager.GetInstance().getTitleSize());
		center_title_tv = (TextView) findViewById(R.id.center_title_tv);
		center_title_tv.setTextSize(EpgFontManager.GetInstance().getUpdateSize());
		qrIV = (ImageView) findViewById(R.id.qr);
	}

	private void getWeiXin() {
		showDialog();
		new Thread() {
			@Override
			public void run() {
				qrUrl = LocalManager.GetInstance().getLocal("qrUrl", "");
				if (!TextUtils.isEmpty(qrUrl)) {
					String qrTime = LocalManager.GetInstance().getLocal(
							"qrTime", "");
					// Called on the cached path before the age check, and again after a fresh
					// fetch.
					AccountManager.GetInstance().sendIpToWeiXin();
					// a cached QR code is reused for less than 3 days
					long days = (System.currentTimeMillis() - Long
							.parseLong(qrTime)) / (24 * 60 * 60 * 1000);
					// Example: 2.9 days elapsed divides down to 2 and the cache is reused; 3.0
					// days gives 3 and a new URL is fetched.
					if (days < 3) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								qrIV.setImageBitmap(QRCodeUtil.createImage(
										qrUrl, 190, 190));
								cancelDialog();
							}
						});
						return;
					}
				}
				// Reached when no URL is cached or the cached one is 3 or more days old.
				final WeiXinQRItem weiXinQRItem = AccountManager.GetInstance()
						.getWerXinQR();
				if (weiXinQRItem == null
						|| TextUtils.isEmpty(weiXinQRItem.getUrl())) {
					cancelDialog();
					return;
				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						qrUrl = weiXinQRItem.getUrl();
						qrIV.setImageBitmap(QRCodeUtil.createImage(qrUrl, 190,
								190));
						// The cache is rewritten only after a fetch that returned a URL; the time
						// is saved as a millisecond string, which the age check parses.
						LocalManager.GetInstance().saveLocal("qrUrl", qrUrl);
						LocalManager.GetInstance().saveLocal("qrTime",
								System.currentTimeMillis() + "");

						cancelDialog();
					}
				});
				AccountManager.GetInstance().sendIpToWeiXin();
			}
		}.start();

	}

	@Override
	protected void doHandleMessage(Message msg) {

	}

	@Override
	protected void execGC() {
	}
}
