/*
 * Runs the app's start-up chain on background threads. It resets auth and proxy state when the app
 * version changes, then authenticates and checks the user and URL list. After that it fans out
 * error setup, ad registration, reporting and a policy lookup. The policy read from the URL list
 * picks one of three start paths; each successful path starts the proxy, the cache service and the
 * gift-card check, then posts what 2. Every outcome reaches mHandler on the main thread: what 0
 * starts the upgrade check, 1 broadcasts failure, and 2 broadcasts success and starts the
 * remote-control service. Worker threads share ottResult, policy and isauth.
 */
package com.mirono.epg.common;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import com.gntv.tv.common.ap.AuthManager;
import com.gntv.tv.common.ap.ProxyInfo;
import com.gntv.tv.common.ap.ProxyManager;
import com.gntv.tv.common.ap.UrlList;
import com.gntv.tv.common.ap.User;
import com.gntv.tv.common.utils.LocalManager;
import com.gntv.tv.common.utils.LogUtil;
import com.belsalio.sdk.core.VAdSDK;
import com.mirono.android.client.UpAndAu.constants.VersionConstants;
import com.mirono.epg.Config;
import com.mirono.epg.InitManager;
import com.mirono.epg.R;
import com.mirono.epg.cooperation.cibn.CIBNManager;
import com.mirono.epg.cooperation.cibn.CIBNResult;
import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.account.CheckGiftCardInfo;
import com.mirono.epg.corelib.model.account.GiftCardInfo;
import com.mirono.epg.corelib.model.cache.LocalCacheService;
import com.mirono.epg.corelib.model.error.ErrorInfo;
import com.mirono.epg.corelib.model.error.ErrorManager;
import com.mirono.epg.corelib.model.xmpp.XmppService;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.ErrorHintDialog;
import com.mirono.epg.corelib.ui.common.TVAlertDialog;
import com.mirono.epg.upgrade.VUpgrade;
import com.mirono.epg.vurcserver.VurcHelper;
import com.mirono.statistics.reback.StatisticsTerminalInfoBack;
import com.mirono.statistics.report.ReportBaseInfo;
import com.mirono.statistics.report.ReportManager;
import com.mirono.statistics.service.StatisticsTerminalInfoService;
import com.mirono.statistics.terminalinfo.AppReportInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Runs app start-up off the main thread and reports the outcome by broadcasting
 * "com.mirono.epg.initCompleted" with code "0" on success or "-1" plus a message on failure.
 */
public class InitService extends Service {
	/**
	 * Set to true by checkAppFirstStart when the stored version code differs from the one in
	 * Config.
	 */
	private boolean isFirst = false;

	/**
	 * Holds the result of CIBNManager.getOTTResult, written by startOTT or getOTT on worker
	 * threads and read by startReport and sendAppInfo for the device id. It stays null on paths
	 * that never fetch it.
	 */
	private CIBNResult ottResult = null;
	/**
	 * Auth policy from the URL list with any '?' suffix removed; getOTTPolicy uses it to pick the
	 * start path.
	 */
	private String policy = "";
	/**
	 * Auth flag sent with reports. It stays "-1" unless startOTT sets "1" for a normal result code
	 * or "0" for any other code.
	 */
	private String isauth = "-1";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.d("InitService --->  onStartCommand");
		// CIBNManager is initialised here, before the init thread can reach getOTTResult through
		// startOTT or getOTT.
		CIBNManager.GetInstance().init(getApplicationContext());
		// Each start command launches a fresh init thread, so a second start reruns the whole
		// chain.
		startInit();
		// The base implementation calls onStart, which here only logs, and returns the default
		// restart mode.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		LogUtil.d("InitService --->  onStart");
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Not bindable: callers start the service and listen for the initCompleted broadcast
		// instead.
		return null;
	}

	private void startInit() {
		// A single background thread runs the chain because auth and the steps after it block.
		// Each failed check posts what 1 with its own error message: auth start failed, no user,
		// user status not "0", no URL list, or URL list status outside null, "0" and "1".
		new Thread() {
			public void run() {
				// Must run before startAuth, because on a version change it stops auth and deletes
				// its files so auth starts fresh.
				checkAppFirstStart();
				boolean b = AuthManager.GetInstance().startAuth();
				if (b) {
					User user = AuthManager.GetInstance().getUser();
					if (user != null) {
						String status = user.getStatus();
						if ("0".equals(status)) {
							UrlList urlList = AuthManager.GetInstance()
									.getUrlList();
							if (urlList != null) {
								// A null status is accepted along with "0" and "1"; the equals
								// calls tolerate null, so the order of the checks does not matter.
								if ("0".equals(urlList.getStatus())
										|| urlList.getStatus() == null
										|| "1".equals(urlList.getStatus())
										) {
									// what 0 is queued first, so the upgrade check can start on
									// the main thread while the calls below run here.
									mHandler.sendEmptyMessage(0);
									initError();
									registerAdSDK();
									initReport();
									// This is the only step in the chain that can lead to the
									// success message, what 2.
									getOTTPolicy();

								} else {
									ErrorInfo info = ErrorManager
											.GetInstance().getErrorMsg(
													"0191100005");
									Message msg = mHandler.obtainMessage();
									msg.what = 1;
									msg.obj = info.getErroeMessageAndCode();
									mHandler.sendMessage(msg);
								}
							} else {
								ErrorInfo info = ErrorManager.GetInstance()
										.getErrorMsg("0191100004");
								Message msg = mHandler.obtainMessage();
								msg.what = 1;
								msg.obj = info.getErroeMessageAndCode();
								mHandler.sendMessage(msg);
							}
						} else {
							ErrorInfo info = ErrorManager.GetInstance()
									.getErrorMsg("0191100003");
							Message msg = mHandler.obtainMessage();
							msg.what = 1;
							msg.obj = info.getErroeMessageAndCode();
							mHandler.sendMessage(msg);
						}

					} else {
						ErrorInfo info = ErrorManager.GetInstance()
								.getErrorMsg("0191100002");
						Message msg = mHandler.obtainMessage();
						msg.what = 1;
						msg.obj = info.getErroeMessageAndCode();
						mHandler.sendMessage(msg);
					}

				} else {
					ErrorInfo info = ErrorManager.GetInstance().getErrorMsg(
							"0191100001");
					Message msg = mHandler.obtainMessage();
					msg.what = 1;
					msg.obj = info.getErroeMessageAndCode();
					mHandler.sendMessage(msg);
				}

			}

		}.start();
	}

	/**
	 * Checks isProxyRunning first, so a proxy that is already running is kept rather than started
	 * again.
	 */
	private void startProxy() {
		new Thread() {
			public void run() {
				if (!ProxyManager.GetInstance().isProxyRunning()) {
					ProxyManager.GetInstance().startProxy();
				}
			};
		}.start();

	}

	private void registerAdSDK() {
		// Runs on the calling init thread. The auth port must be set before register, and the
		// start-up ad is refreshed only when register returns true.
		LogUtil.d("InitService -- -- -- >  registerAdSDK");
		VAdSDK.getInstance().setAuthPort(
				AuthManager.GetInstance().getAuthPort());
		boolean isRegister = VAdSDK.getInstance().register("10");
		if (isRegister) {
			VAdSDK.getInstance().updateApkStartAd(
					this.getApplicationContext());
		}
	}

	private void initError() {
		LogUtil.d("InitService -- -- -- >  initError");
		new Thread() {
			// Relies on startInit having already confirmed that the user and URL list are
			// non-null. For example, an error_qq value of "12345?x=1" becomes "12345", while a
			// value without '?' is kept whole.
			public void run() {
				ErrorManager.GetInstance().init(
						AuthManager.GetInstance().getUser().getOemid(),
						AuthManager.GetInstance().getUrlList().getError_qq(),
						AuthManager.GetInstance().getUrlList()
								.getError_weixin());

				// 设置端口报错时的qq号
				String qqNumber = AuthManager.GetInstance().getUrlList()
						.getError_qq();
				if (!TextUtils.isEmpty(qqNumber) && qqNumber.contains("?")) {
					qqNumber = qqNumber.substring(0, qqNumber.indexOf("?"));
				}
				ErrorHintDialog.qqNumber = qqNumber;
				ErrorHintDialog.weixinNumber = AuthManager.GetInstance()
						.getUrlList().getError_weixin();

			};
		}.start();
	}

	/**
	 * Created when the service is constructed on the main thread, so messages sent from worker
	 * threads are handled there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				startUpgrade();
				break;
			case 1:
				// msg.obj is null when getOTTPolicy finds no policy, because it sends an empty
				// message with what 1.
				if (msg.obj != null) {
					sendBroadcast("-1", (String) msg.obj);
				} else {
					sendBroadcast("-1", "");
				}

				break;

			case 2:
				sendBroadcast("0", "");
				// the phone's remote control, for the signed-in user
				User user = AuthManager.GetInstance().getUser();
				// The user is not null-checked here; what 2 is only sent after startInit has
				// confirmed a user exists.
				VurcHelper.getInsnt().startControllerService(getApplicationContext(), VurcHelper.DB_APP_TYPE,
						user.getOemid(), user.getHid(), user.getUid(), getPackageName());
				break;

			default:
				break;

			}

		};
	};

	private void startUpgrade() {
		LogUtil.d("InitService -- -- -- >  startUpgrade");
		// A new VUpgrade is built on each call; it runs on the main thread from the what 0
		// message.
		VUpgrade v = new VUpgrade(getApplicationContext());
		v.startCheckUpgrade();
	}

	private void initReport() {
		LogUtil.d("InitService -- -- -- >  initReport");
		// ReportManager is initialised before its base info and report URL are set below.
		ReportManager.getInstance().init(this.getApplicationContext());

		User user = AuthManager.GetInstance().getUser();
		if (user != null) {
			ReportBaseInfo info = new ReportBaseInfo(user.getOemid(), Config
					.GetInstance().getAppId(), Config.GetInstance()
					.getVersionCode(), user.getHid(), user.getUid());
			ReportManager.getInstance().setReportBaseInfo(info);
			// Config's report URL is the default. It is replaced only when terminalInfoStat
			// contains '?': "host/stat?a=1" gives "host/stat", while a value without '?' leaves
			// Config's URL in place.
			String appReportUrl = Config.GetInstance().getReportUrl();
			if (AuthManager.GetInstance().getUrlList() != null
					&& !TextUtils.isEmpty(AuthManager.GetInstance()
							.getUrlList().getTerminalInfoStat())) {

				String url = AuthManager.GetInstance().getUrlList()
						.getTerminalInfoStat();
				if (!TextUtils.isEmpty(url) && url.contains("?")) {
					appReportUrl = url.substring(0, url.indexOf("?"));
				}
			}
			ReportManager.getInstance().setAppReportBaseUrl(appReportUrl);
		}

	}

	private void startReport() {
		LogUtil.d("InitService -- -- -- >  startReport");
		// isauth and ottResult are read when this thread runs. On every calling path it starts
		// after that path's writes to them, so policy 3 reports isauth "-1" and no device id.
		new Thread() {
			public void run() {
				AppReportInfo reportInfo = new AppReportInfo();
				User user = AuthManager.GetInstance().getUser();
				if (user != null) {
					reportInfo.setMironoAuth(user.getVersion());
					reportInfo.setAuthCompile(user.getBuildtime());
				}

				ProxyInfo proxyInfo = ProxyManager.GetInstance()
						.getProxyInfo();
				// A null ProxyInfo leaves the agent version, compile and libs fields unset and is
				// only logged.
				if (proxyInfo != null) {
					LogUtil.e("proxyInfo---->NOT NULL");
					reportInfo.setMironoAgent(proxyInfo.getVersion());
					reportInfo.setAgentCompile(proxyInfo.getBuildTime());
					reportInfo.setAgentLibs(proxyInfo.getM3u8Version());
				} else {
					LogUtil.e("proxyInfo----> NULL");
				}

				reportInfo.setUpgradeVersion(VersionConstants.currentVersion);
				reportInfo
						.setTerminaLogVersion("1.2");
				reportInfo.setApkStartType("");
				reportInfo.setIsAuth(isauth);
				if (ottResult != null) {
					reportInfo.setSn(ottResult.getDeviceId());
				}
				reportInfo.setSdkModuleVersion("");
				reportInfo.setSdkModuleType("");
				ReportManager.getInstance().appReport(reportInfo, true);
			}
		}.start();

	}

	/**
	 * Sends the terminal app-info report with isauth and, once ottResult is set, its device id.
	 * The callback only logs the result.
	 */
	private void sendAppInfo() {

		LogUtil.d("InitService -- -- -- >  sendAppInfo");
		new Thread() {
			public void run() {
				String sn = null;
				if (ottResult != null) {
					sn = ottResult.getDeviceId();
				}
				StatisticsTerminalInfoService
						.getInstance()
						.transferAppinfoReportMessage("",
								VersionConstants.currentVersion,
								"1.2",
								null, null, isauth, sn, null,
								new StatisticsTerminalInfoBack() {

									@Override
									public void reBack(String result) {
										LogUtil.d("InitService "
												+ "StatisticsTerminalInfoBack--"
												+ " >" + result);
									}
								});

			};
		}.start();

	}

	/**
	 * Reads two asset files as text and sends them as a config report. An IOException on either
	 * file leaves that string, and any later one, empty.
	 */
	private void sendConfig() {
		LogUtil.d("InitService -- -- -- >  sendConfig");
		new Thread() {
			public void run() {
				String properties = "";
				String voolert = "";
				try {
					properties = streamToString(getAssets().open(
							"mirono.properties"));
					voolert = streamToString(getAssets().open("voolert.conf"));
				} catch (IOException e) {
					e.printStackTrace();
				}
				LogUtil.d("InitService -- >  call init transferAppconfigReportMessage");
				StatisticsTerminalInfoService.getInstance()
						.transferAppconfigReportMessage(properties, voolert,
								new StatisticsTerminalInfoBack() {

									@Override
									public void reBack(String result) {
										LogUtil.d("InitService -- >  reBack result:"
												+ result);
										if (!TextUtils.isEmpty(result)
												&& result.contains("0")) {
											// The configReport flag is stored only for a non-empty
											// result that contains "0".
											LocalManager.GetInstance()
													.saveLocal("configReport",
															"0");
										}
									}
								});

			};
		}.start();
	}

	private void checkAppFirstStart() {// 先于公共模块 auth初始化

		LogUtil.d("InitService -- -- -- >  checkAppFirstStart");

		String versionCodeInShare = LocalManager.GetInstance().getLocal(
				"versionCode", "");
		String versionCodeInProp = Config.GetInstance().getVersionCode();

		LogUtil.d("versionCodeInShare--->" + versionCodeInShare
				+ "----versionCodeInProp--->" + versionCodeInProp);

		// On a mismatch, auth and proxy are stopped and their files deleted before the new code is
		// saved.
		if (!versionCodeInShare.equalsIgnoreCase(versionCodeInProp)) {
			isFirst = true;

			AuthManager.GetInstance().exitAuth();
			AuthManager.GetInstance().deleteAuthFiles();

			ProxyManager.GetInstance().exitProxy();
			ProxyManager.GetInstance().deleteProxyFiles();

			// Saved last, so if the process dies during the reset, the next start still sees a
			// mismatch and repeats it.
			LocalManager.GetInstance().saveLocal("versionCode",
					versionCodeInProp);
		}

	}

	private void initActionReport() {
		LogUtil.d("InitService -- -- -- >  initActionReport");
		new Thread() {
			public void run() {
				// Sets the action-report URL from playReport, cut at its first '?': "host/play?x"
				// gives "host/play". An empty or missing value leaves the URL unset.
				if (AuthManager.GetInstance().getUrlList() != null) {
					String url = AuthManager.GetInstance().getUrlList()
							.getPlayReport();
					if (!TextUtils.isEmpty(url)) {
						if (url.contains("?")) {
							url = url.substring(0, url.indexOf("?"));
						}
					LogUtil.d("RecommendActivity -- -- -- > initActionReport  url "
								+ url);
						ReportManager.getInstance().setActionReportBaseUrl(url);

					}
				}

			};
		}.start();
	}

	private void getOTTPolicy() {
		LogUtil.d("InitService -- -- -- >  getOTTPolicy");
		// Policy "1" hands everything to startOTT, which checks the OTT result before going on.
		// Policy "2" fetches the OTT result without checking it. Policy "3" skips the OTT lookup.
		// An empty policy posts what 1 with no message.
		new Thread() {
			public void run() {
				if (!TextUtils.isEmpty(AuthManager.GetInstance().getUrlList()
						.getOttPlateAuthPolicy())) {
					policy = AuthManager.GetInstance().getUrlList()
							.getOttPlateAuthPolicy();
					if (TextUtils.isEmpty(policy)) {
						policy = "3";
					}
					// For example, "2?v=1" is cut to "2" and takes the second branch.
					if (policy.contains("?")) {
						policy = policy.substring(0, policy.indexOf("?"));
					}
					LogUtil.d("InitService -- -- -- >policy-->" + policy);
					if ("1".equals(policy)) {
						startOTT();
					} else if ("2".equals(policy)) {
						startProxy();
						getOTT();
						initActionReport();
						checkGift();
						startCheckService();
						// Sent right after the helper threads are launched, so success is
						// broadcast before they finish.
						mHandler.sendEmptyMessage(2);
					} else if ("3".equals(policy)) {
						initActionReport();
						startProxy();
						checkGift();
						startCheckService();
						startReport();
						mHandler.sendEmptyMessage(2);
					}
				} else {
					mHandler.sendEmptyMessage(1);
				}
			};
		}.start();
	}

	// 检查礼品卡,有可领取的礼品卡时弹框提示,否则启动 xmpp
	private void checkGift() {
		// The dialog is posted to mHandler because views must be built on the main thread. It uses
		// TYPE_SYSTEM_ALERT because a Service has no activity window.
		new Thread() {
			public void run() {
				final CheckGiftCardInfo info = AccountManager.GetInstance()
						.checkGiftCard();
				if (info != null) {
					// Only status "0" together with resultstatus "1" shows the claim dialog, and
					// XMPP then waits for getGift. Any other combination, or a null info, starts
					// XMPP directly.
					if ("0".equals(info.status)) {
						if ("1".equals(info.resultstatus)) {
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									TVAlertDialog dialog = new TVAlertDialog.Builder(
											getApplicationContext())
											.setCancelable(false)
											.setDialogContent(info.hint)
											.setPositiveButton(
													R.string.cs_uicore_common_ok,
													new DialogInterface.OnClickListener() {

														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															dialog.dismiss();
															getGift();
														}
													}).create();
									dialog.getWindow().setType(
											WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
									dialog.show();
								}
							});
						} else {
							startXmpp(AuthManager.GetInstance().getUser()
									.getUid());
						}
					} else {
						startXmpp(AuthManager.GetInstance().getUser().getUid());
					}
				} else {
					startXmpp(AuthManager.GetInstance().getUser().getUid());
				}
			};
		}.start();

	}

	private void getGift() {
		// Claims the card on a worker thread. It shows a fixed failure text when giftCard returns
		// null, or the returned resultdesc otherwise. Both dialogs start XMPP only when OK is
		// pressed.
		new Thread() {
			public void run() {
				final GiftCardInfo giftCardInfo = AccountManager.GetInstance()
						.giftCard();
				if (giftCardInfo == null) {
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							TVAlertDialog dialog = new TVAlertDialog.Builder(
									getApplicationContext())
									.setCancelable(false)
									.setDialogContent("失败")
									.setPositiveButton(
											R.string.cs_uicore_common_ok,
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													startXmpp(AuthManager
															.GetInstance()
															.getUser()
															.getUid());
													dialog.dismiss();
												}
											}).create();
							dialog.getWindow().setType(
									WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
							dialog.show();
						}
					});

				} else {
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							TVAlertDialog dialog = new TVAlertDialog.Builder(
									getApplicationContext())
									.setCancelable(false)
									.setDialogContent(giftCardInfo.resultdesc)
									.setPositiveButton(
											R.string.cs_uicore_common_ok,
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													startXmpp(AuthManager
															.GetInstance()
															.getUser()
															.getUid());
													dialog.dismiss();
												}
											}).create();
							dialog.getWindow().setType(
									WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
							dialog.show();
						}
					});

				}
			};
		}.start();

	}

	private void startOTT() {
		LogUtil.d("InitService -- -- -- >  startOTT");
		new Thread() {
			// isauth is set here before startReport reads it. A null result or a code other than
			// status_normal fails init. Non-normal codes also append the code, so code 7 yields
			// the error text followed by "(状态码:7)".
			public void run() {
				ottResult = CIBNManager.GetInstance().getOTTResult();
				if (ottResult == null) {
					ErrorInfo info = ErrorManager.GetInstance().getErrorMsg(
							"0101200050");
					Message msg = mHandler.obtainMessage();
					msg.what = 1;
					msg.obj = info.getErroeMessageAndCode();
					mHandler.sendMessage(msg);
				} else {
					if (CIBNManager.status_normal.equals(ottResult
							.getResultCode())) {
						// On a normal code this runs the same steps as policy 3, with isauth "1"
						// and the device id available for reports.
						isauth = "1";
						initActionReport();
						startProxy();
						startCheckService();
						startReport();
						checkGift();
						mHandler.sendEmptyMessage(2);
					} else {
						isauth = "0";
						ErrorInfo info = ErrorManager.GetInstance().getErrorMsg(
								"0101200051");
						Message msg = mHandler.obtainMessage();
						msg.what = 1;
						msg.obj = info.getErroeMessageAndCode()
								+ "(状态码:"
								+ ottResult.getResultCode() + ")";
						mHandler.sendMessage(msg);
					}
				}
			}
		}.start();
	}

	private void getOTT() {
		LogUtil.d("InitService -- -- -- >  getOTT");
		new Thread() {
			// The result is never checked here: ottResult may stay null, and startReport then
			// leaves out the device id.
			public void run() {
				ottResult = CIBNManager.GetInstance().getOTTResult();
				// Called after the assignment, so the report sees this thread's value.
				startReport();
			}
		}.start();
	}

	private void startXmpp(String uid) {
		Intent i = new Intent();
		// Callers pass the uid of AuthManager's current user.
		i.putExtra("uid", uid);
		i.setClass(getApplicationContext(), XmppService.class);
		startService(i);
	}

	private void startCheckService() {
		Intent i = new Intent();
		i.setClass(getApplicationContext(), LocalCacheService.class);
		// Several paths call this; starting a service that is already running only delivers it
		// another start command.
		startService(i);
	}

	private void sendBroadcast(String code, String msg) {
		LogUtil.d("InitService   ------> sendBroadcast  --------->called  ");
		// The first success sets the InitManager and BaseActivity flags. A failure never clears
		// them, and later successes leave them unchanged.
		if (!InitManager.GetInstance().isInit() && "0".equals(code)) {
			InitManager.GetInstance().setInit(true);
			BaseActivity.isInit = true;
		}
		Intent intent = new Intent("com.mirono.epg.initCompleted");
		intent.putExtra("code", code);
		intent.putExtra("msg", msg);
		// Resolves to Context.sendBroadcast(Intent), not to this overload, because the argument is
		// an Intent.
		sendBroadcast(intent);
	}

	public String streamToString(InputStream is) {
		// Uses the platform default charset. A read error is logged, and the lines read so far are
		// returned.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "/n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing happens in finally, so the stream is released even after a read error.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

}
