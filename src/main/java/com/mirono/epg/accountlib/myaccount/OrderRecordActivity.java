package com.mirono.epg.accountlib.myaccount;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.epg.accountlib.R;
import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.account.ConsumeInfo;
import com.mirono.epg.corelib.model.account.ConsumeListInfo;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.EpgFontManager;

/**
 * The user's order records (what was paid for): number, product, price, date and term, loaded
 * on a worker thread; an empty list leaves only the headings.
 */
public class OrderRecordActivity extends BaseActivity {

	private static final int GET_ORDERRECORD_SUCCESS = 1;

	private ListView recordView = null;

	private ConsumeListInfo consumeListInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_movies_orderrecord);
		((TextView) findViewById(R.id.title_tv)).setTextSize(EpgFontManager.GetInstance().getTitleSize());
		for (int id : new int[] { R.id.id_tv, R.id.type_tv, R.id.price_tv, R.id.id_date, R.id.activetime_tv }) {
			((TextView) findViewById(id)).setTextSize(EpgFontManager.GetInstance().getButtonSize());
		}
		recordView = (ListView) findViewById(R.id.recordView);
		getOrderRecord();
	}

	private void getOrderRecord() {
		showDialog();
		new Thread() {
			@Override
			public void run() {
				consumeListInfo = AccountManager.GetInstance().getConsumeInfo();
				if (consumeListInfo == null) {
					sendNetFailMessage();
				} else {
					sendMessage(GET_ORDERRECORD_SUCCESS);
				}
			}
		}.start();
	}

	@Override
	protected void doHandleMessage(Message msg) {
		if (msg.what == GET_ORDERRECORD_SUCCESS) {
			recordView.setAdapter(new RecordAdapter<ConsumeInfo>(consumeListInfo.getConsumeList()) {
				@Override
				protected String[] columns(ConsumeInfo item) {
					return new String[] { item.getSeqno(), item.getType(), yuan(item.getPrice()), item.getDate(),
							item.getActivetime() };
				}
			});
		}
	}

	@Override
	protected void execGC() {
	}
}
