/*
 * Shows version information and offers a manual upgrade check. onCreate finds and sizes the views,
 * then getInfo reads the app, proxy, auth and OEM values on a worker thread into four string
 * fields. It posts GET_INFO_SUCCESS, and doHandleMessage copies those fields into the text views.
 * Pressing the check button hands the upgrade-check URL, version code and app id to Upgrade.
 */
package com.mirono.epg.view.movies.account.checkupdate;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.gntv.tv.common.ap.AuthManager;
import com.gntv.tv.common.ap.ProxyManager;
import com.mirono.android.client.UpAndAu.constants.VersionConstants;
import com.mirono.epg.Config;
import com.mirono.epg.R;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.EpgButton;
import com.mirono.epg.corelib.ui.common.EpgFontManager;
import com.mirono.epg.upgrade.Upgrade;

/**
 * 检查版本
 */
public class CheckUpdateActivity extends BaseActivity {

	/**
	 * MessageType
	 */
	private final int GET_INFO_SUCCESS = 0X001;

	/**
	 * 获取版本信息
	 */
	private TextView 
	title_tv = null, 
	//
	app_version_label = null, 
	auth_version_label = null,
	proxy_version_label = null, 
	ome_info_label = null, 
	log_info_label = null,
	terminal_info_label = null, 
	upgrade_info_label = null,
	//
	app_version_text = null, 
	auth_version_text = null, 
	proxy_version_text = null,
	ome_info_text = null, 
	log_info_text = null, 
	terminal_info_text = null,
	upgrade_info_text = null;

	/**
	 * 检测
	 */
	private EpgButton checkBtn = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_movies_checkupdate);

		// init has to come before getData, because the handler writes into the text views that
		// init looks up.
		init();
		getData();
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		getInfo();
	}

	/**
	 * 初始化
	 */
	private void init() {

		/************************** 标题 ****************************/
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setTextSize(EpgFontManager.GetInstance().getTitleSize());

		/************************** 标签 ****************************/

		app_version_label = (TextView) findViewById(R.id.app_version_label);
		setContentTextSize(app_version_label);
		auth_version_label = (TextView) findViewById(R.id.auth_version_label);
		setContentTextSize(auth_version_label);
		proxy_version_label = (TextView) findViewById(R.id.proxy_version_label);
		setContentTextSize(proxy_version_label);
		ome_info_label = (TextView) findViewById(R.id.ome_info_label);
		setContentTextSize(ome_info_label);
		log_info_label = (TextView) findViewById(R.id.log_info_label);
		setContentTextSize(log_info_label);
		terminal_info_label = (TextView) findViewById(R.id.terminal_info_label);
		setContentTextSize(terminal_info_label);
		upgrade_info_label = (TextView) findViewById(R.id.upgrade_info_label);
		setContentTextSize(upgrade_info_label);

		/************************** 内容 ****************************/

		app_version_text = (TextView) findViewById(R.id.app_version_text);
		setContentTextSize(app_version_text);
		auth_version_text = (TextView) findViewById(R.id.auth_version_text);
		setContentTextSize(auth_version_text);
		proxy_version_text = (TextView) findViewById(R.id.proxy_version_text);
		setContentTextSize(proxy_version_text);
		ome_info_text = (TextView) findViewById(R.id.ome_info_text);
		setContentTextSize(ome_info_text);
		log_info_text = (TextView) findViewById(R.id.log_info_text);
		setContentTextSize(log_info_text);
		// The log and terminal rows show fixed literals instead of values read at runtime.
		log_info_text.setText("1.2");
		terminal_info_text = (TextView) findViewById(R.id.terminal_info_text);
		setContentTextSize(terminal_info_text);
		terminal_info_text.setText("2.7");
		upgrade_info_text = (TextView) findViewById(R.id.upgrade_info_text);
		setContentTextSize(upgrade_info_text);
		
		// The upgrade row shows the current version held in VersionConstants.
		upgrade_info_text.setText(VersionConstants.currentVersion);

		/************************** 检测 ****************************/

		checkBtn = (EpgButton) findViewById(R.id.checkBtn);
		checkBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkVersion();
			}
		});

	}

	/**
	 * Labels and values share the button font size, while the title uses the title size.
	 */
	private void setContentTextSize(TextView tv) {
		tv.setTextSize(EpgFontManager.GetInstance().getButtonSize());
	}

	/**
	 * 获取信息
	 */
	private void getInfo() {
		showDialog();
		new Thread() {
			@Override
			public void run() {
				// Each field keeps its "" default when proxy info or the user is null, so that row
				// shows empty instead of failing.
				appVesion = Config.GetInstance().getVersionCode();

				if (ProxyManager.GetInstance().getProxyInfo() != null) {
					proxyVersion = ProxyManager.GetInstance().getProxyInfo()
							.getVersion();
				}

				if (AuthManager.GetInstance().getUser() != null) {

					authVersion = AuthManager.GetInstance().getUser()
							.getVersion();
					oemInfo = AuthManager.GetInstance().getUser().getOemid();

				}

				// The message is sent even when some values were missing, so the display always
				// refreshes after the lookup.
				sendMessage(GET_INFO_SUCCESS);
			}
		}.start();
	}

	/**
	 * 检测版本
	 */
	private void checkVersion() {

		// The check URL comes from the auth URL list; the final true argument is passed through to
		// Upgrade unchanged.
		String checkVersionUrl = AuthManager.GetInstance().getUrlList().getUpgradeCheck();
		 Upgrade upgrade = new Upgrade(this);

		 upgrade.checkVersion(checkVersionUrl, Config.GetInstance().getVersionCode(), Config.GetInstance().getAppId(), true);

	}

	@Override
	protected void execGC() {

	}

	@Override
	protected void doHandleMessage(Message msg) {
		switch (msg.what) {
		case GET_INFO_SUCCESS:
			// Runs after the worker thread has filled the fields, and shows whatever values it
			// set.
			app_version_text.setText(appVesion);
			auth_version_text.setText(authVersion);
			proxy_version_text.setText(proxyVersion);
			ome_info_text.setText(oemInfo);
			break;
		}
	}

	/**
	 * app版本
	 */
	private String appVesion = "";

	/**
	 * auth版本
	 */
	private String authVersion = "";

	/**
	 * proxy版本
	 */
	private String proxyVersion = "";

	/**
	 * oem
	 */
	private String oemInfo = "";
}
