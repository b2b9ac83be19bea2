package com.mirono.epg.corelib.model.message;

import android.app.Activity;

import com.mirono.epg.corelib.model.R;

/** Texts the account screens show the user. */
public class MessageManager {
	private static MessageManager instance = new MessageManager();

	public static MessageManager GetInstance() {
		return instance;
	}

	private MessageManager() {
	}

	/** Where recharge cards are sold: the notice and its web address. */
	public String getCardPurchaseInfo(Activity activity) {
		return activity.getString(R.string.mymagic_cc_recharge_card_purchase_info) + " "
				+ activity.getString(R.string.mymagic_cc_recharge_card_purchase_http);
	}
}
