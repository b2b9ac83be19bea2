package com.mirono.epg.corelib.model.account4changhong;

import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.account.OrderResult;

/**
 * The ChangHong boxes' free week card: ordered once for the user, as the partner type set at
 * start-up says.
 */
public class AccountManager4ChangHong {
	private static AccountManager4ChangHong instance = new AccountManager4ChangHong();
	/** The week card's product id. */
	static final String WEEK_CARD_PID = "969696";
	private String currentType = null;

	public static AccountManager4ChangHong getIntance() {
		return instance;
	}

	private AccountManager4ChangHong() {
	}

	public void setCurrentType(String type) {
		currentType = type;
	}

	/** Orders the week card; the reply's status ("000" OK), or null when there is no reply. */
	public String order() {
		OrderResult r = AccountManager.GetInstance().order(WEEK_CARD_PID, currentType);
		return r == null ? null : r.getStatus();
	}
}
