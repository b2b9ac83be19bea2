/*
 * A screen lists the films of one channel. It first works out the parent channel, either from the
 * intent or by looking it up in the main category list. It then loads that channel's
 * sub-categories into the navigation bar and shows pages of films for the selected sub-category.
 * Network calls run on new threads and report back through sendMessage codes, which
 * doHandleMessage turns into view updates. The chain goes from getData through GET_MAIN_SUCESS,
 * getProgramList, GET_CATEGORY_SUCCESS, setNavigationData, getFilmList and FILM_SUCCESS to
 * getPrice. mChannelCode, mMovieUrl, filmAndPageInfo and currentPageNo are the state these steps
 * share.
 */
package com.mirono.epg.view.movies.movie;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.gntv.tv.common.utils.ImageManager;
import com.gntv.tv.common.utils.LogUtil;
import com.belsalio.sdk.core.VAdSDK;
import com.mirono.epg.Config;
import com.mirono.epg.InitManager;
import com.mirono.epg.R;
import com.mirono.epg.base.EpgBaseActivity;
import com.mirono.epg.common.ConvertUtil;
import com.mirono.epg.common.MenuViewListenerImpl;
import com.mirono.epg.corelib.model.error.ErrorInfo;
import com.mirono.epg.corelib.model.error.ErrorManager;
import com.mirono.epg.corelib.model.movie.Film;
import com.mirono.epg.corelib.model.movie.FilmAndPageInfo;
import com.mirono.epg.corelib.model.movie.MovieManager;
import com.mirono.epg.corelib.model.navigation.FilmClass;
import com.mirono.epg.corelib.model.navigation.FilmClassInfo;
import com.mirono.epg.corelib.model.navigation.NavigationManager;
import com.mirono.epg.corelib.ui.common.EpgColor;
import com.mirono.epg.corelib.ui.view.MenuView;
import com.mirono.epg.corelib.ui.view.MovieItem;
import com.mirono.epg.corelib.ui.view.MovieView;
import com.mirono.epg.corelib.ui.view.MovieViewListener;
import com.mirono.epg.corelib.ui.view.NavigationView;
import com.mirono.epg.view.movies.detail.MovieDetailActivity;
import com.mirono.epg.view.movies.search.SearchActivity;
import com.mirono.statistics.useraction.ActionInfo;

import java.util.ArrayList;
import java.util.List;

public class MovieActivity extends EpgBaseActivity {
	private static final int FILM_SUCCESS = 10001;
	private static final int FILM_FAIL = 10002;
	private static final int GET_CATEGORY_SUCCESS = 10003;
	private static final int GET_MAIN_SUCESS = 10006;
	private static final int GET_PRICE_SUCCESS = 10005;
	private LinearLayout mainLayout = null;
	private MovieView movieView = null;
	private NavigationView navigationProgramView = null;
	private MenuView menuView = null;
	private FilmAndPageInfo filmAndPageInfo = null;
	private FilmClassInfo programList = null;
	private String parentChannelCode = null;
	private String parentFilmClassUrl = null;
	private String parentChannelName = null;
	private String template = null;
	private String mType = null;
	private String mMovieUrl = null;
	private String mChannelCode = null;
	private String channelCode;
	private String subID;
	/**
	 * Page most recently requested; price results for any other page are dropped.
	 */
	private int currentPageNo = 1;
	/**
	 * Set to true when a sub-category is opened. The worker thread then replaces it with the
	 * inverse of checkFilms. If it is still true on success, loadFilms is called with the page
	 * count.
	 */
	private boolean isExecGetFilms = false;
	/**
	 * Chosen in setUI from the template and passed to ConvertUtil when film items are built.
	 */
	private boolean isHor = false;
	/**
	 * Page-turn counter. Calls 1 to 10 raise it to 10, and the 11th call clears the image memory
	 * cache and resets it. It is not reset when the sub-category changes.
	 */
	int countGoto = 0;

	@Override
	protected void doHandleMessage(Message msg) {
		switch (msg.what) {
		// Builds one report entry per film, with its list position and the mids of the whole page,
		// so movieView can report focus by index.
		case FILM_SUCCESS:
			movieView.setShowPursueVideoBar(true);
			movieView.setData(ConvertUtil.changeFilmListToItemList(filmAndPageInfo.getFilmList(), isHor));
			movieView.setPageInfo(filmAndPageInfo.getPageIndex(),
					filmAndPageInfo.getPageCount());
			// Prices are fetched only after the page is shown, tagged with the page number they
			// were requested for.
			getPrice(currentPageNo);
			List<ActionInfo.Epg> userActionReportInfos4Film = new ArrayList<ActionInfo.Epg>();
			int filmLen = filmAndPageInfo.getFilmList().size();
			String mids = ConvertUtil.getMids(filmAndPageInfo.getFilmList());
			for (int i = 0; i < filmLen; i++) {
				ActionInfo.Epg info4Film = new ActionInfo.Epg();
				info4Film.setFocusid(filmAndPageInfo.getFilmList().get(i)
						.getMid());

				info4Film.setPosition(String.valueOf(i));
				info4Film.setMidlist(mids);
				info4Film.setModuletype("content");
				info4Film.setPagetype("list");
				userActionReportInfos4Film.add(info4Film);
			}
			movieView.setUserActionReportInfos(userActionReportInfos4Film);
			
			ActionInfo.Epg epg4Previous = new ActionInfo.Epg("list");
			epg4Previous.setMidlist(mids);
			movieView.setUserActionReportInfo4Previous(epg4Previous);
			
			ActionInfo.Epg epg4Next = new ActionInfo.Epg("list");
			epg4Next.setMidlist(mids);
			movieView.setUserActionReportInfo4Next(epg4Next);
			
			movieView.requestFocus();
			
			if(isExecGetFilms){
				xmlService.loadFilms(mChannelCode, mMovieUrl,filmAndPageInfo.getPageCount(),movieView.getITEM_SIZE());
			}
			break;
		case FILM_FAIL:
			ErrorInfo errorInfo = ErrorManager
					.GetInstance()
					.getErrorMsg(
							"0101200009",
							filmAndPageInfo.getStatus(),
							filmAndPageInfo.getMessage());
			sendGetDataFailMessage(errorInfo.getErroeMessageAndCode());
			break;
			
		case GET_PRICE_SUCCESS:
			// A price fetch can finish after the user has turned the page. Example: prices for
			// page 2 arrive while currentPageNo is 3, and the list is ignored.
			int pageNo = msg.arg1;
			if(pageNo == currentPageNo){
				List<String> priceFilmList = (List<String>) msg.obj;
				setPrice(priceFilmList);
			}
			
			break;
		case GET_CATEGORY_SUCCESS:
			setNavigationData();
			break;
		// Reached only once template and the parent channel fields are set, either from the intent
		// or by getProMsg.
		case GET_MAIN_SUCESS:
			cancelDialog();
			setUI();
			getProgramList();
			break;

		default:
			break;
		}
	}

	private void setUI() {
		// Only "life" and "zy" pick the horizontal layout and the topiclist page type; any other
		// value, null included, gets the movie layout.
		if ("life".equals(template) || "zy".equals(template)) {
			isHor = true;
			setContentView(R.layout.cs_movies_zy);
			userActionReportInfo = new ActionInfo.Epg("topiclist");
		} else {
			isHor = false;
			setContentView(R.layout.cs_movies_movie);
			userActionReportInfo = new ActionInfo.Epg("list");
		}
		LogUtil.d("MovieActivity-->onCreate-->4:"+System.currentTimeMillis());
		init();
		LogUtil.d("MovieActivity-->onCreate-->5:"+System.currentTimeMillis());
		setListener();
	}

	private void setListener() {
		// 导航栏监听器
		navigationProgramView
				.setNavigationViewListener(new NavigationView.NavigationViewListener() {

					@Override
					public void onNavigationItemViewClicked(int index) {
						// Switching sub-category resets the list view and loads page 1 with the
						// film-check flag on.
						mChannelCode = programList.getFilmList().get(index)
								.getChannelCode();
						mMovieUrl = programList.getFilmList().get(index)
								.getFilmClassUrl();
						movieView.resetView();
						getFilmList(1,true);
					}
				});
		movieView.setMovieViewListener(new MovieViewListener() {

			@Override
			public void onItemSelected(MovieItem item, int index) {
				// The index is taken as a position in the current page's film list.
				Film film = filmAndPageInfo.getFilmList().get(index);
				Intent intent = new Intent();
				intent.setClass(MovieActivity.this, MovieDetailActivity.class);
				intent.putExtra("movieUrl", film.getSourceUrl());
				startActivity(intent);
			}

			@Override
			public void onPlay(MovieItem item, int index) {
			}

			@Override
			public void onGotoPage(int pageNo) {
				
				if(countGoto == 10){
					ImageManager.GetInstance().clearMemoryCache();
					countGoto = 0;
				}else{
					countGoto++;
				}
				LogUtil.d("%%%%%%%%%%%%%%%："+countGoto);
				
				
				getFilmList(pageNo,false);
			}
		});

		menuView.setPageType("list");
		menuView.setMenuViewListener(new MenuViewListenerImpl());

		// The search entry is registered for every OEM type except K12.
		if(Config.OemType.getOemType(Config.GetInstance().getOemType()) != Config.OemType.K12){
			menuView.setFindListener(1, new MenuView.FindListener() {

				@Override
				public void gotoFind(Context context) {
					Intent intent = new Intent();
					intent.setClass(MovieActivity.this, SearchActivity.class);
					intent.putExtra("mType", mType); // 类型
					intent.putExtra("name", parentChannelName); // 名字
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			});
		}
	
	}

	private void init() {
		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		navigationProgramView = (NavigationView) findViewById(R.id.movie_program_navigator);
		menuView = (MenuView) findViewById(R.id.menuView);
		// When the low-memory flag is "1", plain colors replace the background drawables.
		if("1".equals(Config.GetInstance().getIsLowMemory())){
			mainLayout.setBackgroundColor(EpgColor.mainBg);
			menuView.setBackgroundColor(EpgColor.menuBg);
		}else{
			mainLayout.setBackgroundResource(R.drawable.cs_uicore_movies_bg);
			menuView.setBackgroundResource(R.drawable.cs_uicore_menu_bg);
		}
		movieView = (MovieView) findViewById(R.id.movie_list);
		movieView.setVisibility(View.VISIBLE);
	}

	/**
	 * currentPageNo and the flag are set on the calling thread before the worker starts, so a
	 * later GET_PRICE_SUCCESS compares against the newest request.
	 */
	private void getFilmList(final int pageNo,final boolean isExecGetFilms) {
		currentPageNo = pageNo;
		this.isExecGetFilms = isExecGetFilms;
		showDialog();
		new Thread() {
			@Override
			public void run() {
				
				if(isExecGetFilms){
					MovieActivity.this.isExecGetFilms = !xmlService
							.checkFilms(mChannelCode);
				}
				
				FilmAndPageInfo result = MovieManager.GetInstance().getMovies(
						mChannelCode, mMovieUrl, pageNo, movieView.getITEM_SIZE());
				if (result == null) {
					sendNetFailMessage();
				} else {
					// Status "1" with a missing or empty film list closes the spinner and keeps the
					// page that is shown, and its films, so another sub-category can be picked.
					if ("1".equals(result.getStatus())) {
						if(result.getFilmList() !=null && result.getFilmList().size() > 0){
							filmAndPageInfo = result;
							sendMessage(FILM_SUCCESS);
						} else {
							cancelDialog();
						}
						
					} else {
						// FILM_FAIL reads the status and message from filmAndPageInfo, so the
						// failed result is stored before the message is sent.
						filmAndPageInfo = result;
						sendMessage(FILM_FAIL);
					}
				}
			}
		}.start();
	}
	
	private void getPrice(final int pageNo){
		new Thread() {
			@Override
			public void run() {
				// A null or empty price list posts nothing. sendMessageNotClosePb is used here
				// instead of sendMessage.
				List<String> priceFilmList = MovieManager.GetInstance().getMoviesListForPrice(filmAndPageInfo.getFilmList());
				if(priceFilmList != null && priceFilmList.size()>0){
					sendMessageNotClosePb(GET_PRICE_SUCCESS, pageNo, priceFilmList);
				}
			}
		}.start();
	}

	private void setPrice(List<String> priList){
		movieView.updatePrice(priList);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Success is posted only when the status is "1" and the list is non-empty. setNavigationData
	 * depends on this when it falls back to entry 0.
	 */
	private void getProgramList() {
		showDialog();
		new Thread() {
			@Override
			public void run() {
				programList = NavigationManager.GetInstance()
						.getCategoryListByUrl(parentChannelCode,
								parentFilmClassUrl);

				if (programList == null) {
					ErrorInfo errorInfo = ErrorManager.GetInstance()
							.getErrorMsg("0101200008");
					sendNetFailMessage(errorInfo.getErroeMessageAndCode());
				} else {
					if ("1".equals(programList.getStatus()) && programList.getFilmList() != null
							&& !programList.getFilmList().isEmpty()) {
						sendMessage(GET_CATEGORY_SUCCESS);
					} else {
						ErrorInfo errorInfo = ErrorManager
								.GetInstance()
								.getErrorMsg(
										"0101200009",
										programList.getStatus(),
										programList.getMessage());
						sendGetDataFailMessage(errorInfo.getErroeMessageAndCode());
					}
				}
			}
		}.start();

	}

	/**
	 * 设置导航栏数据
	 */
	private void setNavigationData() {
		navigationProgramView.setData(changeNavigaitonDataToStringList(programList
				.getFilmList()));

		// When subID is set, the matching sub-category is selected and focused. If none matches,
		// or without subID, the first entry is used; getProgramList ensures the list is not empty.
		boolean found = false;
		if (subID != null) {
			List<FilmClass> filmList = programList.getFilmList();
			int size = filmList.size();
			for (int i = 0; i < size; i++) {
				String channel = filmList.get(i).getChannelCode();
				if (subID.equals(channel)) {
					mChannelCode = channel;
					mMovieUrl = filmList.get(i).getFilmClassUrl();
					navigationProgramView.setFocusIndex(i);
					found = true;
					break;
				}
			}
		}
		if (!found) {
			mChannelCode = programList.getFilmList().get(0).getChannelCode();
			mMovieUrl = programList.getFilmList().get(0).getFilmClassUrl();
		}
		
		// This runs after mChannelCode is chosen, because the selected sub-category's code is
		// passed to the ad SDK.
		VAdSDK.getInstance().getEpgOperationHandler().onActivityCreate(this);
		VAdSDK.getInstance().getEpgOperationHandler().onShowEpgAd(null, null, mChannelCode, null);
		

		// One report entry per sub-category, keyed by channel id and its position in the bar.
		List<ActionInfo.Epg> userActionReportInfos4Pro = new ArrayList<ActionInfo.Epg>();
		int proLen = programList.getFilmList().size();
		for (int i = 0; i < proLen; i++) {
			ActionInfo.Epg info4Pro = new ActionInfo.Epg();
			info4Pro.setFocusid(programList.getFilmList().get(i).getChannelId());
			info4Pro.setPosition(String.valueOf(i));
			info4Pro.setModuletype("columnNav");
			info4Pro.setPagetype("list");
			userActionReportInfos4Pro.add(info4Pro);
		}

		navigationProgramView.setUserActionReportInfos(userActionReportInfos4Pro);
		
		// Loads page 1 of the sub-category chosen above, with the film-check flag on.
		getFilmList(1,true);
	}

	/**
	 * 导航栏数据类型转换
	 */
	private List<String> changeNavigaitonDataToStringList(List<FilmClass> l) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < l.size(); i++) {
			list.add(l.get(i).getFilmClassName());
		}

		return list;
	}

	/**
	 * Android's Uri returns null when the parameter is absent, so a missing id or subID leaves the
	 * field null.
	 */
	private String getValueFromUrl(String url, String param) {
		Uri uri = Uri.parse(url);
		return uri.getQueryParameter(param);
	}

	/**
	 * A launcherParam query string is prefixed with a fixed local URL so that Uri can parse it.
	 * Example: "id=a&subID=b" gives channelCode "a" and subID "b".
	 */
	private void getData() {

		if (getIntent().getStringExtra("launcherParam") == null) {
			channelCode = getIntent().getStringExtra("id");
			subID = getIntent().getStringExtra("subID");
			LogUtil.d("MovieActivity -->getData --> (launcherParam == null) --> channelCode--->"+channelCode +"subID--->"+subID);
		} else {
			String launcherParam = getIntent().getStringExtra("launcherParam");
			LogUtil.d("gotoChannel-->launcherParam--->" + launcherParam);
			channelCode = getValueFromUrl(
					"http://127.0.0.1?" + launcherParam, "id");
			subID = getValueFromUrl("http://127.0.0.1?" + launcherParam,
					"subID");
			
			LogUtil.d("MovieActivity -->getData -->(launcherParam != null) -->channelCode--->"+channelCode +"subID--->"+subID);
		}
		
		parentChannelCode = getIntent().getStringExtra("parentChannelCode");
		parentFilmClassUrl = getIntent().getStringExtra("parentFilmClassUrl");
		parentChannelName = getIntent().getStringExtra("parentChannelName");
		mType = getIntent().getStringExtra("mType");
		template = getIntent().getStringExtra("template");

		LogUtil.d("MovieActivity parentChannelCode:"+parentChannelCode+" parentFilmClassUrl:"+parentFilmClassUrl+" parentChannelName:"+parentChannelName+" template:"+template);
		
		// If any parent field is missing, the parent is found by matching channelCode in the main
		// category list. If the init manager is not initialized yet, this path only shows the
		// progress dialog and does not start the lookup.
		if (parentChannelCode == null	|| parentFilmClassUrl == null || parentChannelName == null
				|| template == null) {
			if (channelCode == null) {
				ErrorInfo errorInfo = ErrorManager.GetInstance().getErrorMsg(
						"0101200008");
				sendNetFailMessage(errorInfo.getErroeMessageAndCode());
			} else {
				if (InitManager.GetInstance().isInit()) {
					getServiceData();
				} else {
					showDialog();
				}
			}

		} else {
			sendMessage(GET_MAIN_SUCESS);
		}
	}

	@Override
	protected void onXmlServiceConnected() {
		// getData is called only here and in onNewIntent, so loading starts once the xml service
		// is connected.
		getData();
	}

	@Override
	protected void getServiceData() {
		getProMsg();
	}

	/**
	 * Copies the matching main category's code, URL, name, template and mtype into the parent
	 * fields, then posts GET_MAIN_SUCESS. A missing match or a missing list reports an error
	 * instead.
	 */
	private void getProMsg() {
		showDialog();
		new Thread() {
			@Override
			public void run() {
				FilmClassInfo filmClassInfo = NavigationManager.GetInstance()
						.getMainCategoryList();
				if (filmClassInfo == null) {
					ErrorInfo errorInfo = ErrorManager.GetInstance()
							.getErrorMsg("0101200008");
					sendNetFailMessage(errorInfo.getErroeMessageAndCode());
				} else {
					List<FilmClass> filmList = filmClassInfo.getFilmList();
					if (filmList != null) {
						int size = filmList.size();
						for (int i = 0; i < size; i++) {
							String channel = filmList.get(i).getChannelCode();
							if (channel.equals(channelCode)) {
								parentChannelCode = filmList.get(i)
										.getChannelCode();
								parentFilmClassUrl = filmList.get(i)
										.getFilmClassUrl();
								parentChannelName = filmList.get(i)
										.getFilmClassName();
								template = filmList.get(i).getTemplate();
								mType = filmList.get(i).getMtype();
								sendMessage(GET_MAIN_SUCESS);
								return;
							}
						}

						ErrorInfo errorInfo = ErrorManager.GetInstance()
								.getErrorMsg("0101200009");
						sendGetDataFailMessage(errorInfo
								.getErroeMessageAndCode());
					} else {
						ErrorInfo errorInfo = ErrorManager.GetInstance()
								.getErrorMsg("0101200008");
						sendGetDataFailMessage(errorInfo
								.getErroeMessageAndCode());
					}

				}
			}
		}.start();
	}

	@Override
	protected void execGC() {
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		LogUtil.d("MovieActivity-->onNewIntent");
		super.onNewIntent(intent);
		// The new intent replaces the old one before getData, so the new extras are read and the
		// whole loading chain runs again.
		setIntent(intent);
		getData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.d("MovieActivity-->onCreate-->1:"+System.currentTimeMillis());
		super.onCreate(savedInstanceState);
		LogUtil.d("MovieActivity-->onCreate-->3:"+System.currentTimeMillis());

		LogUtil.d("MovieActivity-->onCreate-->2:"+System.currentTimeMillis());
	}

	@Override
	protected void onPause() {
		// Each lifecycle callback is forwarded to the ad SDK's EPG handler before the superclass
		// call.
		VAdSDK.getInstance().getEpgOperationHandler().onActivityPause();

		super.onPause();
	}

	@Override
	protected void onStop() {
		LogUtil.d("---------------------->onStop");
		
		VAdSDK.getInstance().getEpgOperationHandler().onActivityStop();

		super.onStop();
	}

	@Override
	protected void onDestroy() {
		
		VAdSDK.getInstance().getEpgOperationHandler().onActivityDestroy();

		super.onDestroy();
	}
}
