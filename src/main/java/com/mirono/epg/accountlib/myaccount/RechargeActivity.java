package com.mirono.epg.accountlib.myaccount;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.mirono.epg.accountlib.R;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.EpgFontManager;
import com.mirono.epg.corelib.ui.view.InteractionTabView;

/**
 * Top-up screen: the tab column switches content_layout between the QR top-up (first tab, shown
 * at start) and where recharge cards are sold. The QR fragment closes the screen with RESULT_OK
 * once the top-up is paid.
 */
public class RechargeActivity extends BaseActivity {

	private RechargeQRFragment rechargeQRFragment = null;

	private RechargeCardFragment rechargeCardFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_movies_recharge);
		((TextView) findViewById(R.id.title_tv)).setTextSize(EpgFontManager.GetInstance().getTitleSize());
		rechargeQRFragment = new RechargeQRFragment();
		rechargeCardFragment = new RechargeCardFragment();
		getFragmentManager().beginTransaction().add(R.id.content_layout, rechargeQRFragment)
				.add(R.id.content_layout, rechargeCardFragment).hide(rechargeCardFragment).commit();
		((InteractionTabView) findViewById(R.id.cardTabView))
				.setCardTabViewListener(new InteractionTabView.CardTabViewListener() {

					@Override
					public void OnItemClick(int position) {
						if (position == 0) {
							show(rechargeQRFragment, rechargeCardFragment);
						} else {
							show(rechargeCardFragment, rechargeQRFragment);
						}
					}
				});
	}

	private void show(Fragment shown, Fragment hidden) {
		getFragmentManager().beginTransaction().show(shown).hide(hidden).commit();
	}

	@Override
	protected void doHandleMessage(Message msg) {
	}

	@Override
	protected void execGC() {
	}
}
