/*
 * Runs the home screen. It loads the category navigation and a list of recommended films on
 * background threads, turns each result into view data in doHandleMessage, and maps clicks from
 * the navigation list, the poster row and the function row to other screens. The fetched data sits
 * in the navigation and RecommendTop fields, which the loader threads write and both
 * doHandleMessage and the click listeners read. A repeating timer and onResume both check
 * LocalCacheManager.isNeedClear and reload everything when it is set. Lifecycle callbacks also
 * forward to the VAdSDK home ad handler.
 */
package com.mirono.epg.view.movies.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.gntv.tv.common.ap.AuthManager;
import com.gntv.tv.common.utils.CollectionUtil;
import com.gntv.tv.common.utils.DeviceUtil;
import com.gntv.tv.common.utils.LogUtil;
import com.belsalio.sdk.core.VAdSDK;
import com.mirono.epg.Config;
import com.mirono.epg.InitManager;
import com.mirono.epg.R;
import com.mirono.epg.accountlib.myaccount.MyAccountActivity;
import com.mirono.epg.accountlib.myaccount.OrderRecordActivity;
import com.mirono.epg.common.UploadLogControler;
import com.mirono.epg.cooperation.DownloadInstallerManager;
import com.mirono.epg.corelib.model.cache.LocalCacheManager;
import com.mirono.epg.corelib.model.movie.Film;
import com.mirono.epg.corelib.model.movie.MovieManager;
import com.mirono.epg.corelib.model.navigation.FilmClass;
import com.mirono.epg.corelib.model.navigation.FilmClassInfo;
import com.mirono.epg.corelib.model.navigation.NavigationManager;
import com.mirono.epg.corelib.model.transscreen.DBManager;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.TVAlertDialog;
import com.mirono.epg.corelib.ui.view.MovieItem;
import com.mirono.epg.corelib.ui.view.report.UserActionReportManager;
import com.mirono.epg.download.VDownloader;
import com.mirono.epg.view.movies.detail.MovieDetailActivity;
import com.mirono.epg.view.movies.favorite.FavoriteActivity;
import com.mirono.epg.view.movies.lunbo.LunboPlayerActivity;
import com.mirono.epg.view.movies.movie.MovieActivity;
import com.mirono.epg.view.movies.rank.RankActivity;
import com.mirono.epg.view.movies.search.SearchActivity;
import com.mirono.epg.view.movies.topic.TopicActivity;
import com.mirono.epg.view.movies.topic.TopicFilmListHorActivity;
import com.mirono.epg.view.movies.topic.TopicFilmListVerActivity;
import com.mirono.statistics.useraction.ActionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends BaseActivity {

	private NavigationVerView navigationVerView = null;
	private PosterView posterView = null;
	private FunctionView functionView = null;
	private MyHorizontalScrollView myHorizontalScrollView = null;

	private FilmClassInfo navigation = null;
	private List<Film> RecommendTop = null;

	/**
	 * Message codes posted by the loader threads and the timer and dispatched in doHandleMessage.
	 * GET_RECOMMENDBOTTOM_SUCCESS and GET_NAVIGATION_FAIL are handled as no-ops.
	 */
	private final int GET_NAVIGATION_SUCCESS = 1;
	private final int GET_NAVIGATION_FAIL = 2;
	private final int GET_RECOMMENDTOP_SUCCESS = 3;
	private final int GET_RECOMMENDBOTTOM_SUCCESS = 4;
	private final int NEED_REFRESH_DATA = 5;
	/**
	 * The Timer and its task are created together in startTimer and dropped together in stopTimer.
	 */
	private Timer timer = null;
	private TimerTask timerTask = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.d("HomeActivity--->onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Views are looked up first so setListener can attach to them. getData runs last because
		// its results are shown in those views.
		init();
		setListener();
		getData();

		UploadLogControler.init(this, Config.GetInstance().getVersionCode(),
				DeviceUtil.getMacAddress(), getPackageName(), "5656");

		VAdSDK.getInstance().getHomeEpgOperationHandler().onActivityCreate(this);
		VAdSDK.getInstance().getHomeEpgOperationHandler().onShowHomeEpgAd(null, null, null, null);
		
	}

	@Override
	protected void getServiceData() {
		getNavigation();
		getRecommendTop();
		// The download service starts unless the config flag is exactly "1". The same check guards
		// the start in onNewIntent and the stop in doExit.
		if (!"1".equals(Config.GetInstance().getNotSupportDownload()))
			VDownloader.GetInstance().startDownloadService(this);
	}

	@Override
	protected void onPause() {
		VAdSDK.getInstance().getHomeEpgOperationHandler().onActivityPause();
		super.onPause();
	}


	@Override
	protected void onNewIntent(Intent intent) {
		LogUtil.d("HomeActivity--->onNewIntent");
		super.onNewIntent(intent);
		// Returning to an existing instance repeats the download-service start and the ad calls
		// from onCreate, but does not reload data.
		if (!"1".equals(Config.GetInstance().getNotSupportDownload()))
			VDownloader.GetInstance().startDownloadService(this);
		VAdSDK.getInstance().getHomeEpgOperationHandler().onActivityCreate(this);
		VAdSDK.getInstance().getHomeEpgOperationHandler().onShowHomeEpgAd(null, null, null, null);
	}

	private void init() {
		navigationVerView = (NavigationVerView) findViewById(R.id.navigationVerView);
		posterView = (PosterView) findViewById(R.id.posterView);
		myHorizontalScrollView = (MyHorizontalScrollView) findViewById(R.id.myHorizontalScrollView);
		functionView = (FunctionView) findViewById(R.id.functionView);
	}

	private void getData() {
		// Data is requested here only when InitManager reports it is initialised.
		if (InitManager.GetInstance().isInit()) {
			getServiceData();
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void setListener() {

		navigationVerView
				.setNavigationVerViewListener(new NavigationVerView.NavigationVerViewListener() {

					@Override
					public void onNavigationItemViewClicked(int index) {
						// index is used directly as a position in getFilmList, the same order
						// doHandleMessage used to build the navigation names.
						if (navigation != null
								&& !CollectionUtil.isEmpty(navigation
										.getFilmList())) {
							FilmClass item = navigation.getFilmList()
									.get(index);
							Intent intent = new Intent();
							LogUtil.d("HomeActivity template:"
									+ item.getTemplate());
							// Templates "tv" and "lunbo" both open LunboPlayerActivity. "rank" and
							// "topic" open their own screens without extras.
							if ("tv".equals(item.getTemplate())) {
								intent.setClass(HomeActivity.this,
										LunboPlayerActivity.class);
								startActivity(intent);
							} else if ("lunbo".equals(item.getTemplate())) {
								intent.setClass(HomeActivity.this,
										LunboPlayerActivity.class);
								startActivity(intent);
							} else if ("rank".equals(item.getTemplate())) {
								intent.setClass(HomeActivity.this,
										RankActivity.class);
								startActivity(intent);
							} else if ("topic".equals(item.getTemplate())) {
								intent.setClass(HomeActivity.this,
										TopicActivity.class);
								startActivity(intent);
							} else if ("karaoke".equals(item.getTemplate())) {
								// 发起卡拉ok调用
								String pkgName = Config.GetInstance()
										.getSingPackageName();
								// An empty configured package name falls back to the built-in
								// default.
								if (TextUtils.isEmpty(pkgName)) {
									pkgName = "com.mirono.mironoKaraoke";
								}
								if (DeviceUtil.checkPackageExist(
										HomeActivity.this, pkgName)) {
									DownloadInstallerManager.startApp(
											HomeActivity.this, pkgName);
								} else {
									// If the karaoke app is not installed, a download starts only
									// when the auth URL list gives a non-empty karaoke link.
									// Otherwise the click does nothing.
									if (AuthManager.GetInstance().getUrlList()
											.getKaraokeDownload() != null
											&& !TextUtils
													.isEmpty(AuthManager
															.GetInstance()
															.getUrlList()
															.getKaraokeDownload())) {
										DownloadInstallerManager
												.downloadMagicTV(
														HomeActivity.this,
														AuthManager
																.GetInstance()
																.getUrlList()
																.getKaraokeDownload(),
														"Sing.apk");
									}
								}
							} else {
								// Any other template opens the generic MovieActivity and passes
								// the category name, channel code, list URL, template and mType as
								// extras.
								intent.putExtra("parentChannelName",
										item.getFilmClassName());
								intent.putExtra("parentChannelCode",
										item.getChannelCode());
								intent.putExtra("parentFilmClassUrl",
										item.getFilmClassUrl());
								intent.putExtra("template", item.getTemplate());
								intent.putExtra("mType",item.getMtype());
								intent.setClass(HomeActivity.this,
										MovieActivity.class);
								startActivity(intent);
							}
						}
					}
				});

		functionView.setListener(new FunctionView.FunctionViewListener() {

			@Override
			public void onItemClick(int index) {
				Intent intent = new Intent();
				// Indices 0 to 3 follow the order of FunctionView's items.
				switch (index) {
				case 0:
					intent.setClass(HomeActivity.this, FavoriteActivity.class);
					break;
				case 1:
					intent.setClass(HomeActivity.this,
							OrderRecordActivity.class);
					break;
				case 2:
					intent.setClass(HomeActivity.this, MyAccountActivity.class);
					break;
				case 3:
					intent.setClass(HomeActivity.this, SearchActivity.class);
					break;
				default:
					break;
				}
				startActivity(intent);
			}
		});

		posterView.setScrollerListener(new PosterView.ScrollerListener() {

			@Override
			public void scrollTo(int x, int y) {
				// Only the horizontal part of the poster's scroll request is applied; y is
				// ignored.
				myHorizontalScrollView.smoothScrollBy(x, 0);
			}
		});

		posterView.setPosterViewListener(new PosterView.PosterViewListener() {

			@Override
			public void onClick(int position) {
				LogUtil.d("posterView---------->onClick position:" + position);
				if (RecommendTop==null) {
					return;
				}
				// Clicks are ignored until at least eight recommended films are loaded, so with 5
				// films nothing opens. After that, position indexes RecommendTop directly.
				if (RecommendTop.size()<8) {
					return;
				}
				Film film = RecommendTop.get(position);
				// Content type "1" opens a topic film list: the vertical list for template
				// "topic_ver" and the horizontal one otherwise, each with the same three extras.
				// Any other type opens the film detail screen by source URL.
				if ("1".equals(film.getContentType())) {
					if ("topic_ver".equals(film.getTemplate())) {
						Intent intent = new Intent();
						intent.setClass(HomeActivity.this,
								TopicFilmListVerActivity.class);
						intent.putExtra("topicUrl", film.getInterfaceUrl());
						intent.putExtra("topicBigUrl",
								film.getRelateColumnImgS());
						intent.putExtra("topicName", film.getRelateName());
						startActivity(intent);
					} else {
						Intent intent = new Intent();
						intent.setClass(HomeActivity.this,
								TopicFilmListHorActivity.class);
						intent.putExtra("topicUrl", film.getInterfaceUrl());
						intent.putExtra("topicBigUrl",
								film.getRelateColumnImgS());
						intent.putExtra("topicName", film.getRelateName());
						startActivity(intent);
					}
				} else {
					Intent intent = new Intent();
					intent.putExtra("movieUrl", film.getSourceUrl());
					intent.setClass(HomeActivity.this, MovieDetailActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	private void getNavigation() {
		new Thread() {
			@Override
			public void run() {
				navigation = NavigationManager.GetInstance()
						.getMainCategoryList();
				// A null result is reported as a network failure, a status of "1" as success, and
				// any other status as GET_NAVIGATION_FAIL.
				if (navigation == null) {
					sendNetFailMessage();
				} else if ("1".equals(navigation.getStatus())) {
					sendMessage(GET_NAVIGATION_SUCCESS);
				} else {
					sendMessage(GET_NAVIGATION_FAIL);
				}
			}
		}.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startTimer();
		// A set cache flag also triggers an immediate reload on resume, instead of waiting up to
		// 30 minutes for the timer.
		if (LocalCacheManager.isNeedClear) {
			refreshData();
		}
	}

	private void getRecommendTop() {
		new Thread() {
			@Override
			public void run() {
				RecommendTop = MovieManager.GetInstance()
						.getRecommendMovies();
				// A null or empty list counts as a network failure, so GET_RECOMMENDTOP_SUCCESS is
				// sent only when there is at least one film.
				if (CollectionUtil.isEmpty(RecommendTop)) {
					sendNetFailMessage();
				} else {
					sendMessage(GET_RECOMMENDTOP_SUCCESS);
				}
			}
		}.start();
	}

	private void refreshData() {
		showDialog();
		new Thread() {
			@Override
			public void run() {
				// Both fetches use their true-argument overloads. isNeedClear is cleared before
				// the results are checked. A null, empty or non-"1" result keeps the previous
				// field and view data and sends no message for that part.
				List<Film> lstRecommendTop = MovieManager.GetInstance()
						.getRecommendMovies(true);
				FilmClassInfo FilmInfVideo = NavigationManager.GetInstance()
						.getMainCategoryList(true);
				LocalCacheManager.isNeedClear = false;
				if (!CollectionUtil.isEmpty(lstRecommendTop)) {
					RecommendTop = lstRecommendTop;
					sendMessage(GET_RECOMMENDTOP_SUCCESS);
				}
				if (FilmInfVideo != null
						&& "1".equals(FilmInfVideo.getStatus())) {
					navigation = FilmInfVideo;
					sendMessage(GET_NAVIGATION_SUCCESS);
				}
			}
		}.start();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected void doHandleMessage(Message msg) {
		switch (msg.what) {
		case GET_NAVIGATION_SUCCESS:
			// Builds two lists in step: the names shown in the navigation view, and one report
			// record per entry whose position is its index as text. For example, the third
			// category gets "2".
			int navigationLen = navigation.getFilmList().size();
			List<String> navigationDataList = new ArrayList<String>(
					navigationLen);
			List<ActionInfo.Epg> userActionReportInfos4Nav = new ArrayList<ActionInfo.Epg>();
			for (int i = 0; i < navigationLen; i++) {
				navigationDataList.add(navigation.getFilmList().get(i)
						.getFilmClassName());

				ActionInfo.Epg info4Nav = new ActionInfo.Epg("index");
				info4Nav.setFocusid(navigation.getFilmList().get(i)
						.getChannelId());
				info4Nav.setPosition(String.valueOf(i));
				info4Nav.setModuletype("channelNavi");
				userActionReportInfos4Nav.add(info4Nav);
			}
			navigationVerView.setData(navigationDataList);
			navigationVerView
					.setUserActionReportInfos(userActionReportInfos4Nav);
			break;
		case GET_RECOMMENDTOP_SUCCESS:
			// Same pairing for the posters. Each MovieItem carries only the film's image URL, and
			// its report record carries the film's mid and position.
			int recommendTopLen = RecommendTop.size();
			List<MovieItem> itemList4Top = new ArrayList<MovieItem>(
					recommendTopLen);
			List<ActionInfo.Epg> userActionReportInfos4Top = new ArrayList<ActionInfo.Epg>();
			for (int i = 0; i < recommendTopLen; i++) {
				MovieItem item = new MovieItem();
				item.imgUrl = RecommendTop.get(i).getImgUrlZ();
				itemList4Top.add(item);

				ActionInfo.Epg info4Top = new ActionInfo.Epg("index");
				info4Top.setFocusid(RecommendTop.get(i).getMid());
				info4Top.setPosition(String.valueOf(i));
				info4Top.setModuletype("contentrecommen");
				userActionReportInfos4Top.add(info4Top);
			}
			posterView.setData(itemList4Top);
			posterView.setUserActionReportInfos(userActionReportInfos4Top);
			break;
		case GET_RECOMMENDBOTTOM_SUCCESS:
			break;
		case GET_NAVIGATION_FAIL:
			break;
		case NEED_REFRESH_DATA:
			// Reload requested by the timer task when the cache flag was set.
			refreshData();
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The timer is paused while the exit dialog is up. Cancel restarts it; confirm goes to
			// doExit.
			stopTimer();
			new TVAlertDialog.Builder(this)
					.setDialogContent("您确定要退出应用吗？").setCancelable(false)
					.setRightFocus()
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							doExit();
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							startTimer();
							dialog.dismiss();
						}
					}).create().show();
			result = true;
			break;
		case KeyEvent.KEYCODE_MENU:
			UploadLogControler.onMenuKeyDown();
			result = super.onKeyDown(keyCode, event);
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	private void doExit() {
		stopTimer();
		// Reporting, log-process shutdown, the download-service stop and the database close run on
		// a background thread, while finish() is called without waiting for them.
		new Thread() {
			public void run() {
                UserActionReportManager.GetInstance().report(new ActionInfo.Epg("index"), "return");
				UploadLogControler.closeLogcatProcess();
				if (!"1".equals(Config.GetInstance().getNotSupportDownload()))
					VDownloader.GetInstance().stopDownloadService(
							HomeActivity.this);
				DBManager.getInstance().closeDB();
			}
		}.start();

		finish();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {		
		case KeyEvent.KEYCODE_MENU:
			// The menu key-up is consumed only when a user is present and onMenuKeyUp returns
			// false. Every other key-up returns false without asking the superclass.
			if (AuthManager.GetInstance().getUser() != null) {
				if (!UploadLogControler.onMenuKeyUp(AuthManager.GetInstance()
					.getUser().getOemid())) {
					result = true;
				}	
			}					
			break;
		default:
			break;
		}
		return result;
	}
	
	@Override
	protected void onDestroy() {
		LogUtil.d("HomeActivity---------->onDestroy");
		VAdSDK.getInstance().getHomeEpgOperationHandler().onActivityDestroy();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		VAdSDK.getInstance().getHomeEpgOperationHandler().onActivityStop();
		stopTimer();
		super.onStop();
	}

	@Override
	protected void onStart() {
		VAdSDK.getInstance().getHomeEpgOperationHandler().onActivityStart();
		super.onStart();
	}

	@Override
	protected void execGC() {
		// Drops the loaded data. The click listeners check RecommendTop and navigation for null
		// before using them.
		navigation = null;
		RecommendTop = null;
	}

	private void startTimer() {
		// Both checks stop repeated onResume calls from scheduling a second task. After stopTimer
		// nulls them, a fresh Timer is made, because a cancelled java.util.Timer cannot schedule
		// again.
		if (timer == null) {
			timer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new TimerTask() {
				@Override
				public void run() {
					if (LocalCacheManager.isNeedClear) {
						// Runs on the timer's own thread, so it only posts to the handler; the
						// reload itself starts from doHandleMessage.
						handler.sendEmptyMessage(NEED_REFRESH_DATA);
					}
				}
			};
			// First check after 30 minutes (30 * 60 * 1000 = 1,800,000 ms), then every 30 minutes.
			timer.schedule(timerTask, 30 * 60 * 1000, 30 * 60 * 1000);
		}
	}

	/**
	 * Can be called repeatedly; onStop, the back key and doExit all call it.
	 */
	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

}
