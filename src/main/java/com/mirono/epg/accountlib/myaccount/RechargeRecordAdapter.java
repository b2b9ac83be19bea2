package com.mirono.epg.accountlib.myaccount;

import com.mirono.epg.corelib.model.account.RechargeInfo;

import java.util.List;

/**
 * The recharge history's rows: id, date, amount in 元, source.
 */
public class RechargeRecordAdapter extends RecordAdapter<RechargeInfo> {

	public RechargeRecordAdapter(List<RechargeInfo> list) {
		super(list);
	}

	@Override
	protected String[] columns(RechargeInfo item) {
		return new String[] { item.getId(), item.getDate(), yuan(item.getAmount()), item.getSource() };
	}
}
