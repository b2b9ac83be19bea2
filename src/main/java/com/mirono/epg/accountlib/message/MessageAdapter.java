package com.mirono.epg.accountlib.message;

import com.mirono.epg.accountlib.myaccount.RecordAdapter;
import com.mirono.epg.corelib.model.account.MessageInfo;

import java.util.List;

/**
 * The message centre's rows: subject, sender, date.
 */
public class MessageAdapter extends RecordAdapter<MessageInfo> {

	public MessageAdapter(List<MessageInfo> list) {
		super(list);
	}

	@Override
	protected String[] columns(MessageInfo item) {
		return new String[] { item.getSubject(), item.getSender(), item.getDate() };
	}
}
