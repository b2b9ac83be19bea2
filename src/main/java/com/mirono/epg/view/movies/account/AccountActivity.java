/*
 * Builds the "my account" menu screen, picking one of five layouts from the OEM type and the
 * interact flag, then routing taps on its entries to the account, child lock, message, update,
 * interact, download, about and other screens. Entry clicks arrive either through EntryView
 * listeners set in getServiceData or through onClick. For the Anli OEM the message entry instead
 * starts a background order-record lookup. That lookup posts a result code back to
 * doHandleMessage, which either shows a toast or places an order on another thread.
 */
package com.mirono.epg.view.movies.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gntv.tv.common.utils.CollectionUtil;
import com.gntv.tv.common.utils.LogUtil;
import com.mirono.epg.Config;
import com.mirono.epg.InitManager;
import com.mirono.epg.R;
import com.mirono.epg.accountlib.message.MessageCenterActivity;
import com.mirono.epg.accountlib.myaccount.MyAccountActivity;
import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.account.ConsumeListInfo;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.EpgColor;
import com.mirono.epg.corelib.ui.common.EpgFontManager;
import com.mirono.epg.corelib.ui.view.EntryView;
import com.mirono.epg.corelib.ui.view.report.UserActionReportManager;
import com.mirono.epg.download.DownManagerActivity;
import com.mirono.epg.download.VDownloader;
import com.mirono.epg.view.movies.account.about.AboutActivity;
import com.mirono.epg.view.movies.account.checkupdate.CheckUpdateActivity;
import com.mirono.epg.view.movies.account.childlock.ChildLockActivity;
import com.mirono.epg.view.movies.account.interacttion.InteracttionActivity2;
import com.mirono.epg.view.movies.account.other.OtherActivity;
import com.mirono.statistics.useraction.ActionInfo;

/**
 * 我的界面
 */
public class AccountActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Handler常量
	 */
	private final int GET_ORDERRECORD_SCCUESS = 1,
			GET_ORDERRECORD_FAIL = 2;

	/**
	 * 控件
	 */
	private LinearLayout mainLayout = null;
	private View menuView = null;

	/**
	 * 标题
	 */
	private TextView title_tv = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		// OEM checks come before the interact flag, so an OEM-specific layout always wins. Only
		// the Anli branch registers this activity as click listener for the message entry, and
		// only that branch can start the order lookup.
		if (Config.OemType.getOemType(Config.GetInstance().getOemType()) == Config.OemType.TCL_New_Desktop) {
			setContentView(R.layout.cs_movies_account_tcl);
		}
		//显示消息中心
		else if(Config.OemType.getOemType(Config.GetInstance().getOemType()) == Config.OemType.Anli){
			setContentView(R.layout.cs_movies_account_anli);
			findViewById(R.id.message).setOnClickListener(this);
		}
		//不显示消息中心
		else if(Config.OemType.getOemType(Config.GetInstance().getOemType()) == Config.OemType.cctvzq){
			setContentView(R.layout.cs_movies_account_cctvzq);
		}
		else if ("1".equals(Config.GetInstance().getShowInteract())) {
			setContentView(R.layout.cs_movies_account);
		} else {
			setContentView(R.layout.cs_movies_account_no_interact);
		}

		// Report info that tags user actions on this screen with the page name "Myvoole".
		userActionReportInfo = new ActionInfo.Epg("Myvoole");

		// init must run after setContentView because it looks up views in the chosen layout.
		init();
		setListener();
	}

	private EntryView entryView = null;

	private void init() {

		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		menuView = findViewById(R.id.menuView);
		// A low-memory flag of "1" uses plain colors instead of the background drawables.
		if ("1".equals(Config.GetInstance().getIsLowMemory())) {
			mainLayout.setBackgroundColor(EpgColor.mainBg);
			menuView.setBackgroundColor(EpgColor.menuBg);
		} else {
			mainLayout.setBackgroundResource(R.drawable.cs_uicore_movies_bg);
			menuView.setBackgroundResource(R.drawable.cs_uicore_menu_bg);
		}

		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setTextSize(EpgFontManager.GetInstance().getTitleSize());

	}

	/**
	 * EntryView listeners are attached only once InitManager reports initialization done; before
	 * that the account and update entries get no listener from here.
	 */
	private void setListener() {
		if (InitManager.GetInstance().isInit()) {
			getServiceData();
		}

	}

	@Override
	protected void getServiceData() {
		((EntryView) findViewById(R.id.myaccount))
				.setEntryViewListener(new EntryView.EntryViewListener() {

					@Override
					public void onClick() {
						ActionInfo.Epg info = new ActionInfo.Epg();
						info.setFocusid("Accountnum");
						info.setModuletype("utility");
						info.setPagetype("Myvoole");
						UserActionReportManager.GetInstance().report(info,
								"enter");

						Intent intent = new Intent();
						intent.setClass(AccountActivity.this,
								MyAccountActivity.class);
						startActivity(intent);
					}
				});

		((EntryView) findViewById(R.id.update))
				.setEntryViewListener(new EntryView.EntryViewListener() {

					@Override
					public void onClick() {
						ActionInfo.Epg info = new ActionInfo.Epg();
						info.setFocusid("UpdateDetect");
						info.setModuletype("utility");
						info.setPagetype("Myvoole");
						UserActionReportManager.GetInstance().report(info,
								"enter");

						Intent intent = new Intent();
						intent.setClass(AccountActivity.this,
								CheckUpdateActivity.class);
						startActivity(intent);
					}
				});
	}

	@Override
	protected void execGC() {

	}

	@Override
	protected void doHandleMessage(Message msg) {
		switch (msg.what) {
		case GET_ORDERRECORD_SCCUESS:
			Toast.makeText(AccountActivity.this, "已经订购", Toast.LENGTH_LONG).show();
			break;
		case GET_ORDERRECORD_FAIL:
			orderAnli();
			break;
		}
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		// Dispatches on the view id. An id that matches no branch, including help, does nothing.
		int ID = v.getId();

		if (ID == R.id.myaccount) {
			intent.setClass(AccountActivity.this, MyAccountActivity.class);
			startActivity(intent);
		}

		else if (ID == R.id.childlock) {
			intent.setClass(AccountActivity.this, ChildLockActivity.class);
			startActivity(intent);
		}

		else if (ID == R.id.message) {
			// For Anli the message entry queries order records instead of opening the message
			// center.
			if (Config.OemType.getOemType(Config.GetInstance().getOemType()) == Config.OemType.Anli) {
				//产品定制
				getOrderRecord();
			}else {
				intent.setClass(AccountActivity.this, MessageCenterActivity.class);
				startActivity(intent);
			}

		} else if (ID == R.id.update) {
			intent.setClass(AccountActivity.this, CheckUpdateActivity.class);
			startActivity(intent);
		} else if (ID == R.id.interact) {
			// The interact screen opens, with a "Multiscreen" report, only when the show-interact
			// flag is "1".
			if ("1".equals(Config.GetInstance().getShowInteract())) {

				ActionInfo.Epg info = new ActionInfo.Epg();
				info.setFocusid("Multiscreen");
				info.setModuletype("utility");
				info.setPagetype("Myvoole");
				UserActionReportManager.GetInstance().report(info,
						"enter");

				intent.setClass(AccountActivity.this,
						InteracttionActivity2.class);
				startActivity(intent);
			}
		} else if (ID == R.id.help) {
			// 帮助入口不做处理
		} else if (ID == R.id.download) {
			// A not-support-download flag of "1" makes this entry do nothing.
			if ("1".equals(Config.GetInstance().getNotSupportDownload())) {
				return;
			}
			intent.setClass(AccountActivity.this, DownManagerActivity.class);
			startActivity(intent);

			// After the download manager screen is launched, the download service is started if it
			// is not already running.
			boolean isRun = VDownloader.GetInstance().isRunningServices(this);
			if (isRun) {
				LogUtil.d("AccountActivity--------------------->downloadService is run ");
			} else {
				LogUtil.d("AccountActivity--------------------->downloadService not run");
				VDownloader.GetInstance().startDownloadService(this);
			}
			
		} else if (ID == R.id.about) {
			intent.setClass(AccountActivity.this, AboutActivity.class);
			startActivity(intent);
		} else if (ID == R.id.others) {
			intent.setClass(AccountActivity.this, OtherActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 获取订购记录
	 */
	private void getOrderRecord() {
		showDialog();
		// The network lookup runs off the UI thread; its outcome comes back only through the
		// message sent at the end.
		new Thread() {
			@Override
			public void run() {

				ConsumeListInfo consumeListInfo = AccountManager
						.GetInstance().getConsumeInfo();
				// A null result is reported as a network failure rather than as "not ordered", so
				// no order is placed in that case.
				if (consumeListInfo == null) {
					sendNetFailMessage();
				} else {
					if (CollectionUtil.isEmpty(consumeListInfo.getConsumeList())) {

						sendMessage(GET_ORDERRECORD_FAIL);
					} else {
						sendMessage(GET_ORDERRECORD_SCCUESS);

					}
				}
			}
		}.start();
	}
	
	/**
	 * 订购
	 */
	private void orderAnli() {
		// The order call runs on its own thread and nothing reports its result back to this
		// screen.
		new Thread() {
			@Override
			public void run() {
				AccountManager.GetInstance().order("70000101_", "414215011601");
			}
		}.start();
	}
}
