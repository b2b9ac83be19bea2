/*
 * Shows the account's messages. onCreate sizes the header texts and the list, then a worker thread
 * fetches the messages and posts a code that doHandleMessage turns into a list adapter. Selecting
 * a row opens a dialog with that message's subject and content.
 */
package com.mirono.epg.accountlib.message;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gntv.tv.common.utils.CollectionUtil;
import com.mirono.epg.accountlib.R;
import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.account.MessageInfo;
import com.mirono.epg.corelib.model.account.MessageInfoResult;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.EpgFontManager;
import com.mirono.epg.corelib.ui.common.TVAlertDialog;

import java.util.List;

public class MessageCenterActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView messageView = null;

	private List<MessageInfo> messageList = null;

	/**
	 * GET_MESSAGES_FAIL is posted when the list is empty, but doHandleMessage has no case for it,
	 * so the list is left without an adapter.
	 */
	private final int GET_MESSAGES_SCCUESS = 1;
	private final int GET_MESSAGES_FAIL = 2;
	
	private TextView title_tv = null;
	private TextView theme_tv = null;
	private TextView sender_tv = null;
	private TextView date_tv = null;
	
	/**
	 * Written on the worker thread in getMessage and read on the handler side after
	 * GET_MESSAGES_SCCUESS.
	 */
	private MessageInfoResult messageInfoResult = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_movies_messagecenter);
		init();
		getData();
	}

	private void getData() {
		getMessage();
	}

	private void init() {
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setTextSize(EpgFontManager.GetInstance().getTitleSize());
		theme_tv = (TextView) findViewById(R.id.theme_tv);
		theme_tv.setTextSize(EpgFontManager.GetInstance().getButtonSize());
		sender_tv = (TextView) findViewById(R.id.sender_tv);
		sender_tv.setTextSize(EpgFontManager.GetInstance().getButtonSize());
		date_tv = (TextView) findViewById(R.id.date_tv);
		date_tv.setTextSize(EpgFontManager.GetInstance().getButtonSize());
		messageView = (ListView) findViewById(R.id.messageView);
		messageView.setOnItemClickListener(this);
	}

	private void getMessage() {
		new Thread() {
			@Override
			public void run() {
				messageInfoResult = AccountManager.GetInstance().getMessageInfo();
				if (messageInfoResult == null) {
					// A null result means the request itself failed, as opposed to returning an
					// empty message list.
					sendNetFailMessage();
				} else if (CollectionUtil.isEmpty(messageInfoResult.getList())) {
					sendMessage(GET_MESSAGES_FAIL);
				} else {
					sendMessage(GET_MESSAGES_SCCUESS);
				}
			}
		}.start();
	}

	@Override
	protected void doHandleMessage(Message msg) {
		switch (msg.what) {
		case GET_MESSAGES_SCCUESS:
			// messageList is assigned only here, so rows, and therefore clicks, exist only after a
			// successful fetch.
			messageList = messageInfoResult.getList();
			MessageAdapter adapter = new MessageAdapter(messageList);
			messageView.setAdapter(adapter);
			break;
		}
	}

	@Override
	protected void execGC() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes messageList directly because the adapter was built from this same list.
		String title = messageList.get(position).getSubject();
		String content = messageList.get(position).getContent();
		new TVAlertDialog.Builder(MessageCenterActivity.this).setDialogTitle(title).setDialogContent(content).setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create1().show();
	}
}
