/*
 * Shows the detail screen for one film or series and drives all of its follow-up loading. getData
 * picks a movie source URL or an id from the intent, and getMovieInfo fetches the detail on a
 * background thread. Each background worker stores its result in a field and then posts a message
 * code. doHandleMessage reads those fields and starts the next load: favorite state, a series page
 * or episode content, play and pricing info, resume point, related films, download status and
 * order info. The path depends on whether the detail is a series and on its template string. A
 * receiver registered in onCreate and unregistered in onDestroy keeps the download state current.
 */
package com.mirono.epg.view.movies.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gntv.tv.common.utils.CollectionUtil;
import com.gntv.tv.common.utils.LogUtil;
import com.mirono.epg.Config;
import com.mirono.epg.InitManager;
import com.mirono.epg.R;
import com.mirono.epg.accountlib.myaccount.ChooseActivity;
import com.mirono.epg.accountlib.myaccount.OrderActivity;
import com.mirono.epg.accountlib.myaccount.SharedPreferencesUtil;
import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.account.ConsumeInfo;
import com.mirono.epg.corelib.model.account.ConsumeListInfo;
import com.mirono.epg.corelib.model.account.OrderInfo;
import com.mirono.epg.corelib.model.account.OrderListInfo;
import com.mirono.epg.corelib.model.account.Product;
import com.mirono.epg.corelib.model.account.ProductsOrderList;
import com.mirono.epg.corelib.model.account.ProductsOrderResult;
import com.mirono.epg.corelib.model.cooperation.CooperationManager;
import com.mirono.epg.corelib.model.error.ErrorInfo;
import com.mirono.epg.corelib.model.error.ErrorManager;
import com.mirono.epg.corelib.model.movie.ContentInfo;
import com.mirono.epg.corelib.model.movie.Detail;
import com.mirono.epg.corelib.model.movie.Film;
import com.mirono.epg.corelib.model.movie.FilmAndPageInfo;
import com.mirono.epg.corelib.model.movie.MovieManager;
import com.mirono.epg.corelib.model.movie.SearchManager;
import com.mirono.epg.corelib.model.play.PlayInfo;
import com.mirono.epg.corelib.model.play.PlayManager;
import com.mirono.epg.corelib.model.transscreen.DataResult;
import com.mirono.epg.corelib.model.transscreen.ResumePlay;
import com.mirono.epg.corelib.model.transscreen.TransScreenManager;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.EpgColor;
import com.mirono.epg.corelib.ui.common.NumberNavigatorDialog;
import com.mirono.epg.corelib.ui.common.TVAlertDialog;
import com.mirono.epg.corelib.ui.view.DetailView;
import com.mirono.epg.corelib.ui.view.MovieItem;
import com.mirono.epg.corelib.ui.view.MovieViewListener;
import com.mirono.epg.corelib.ui.view.NumberNavigator;
import com.mirono.epg.corelib.ui.view.report.UserActionReportManager;
import com.mirono.epg.download.VDownLoadItem;
import com.mirono.epg.download.VDownloadResult;
import com.mirono.epg.download.VDownloader;
import com.mirono.epg.model.play.PlayHelper;
import com.mirono.epg.upgrade.VUpgrade;
import com.mirono.epg.view.movies.ChooseActivityHaier;
import com.mirono.epg.view.movies.RecommendActivity;
import com.mirono.statistics.useraction.ActionInfo;

import java.util.ArrayList;
import java.util.List;

public class MovieDetailActivity extends BaseActivity {

	/**
	 * Content of the episode being shown. It is filled by getContentInfo or getSingleDetail, and
	 * play, download and pricing calls read its fid and content index from here.
	 */
	private ContentInfo contentInfo;
	/**
	 * Episode-number picker. It is created in GET_INFO_SUCCESS only when more than one episode is
	 * online, so it stays null otherwise and doSelection checks for that.
	 */
	private NumberNavigatorDialog numberNavigatorDialog = null;
	/**
	 * Related films from getRelatedMovies, indexed directly by the position the list view reports
	 * on selection.
	 */
	private List<Film> singleLineMovieViews = null;
	/**
	 * Top-level detail loaded by getMovieInfo. Most other workers and handler cases dereference
	 * it, so they must only be started after GET_INFO_SUCCESS has been handled.
	 */
	private Detail movieDetail = null;
	/**
	 * Detail of the first film on the series page, used instead of movieDetail for play and resume
	 * when a series has template "0".
	 */
	private Detail singleDetail = null;
	/**
	 * Product list taken from playInfo when its status is "0". payHaier(List) buys the element at
	 * index 1 when there are at least two.
	 */
	private List<Product> products = null;
	/**
	 * Purchase candidate built in getFilmListOrderInfo from an unordered paid entry past index 0.
	 * It stays null when no entry qualifies, and payHaier(Product) then only logs.
	 */
	private Product product = null;
	private boolean isFavorite = false;
	private DataResult favoriteResult = null;
	private PlayInfo playInfo = null;
	private boolean isSeries = false;
	/**
	 * Content index as a string, used by download and playback. It starts at "1" and is
	 * overwritten by the first resume record in getResumeInfo.
	 */
	private String sid = "1";
	/**
	 * Resume position parsed from the resume record. Zero means no resume, and onResume resets it
	 * before reloading non-series play info.
	 */
	private int playTime = 0;
	/**
	 * Current page of the series list, replaced on every getSerieslist call and read by the list
	 * listeners and by getFilmListOrderInfo.
	 */
	private FilmAndPageInfo filmAndPageInfoSerieslist = null;
	/**
	 * Film id from the intent, used only when no movieUrl extra was given.
	 */
	private String mid;
	private List<ProductsOrderResult> mOrderList = null;
	/**
	 * Marks that order info was read with status "0", so getFilmListOrderInfo does not fetch
	 * again. Play and purchase paths clear it so the next check refetches.
	 */
	private boolean isGetOrderInfoSuccess =  false;
	private boolean isOrder = false;
	/**
	 * List index of the free episode, or -1 for none. When several entries are free, the last one
	 * wins, and a later response with no free entry leaves the old value.
	 */
	private int freeIndex = -1;

	/**
	 * Number of online episodes from the detail's true-count field. A value above 1 enables the
	 * number navigator.
	 */
	private int onLineSize = 0;
	/**
	 * Lets the first onResume after onCreate or onNewIntent skip the reload, because getData has
	 * already started one.
	 */
	private boolean isFirst = true;
	/**
	 * True when the detail is loaded from a movieUrl extra rather than from an id. getMovieInfo
	 * uses it to choose the fetch call.
	 */
	private boolean isUrl = false;
	private boolean isBuy = false;
	private String mType = "";
	
	/**
	 * Set only when the global config does not disable downloads and the detail's isdownload flag
	 * is "1". It gates getDownloadStatus in GET_INFO_SUCCESS.
	 */
	private boolean isShowDownload = false;
	/**
	 * Becomes true only when play info says the film is not charged, so a paid film shows the
	 * recharge dialog instead of downloading.
	 */
	private boolean isCanDownLoad = false;
	/**
	 * Download state: -1 unknown, 0 not downloaded or failed, 1 waiting, running or paused, 2
	 * finished. doDownload maps 2 to local play, 1 to the download manager and 0 to startDownload.
	 */
	private int downStatus = -1;
	
	/**
	 * Set by onDestroy and after the week-card dialog is launched, so the worker in
	 * GET_GETPLAYINFO_SUCCESS does not open it again.
	 */
	private boolean isDestroy = false;
	
	private RelativeLayout mainLayout = null;

	/**
	 * Order list read by the ORDERLISTINFO_SUCCESS case. An empty order list there prompts the
	 * user to order.
	 */
	private OrderListInfo orderListInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before getData, because the handler cases later look up
		// R.id.mainLayout in it. The receiver registered here is removed in onDestroy.
		super.onCreate(savedInstanceState);
		LogUtil.d("MovieDetailActivity-->onCreate-->and ");
		setContentView(R.layout.cs_movies_movie_detail1);
		getData();
		registerReceiver();
		VUpgrade v = new VUpgrade(this);
		v.startCheckUpgrade();
	}

	@Override
	protected void onResume() {
		LogUtil.d("MovieDetailActivity-->onResume");
		// The first resume comes right after onCreate or onNewIntent already started loading, so
		// it only clears the flag. Later resumes refresh the state from the server.
		if (isFirst) {
			isFirst = false;
		} else {
			// For a single film, play info is fetched again so pricing and resume reflect anything
			// done on other screens. playTime is cleared first so an old position is not reused.
			if (!isSeries) {
				if (movieDetail != null && contentInfo != null) {
					playTime = 0;
					getPlayInfo();
				}
			} else {
				
				// Series order info is refetched only while nothing is known to be ordered, and
				// getFilmListOrderInfo itself also skips the call after a successful read.
				if(!isOrder){
					LogUtil.d("MovieDetailActivity-->onResume getFilmListOrderInfo");
					getFilmListOrderInfo();
				}
				
				// template is "" until GET_INFO_SUCCESS sets it, so equals never sees null. Only
				// template "0" series keep a singleDetail to resume from.
				if (singleDetail != null && template.equals("0")) {
					getResumeInfo(singleDetail.getMid());
				}
			}

		}

		super.onResume();
	}
	
	private void getFilmListOrderInfo() {
		LogUtil.d("getFilmListOrderInfo isGetOrderInfoSuccess:"+isGetOrderInfoSuccess);
		// The worker reads filmAndPageInfoSerieslist, so a series page must already be loaded. The
		// fetched list is read in the same order as the film list that is sent.
		if (!isGetOrderInfoSuccess) {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					ProductsOrderList ret = AccountManager.GetInstance().getFilmOrderInfoUrl(filmAndPageInfoSerieslist.getFilmList());
					if (ret != null) {
						// Status "0" is success here, unlike the "1" used by the detail and
						// content calls.
						if (TextUtils.equals(ret.getStatus(), "0")) {
							isGetOrderInfoSuccess = true;
							mOrderList = ret.getList();
							if (mOrderList != null && !mOrderList.isEmpty()) {
								
								
								int len = mOrderList.size();
								
								
								// Example: entries [fee "0"], [isorder "0", fee "5"], [isorder
								// "1"]. These give freeIndex 0 and product from entry 1, and then
								// set isOrder true. Entry 0 is never used for the order checks.
								for(int i = 0; i < len; i++)
								{
									ProductsOrderResult result = mOrderList.get(i);
									if(result != null){
										
										LogUtil.d("productsOrderResult before pid:"+result.getPid()+" mid:"+result.getMid()+
												" fee:"+result.getFee()+" isorder:"+result.getIsorder()+" usefullife:"+result.getUsefullife()+" name:"+result.getName());
										
										// Runs for every index including 0, so the last free entry
										// in the list becomes freeIndex.
										if(TextUtils.equals(result.getFee(),"0")){
											setFreeIndex(i);
											LogUtil.d("setFreeIndex:"+i);
										}
										
										// Once any later entry reports "1", isOrder stays true,
										// and subsequent unordered paid entries no longer replace
										// product.
										if(i > 0){
											if(TextUtils.equals(result.getIsorder(), "0")){
												if (!isOrder) {
													if(!TextUtils.equals(result.getFee(),"0")){
														product = new Product();
														product.setFee(result.getFee());
														product.setIsOrder("0");
														product.setPtype(result.getPtype());
														product.setPid(result.getPid());
														product.setName(result.getName());
														product.setUsefulLife(result.getUsefullife());
														product.setCostFee(result.getCostfee());
														
														setOrder(false);
													}
												}
											}
											else if(TextUtils.equals(result.getIsorder(), "1")){
												setOrder(true);
											}
										}
									}
								}
								
								// Posted only after the loop, so the handler sees the final
								// freeIndex, isOrder and product. It is not posted when the list
								// is empty or the status is not "0".
								sendMessageNotClosePb(GET_ORDERINFO_HAIER);
								
								for (ProductsOrderResult productsOrderResult : mOrderList) {
									if(productsOrderResult != null){
										LogUtil.d("productsOrderResult pid:"+productsOrderResult.getPid()+" mid:"+productsOrderResult.getMid()+
												" fee:"+productsOrderResult.getFee()+" isorder:"+productsOrderResult.getIsorder()+" usefullife:"+productsOrderResult.getUsefullife()+" name:"+productsOrderResult.getName());
									}
									
								}
								LogUtil.d("getFilmListOrderInfo:size:"
										+ (mOrderList == null ? ""
												: mOrderList.size())
										+ " count:" + ret.getCount());
								
								
							}
						}
					}
				}
			}).start();
		}
	}
	
	protected void setOrder(boolean b) {
		LogUtil.d("isOrder:"+b);
		isOrder = b;
	}

	protected void setFreeIndex(int i) {
		this.freeIndex = i;
	}

	private void getRelatedMovies(final String mid) {
		new Thread() {
			@Override
			public void run() {
				// 10 is passed as the count argument. A failed or empty result posts nothing, so
				// the related row is simply never filled.
				singleLineMovieViews = SearchManager.GetInstance()
						.getRelatedMovies(mid, 10);
				if (!CollectionUtil.isEmpty(singleLineMovieViews)) {
					LogUtil.d("getRelatedMovies singleLineMovieViews size:"
							+ singleLineMovieViews.size());
					sendMessageNotClosePb(GET_SINGLELINE_SUCCESS);
				}
			}
		}.start();
	}

	private void getContentInfo() {
		showDialog();
		new Thread() {
			@Override
			public void run() {
				// This local sid shadows the field, so the episode chosen here does not change the
				// sid used later for download and resume.
				int sid = 1;
				String i = movieDetail.getContentCount();
				// An empty content count is treated as the film being offline, and the fixed
				// message is reported through the failure path.
				if (TextUtils.isEmpty(i)) {
					sendGetDataFailMessage("\u5f71\u7247\u5df2\u4e0b\u7ebf");
				} else {
					// A non-numeric count makes Integer.parseInt throw NumberFormatException on
					// this worker thread.
					int count = Integer.parseInt(i);
					if (!CollectionUtil.isEmpty(movieDetail.getUnEnableList())) {
						// Skips leading disabled episodes. Example: count 5 with "1" and "2"
						// disabled gives sid 3. The loop stops at count, so with all three of
						// count 3 disabled sid ends at 3.
						while (sid < count) {
							if (movieDetail.getUnEnableList().contains(
									String.valueOf(sid))) {
								sid++;
							} else {
								break;
							}
						}
					}
					contentInfo = MovieManager.GetInstance().getContentInfo(
							movieDetail.getContentUrl(), String.valueOf(sid));
					if (contentInfo == null) {
						ErrorInfo errorInfo = ErrorManager.GetInstance()
								.getErrorMsg("0101200032");
						sendNetFailMessage(errorInfo.getErroeMessageAndCode());
					} else {
						// Status "1" means usable content. GET_CONTENTINFO_SUCCESS then starts
						// getPlayInfo, which needs this contentInfo.
						if ("1".equals(contentInfo.getStatus())) {
							sendMessage(GET_CONTENTINFO_SUCCESS);
						} else {
							ErrorInfo errorInfo = ErrorManager
									.GetInstance()
									.getErrorMsg("0101200033",
											contentInfo.getStatus(),
											contentInfo.getMessage());
							sendGetDataFailMessage(errorInfo
									.getErroeMessageAndCode());
						}
					}
				}
			}
		}.start();

	}
	
	
	private void getDownloadStatus() {
		new Thread() {
			@Override
			public void run() {
				// The UNDOWN default is replaced by the downloader's answer. A status that matches
				// no branch leaves downStatus at its previous value, but the message is still
				// posted.
				VDownLoadItem.DownType status = VDownLoadItem.DownType.UNDOWN;
				// Uses the field sid, which getResumeInfo may have changed, together with the
				// top-level film id.
				status = VDownloader.GetInstance().getDownloadStatus(movieDetail.getMid(), sid);
				
				if(VDownLoadItem.DownType.UNDOWN == status){
					downStatus = 0;
				}else if(VDownLoadItem.DownType.ERROR == status){
					downStatus = 0;
				}else if(VDownLoadItem.DownType.WAITING == status){
					downStatus = 1;
				}else if(VDownLoadItem.DownType.DOWNLOADING == status){
					downStatus = 1;
				}else if(VDownLoadItem.DownType.PAUSE == status){
					downStatus = 1;
				}else if(VDownLoadItem.DownType.FINISH == status){
					downStatus = 2;
				}
				sendMessageNotClosePb(GET_DOWNLOAD_STATUS_SUCCCESS);
			}
		}.start();
	}
	
	private void startDownload(){
		showDialog();
		new Thread() {
			@Override
			public void run() {
				
				// Needs contentInfo for the file id, so this is reachable only after content has
				// loaded. The result is handled through runOnUiThread because it updates the view
				// and shows dialogs.
				final VDownloadResult vDownloadResult = VDownloader.GetInstance().addDownloadItem(movieDetail.getFilmName(), movieDetail.getMid(), sid,
						contentInfo.getContent().getFid(), mType, MovieDetailActivity.this);
				
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Closes the dialog opened at the start of startDownload whatever the
						// result.
						cancelDialog();
						// Status 1 marks the item as queued, 2 shows the returned message, and 3
						// asks the downloader to choose a disk. Other values only close the
						// dialog.
						if(vDownloadResult.getStatus() == 1){
							mainView.setDownLoadStatus(1);
							downStatus = 1;
						}else if(vDownloadResult.getStatus() == 2){
							TVAlertDialog.Builder builder1 = new TVAlertDialog.Builder(
									MovieDetailActivity.this).setCancelable(false)
									.setDialogContent(vDownloadResult.getMessage())
									.setPositiveButton(R.string.cs_uicore_common_ok,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface arg0, int arg1) {
												}
											});
							TVAlertDialog dialog1 = builder1.create();
							dialog1.show();
						}else if(vDownloadResult.getStatus() == 3){
							VDownloader.GetInstance().choseDownloadDisk();
						}
					}
				});
				
			}
		}.start();
	}

	private void getMovieInfo(final String url) {
		new Thread() {
			@Override
			public void run() {
				// The same parameter carries either a source URL or a film id, depending on isUrl.
				// The "8" is passed through unchanged.
				if (isUrl) {
					movieDetail = MovieManager.GetInstance()
							.getDetailFromSrcUrl(url);
				} else {
					movieDetail = MovieManager.GetInstance().getDetailFromMid(
							url, "8");
				}

				if (movieDetail == null) {
					ErrorInfo errorInfo = ErrorManager.GetInstance()
							.getErrorMsg("0101200016");
					sendNetFailMessage(errorInfo.getErroeMessageAndCode());
				} else {
					// Only status "1" counts as success. Any other status is reported with the
					// status and message through error code lookup.
					if ("1".equals(movieDetail.getStatus())) {
						String online = movieDetail.getContentTrueCount();
						if (!TextUtils.isEmpty(online)) {
							// onLineSize stays at its previous value when the count is empty, and
							// a non-numeric value throws.
							onLineSize = Integer.parseInt(online);
						}
						mType = movieDetail.getMType();
						// Stype "1" marks a series, which decides the handler path and the page
						// type reported for user actions.
						if ("1".equals(movieDetail.getStype())) {
							isSeries = true;
							userActionReportInfo = new ActionInfo.Epg("seriesdetail");
						} else {
							isSeries = false;
							userActionReportInfo = new ActionInfo.Epg("detail");
						} 
						
						// Download is offered only when the global config does not disable it and
						// the detail allows it. Nothing here resets isShowDownload to false.
						if(!"1".equals(Config.GetInstance().getNotSupportDownload())){
							if ("1".equals(movieDetail.getIsdownload())) {
								isShowDownload = true;
							}
						}

						sendMessage(GET_INFO_SUCCESS);
					} else {
						ErrorInfo errorInfo = ErrorManager.GetInstance()
								.getErrorMsg("0101200017",
										movieDetail.getStatus(),
										movieDetail.getMessage());
						sendGetDataFailMessage(errorInfo
								.getErroeMessageAndCode());
					}
				}
			}
		}.start();
	}
	/**
	 * Detail view built by DetailViewFactory in GET_INFO_SUCCESS and replaced there when a new
	 * detail arrives. Handler cases and listeners use it without null checks.
	 */
	private BaseDetailView mainView = null;
	/**
	 * Used for template "0" series. It loads the first film's detail, its content at index "1" and
	 * its play info in one worker, so GET_GETPLAYINFO_SUCCESS arrives without the
	 * GET_CONTENTINFO_SUCCESS step.
	 */
	private void getSingleDetail(final String url) {
		showDialog();
		new Thread() {
			@Override
			public void run() {
				singleDetail = MovieManager.GetInstance().getDetailFromSrcUrl(
						url);
				if (singleDetail == null) {
					ErrorInfo errorInfo = ErrorManager.GetInstance()
							.getErrorMsg("0101200016");
					sendGetDataFailMessage(errorInfo.getErroeMessageAndCode());
				} else {
					if ("1".equals(singleDetail.getStatus())) {
						// The online count, series flag and content count are still read from
						// movieDetail. Only the mType, download flag, content URL and play ids
						// come from singleDetail.
						String online = movieDetail.getContentTrueCount();
						if (!TextUtils.isEmpty(online)) {
							onLineSize = Integer.parseInt(online);
						}
						mType = singleDetail.getMType();
						if ("1".equals(movieDetail.getStype())) {
							isSeries = true;
						}
						

						if(!"1".equals(Config.GetInstance().getNotSupportDownload())){
							if ("1".equals(singleDetail.getIsdownload())) {
								isShowDownload = true;
							}
						}

						// 判断当其全部下架时返回统一提示
						String i = movieDetail.getContentCount();

						// An empty count posts OFFLINE, whose dialog finishes the activity,
						// instead of the generic failure used by getContentInfo.
						if (TextUtils.isEmpty(i)) {
							sendMessage(OFFLINE);
						} else {
							contentInfo = MovieManager.GetInstance()
									.getContentInfo(singleDetail.getContentUrl(), "1");
							if (contentInfo == null) {
								ErrorInfo errorInfo = ErrorManager
										.GetInstance().getErrorMsg("0101200032");
								sendGetDataFailMessage(errorInfo
										.getErroeMessageAndCode());
							} else {

								if ("1".equals(contentInfo.getStatus())) {
									playInfo = PlayManager.GetInstance()
											.getPlayInfo(
													singleDetail.getMid(),
													contentInfo.getContent()
															.getFid(),
													contentInfo.getContent()
															.getContentIndex(),
													singleDetail.getMType(),
													singleDetail.getCdnType(),
													singleDetail.getCpid());
									if (playInfo == null) {
										ErrorInfo errorInfo = ErrorManager
												.GetInstance().getErrorMsg(
														"0101200034");
										sendGetDataFailMessage(errorInfo
												.getErroeMessageAndCode());
									} else {
										// Play info status "0" means success. Any other status
										// shows the order description, or the common network error
										// text when the description is empty.
										if ("0".equals(playInfo.getStatus())) {
											products = playInfo
													.getProductList();
											sendMessage(GET_GETPLAYINFO_SUCCESS);
										} else {
											String descr = playInfo
													.getOrderDescription();
											if (TextUtils.isEmpty(descr)) {
												descr = getText(
														R.string.cs_uicore_common_net_error)
														.toString();
											}
											ErrorInfo errorInfo = ErrorManager
													.GetInstance()
													.getErrorMsg(
															"0101200035",
															playInfo.getStatus(),
															descr);
											sendGetDataFailMessage(errorInfo
													.getErroeMessageAndCode());
										}
									}
								} else {
									ErrorInfo errorInfo = ErrorManager
											.GetInstance().getErrorMsg(
													"0101200033",
													contentInfo.getStatus(),
													contentInfo.getMessage());
									sendGetDataFailMessage(errorInfo
											.getErroeMessageAndCode());
								}
							}
						}

					} else {
						ErrorInfo errorInfo = ErrorManager.GetInstance()
								.getErrorMsg("0101200017",
										singleDetail.getStatus(),
										singleDetail.getMessage());
						sendGetDataFailMessage(errorInfo
								.getErroeMessageAndCode());
					}

				}

			}
		}.start();
	}

	/**
	 * Requires both movieDetail and contentInfo. It is started from GET_CONTENTINFO_SUCCESS and
	 * again from onResume for single films.
	 */
	private void getPlayInfo() {
		showDialog();
		new Thread() {
			@Override
			public void run() {

				playInfo = PlayManager.GetInstance().getPlayInfo(
						movieDetail.getMid(),
						contentInfo.getContent().getFid(),
						contentInfo.getContent().getContentIndex(),
						movieDetail.getMType(), movieDetail.getCdnType(),
						movieDetail.getCpid());
				if (playInfo == null) {
					ErrorInfo errorInfo = ErrorManager.GetInstance()
							.getErrorMsg("0101200034");
					sendGetDataFailMessage(errorInfo.getErroeMessageAndCode());
				} else {
					// On status "0" the products are kept for payHaier, and
					// GET_GETPLAYINFO_SUCCESS decides between buy and play.
					if ("0".equals(playInfo.getStatus())) {
						products = playInfo.getProductList();
						sendMessage(GET_GETPLAYINFO_SUCCESS);
					} else {
						// An empty order description falls back to the common network error
						// string, so the error message always has a description.
						String descr = playInfo.getOrderDescription();
						if (TextUtils.isEmpty(descr)) {
							descr = getText(R.string.cs_uicore_common_net_error)
									.toString();
						}
						ErrorInfo errorInfo = ErrorManager.GetInstance()
								.getErrorMsg("0101200035",
										playInfo.getStatus(), descr);
						sendGetDataFailMessage(errorInfo
								.getErroeMessageAndCode());
					}
				}
			}
		}.start();

	}

	private void getIsFavorite(final String mid) {
		showDialog();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// There is no failure branch: whatever isFavorite returns is posted as success and
				// shown on the view.
				isFavorite = TransScreenManager.GetInstance()
						.isFavorite(mid);

				sendMessage(GET_ISFAVORITE_SUCCESS);

			}
		}).start();
	}

	/**
	 * 获取续播点
	 * 
	 * @param mid
	 */
	private void getResumeInfo(final String mid) {
		showDialog();
		new Thread(new Runnable() {

			@Override
			public void run() {

				ResumePlay resume = TransScreenManager.GetInstance()
						.getAllResumeInfo(mid);
				// Only the first resume record is used. With none, sid and playTime keep their
				// current values but success is still posted.
				if (resume != null && resume.getResumeInfoList() != null
						&& resume.getResumeInfoList().size() > 0) {
					sid = resume.getResumeInfoList().get(0)
							.getContentIndex();
					LogUtil.d("getResumeInfo -- > sid - - >" + sid);
					// The progress string must be an integer. Any other value makes parseInt throw
					// on this thread.
					playTime = Integer.parseInt(resume.getResumeInfoList()
							.get(0).getPlayProgress());
				}
				sendMessage(GET_RESUME_SUCCCESS);
			}
		}).start();
	}

	

	


	/**
	 * Message codes posted by the workers and switched on in doHandleMessage. The two PAGECOUNT
	 * constants are page sizes, not codes.
	 */
	private static final int GET_INFO_SUCCESS = 1;
	private static final int GET_SINGLELINE_SUCCESS = 4;
	private static final int GET_MOVIE_SERIESLIST_SUCCESS = 5;
	private static final int GET_ZY_SERIESLIST_SUCCESS = 7;
	private static final int PAGECOUNT_ZY = 6;
	private static final int PAGECOUNT_MOVIE = 10;
	private static final int GET_ISFAVORITE_SUCCESS = 16;
	private static final int GET_ADDFAVORITE_SUCCESS = 18;
	private static final int GET_ADDFAVORITE_FAIL = 19;
	private static final int GET_CANCELFAVORITE_SUCCESS = 20;
	private static final int GET_CANCELFAVORITE_FAIL = 21;
	private static final int GET_GETPLAYINFO_SUCCESS = 22;
	private static final int GET_CONTENTINFO_SUCCESS = 23;
	private static final int GET_RESUME_SUCCCESS = 33;
	private static final int OFFLINE = 34;
	private static final int GET_DOWNLOAD_STATUS_SUCCCESS = 35;
	private static final int ORDERLISTINFO_SUCCESS = 36;
	private static final int GET_ORDERINFO_HAIER = 37;

	/**
	 * Loads page i of the series list. Templates "7" and "9" use pages of 6 items and the
	 * GET_ZY_SERIESLIST_SUCCESS case; all other templates use pages of 10 and
	 * GET_MOVIE_SERIESLIST_SUCCESS.
	 */
	private void getSerieslist(final int i) {
		showDialog();
		new Thread() {
			@Override
			public void run() {
				int pageCount = PAGECOUNT_MOVIE;
				if (template.equals("7")
						|| template.equals("9")) {
					pageCount = PAGECOUNT_ZY;
				}
				filmAndPageInfoSerieslist = MovieManager
						.GetInstance().getFilmsOfTopic(movieDetail.getContentUrl(), i, pageCount);
				// A null page uses the network failure path with a fixed message. A page with a
				// status other than "1" shows the page's own message.
				if (filmAndPageInfoSerieslist == null) {
					sendNetFailMessage("\u83b7\u53d6\u5217\u8868\u5f02\u5e38");
				} else {
					if ("1".equals(filmAndPageInfoSerieslist.getStatus())) {
						if (template.equals("7")
								|| template.equals("9")) {
							sendMessage(GET_ZY_SERIESLIST_SUCCESS);
						} else {
							sendMessage(GET_MOVIE_SERIESLIST_SUCCESS);
						}
					} else {
						sendGetDataFailMessage(filmAndPageInfoSerieslist
								.getMessage());
					}
				}
			}
		}.start();
	}

	private void addFavorite(final Film film) {
		showDialog();
		new Thread() {
			@Override
			public void run() {
				// The local favorite add is mirrored to the cooperation layer only after the
				// remote call returns result code "0". Any null result or other code posts the
				// failure toast.
				favoriteResult = TransScreenManager.GetInstance()
						.addFavorite(film.getMid(), film.getFilmName(),
								film.getImgUrl());
				if (favoriteResult != null
						&& "0".equals(favoriteResult.getResultCode())) {
					CooperationManager
							.GetInstance()
							.getCooperation()
							.addFavorite(MovieDetailActivity.this, film.getMid(),
									film.getFilmName(), film.getImgUrl(),
									film.getContentTrueCount());
					sendMessage(GET_ADDFAVORITE_SUCCESS);
				} else {
					sendMessage(GET_ADDFAVORITE_FAIL);
				}
			}
		}.start();

	}

	private void cancelFavorite(final Film film) {
		showDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// deleteFavorite takes a list, so the single film is wrapped. On success only its
				// id is passed on to the cooperation layer.
				List<Film> films = new ArrayList<Film>();
				films.add(film);
				favoriteResult = TransScreenManager.GetInstance()
						.deleteFavorite(films);
				if (favoriteResult != null
						&& "0".equals(favoriteResult.getResultCode())) {
					List<String> sList = new ArrayList<String>();
					sList.add(film.getMid());
					CooperationManager.GetInstance().getCooperation()
							.deleteFavorite(MovieDetailActivity.this, sList);
					sendMessage(GET_CANCELFAVORITE_SUCCESS);
				} else {
					sendMessage(GET_CANCELFAVORITE_FAIL);
				}
			}
		}).start();

	}

	private void getData() {
		// Any non-empty intent action marks this launch as external, which lets the back key
		// return to the app's launch screen when the config allows it.
		if(!TextUtils.isEmpty(getIntent().getAction())){
			backHome = true;
		}
		String url = getIntent().getStringExtra("movieUrl");
		fromApp = getIntent().getStringExtra("fromApp");
		// A movieUrl extra takes priority. Otherwise the id comes from videoId when cmdInfo is
		// present, or from intentMid when it is not.
		if (!TextUtils.isEmpty(url)) {
			isUrl = true;
			getMovieInfo(url);
		} else {
			String cmdinfo = getIntent().getStringExtra("cmdInfo");
			if (TextUtils.isEmpty(cmdinfo)) {
				mid = getIntent().getStringExtra("intentMid");
			} else {
				mid = getIntent().getStringExtra("videoId");
			}
			// With no id the screen closes at once. If init has not finished, only the progress
			// dialog is shown here and no load starts in this method.
			if (TextUtils.isEmpty(mid)) {
				finish();
			} else if (InitManager.GetInstance().isInit()) {
				getServiceData();
			} else {
				showDialog();
			}
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		LogUtil.d("MovieDetailActivity-->onNewIntent-->and ");
		super.onNewIntent(intent);
		// The new intent must be set before getData so its extras are read. isFirst makes the next
		// onResume skip the refresh, and isUrl is reset because getData only ever sets it to true.
		setIntent(intent);
		isFirst = true;
		isUrl = false;
		getData();
	}

	@Override
	protected void getServiceData() {
		// Always loads by id. getData only reaches this with isUrl false, except after a movieUrl
		// launch, since isUrl is not reset here.
		getMovieInfo(mid);

	}
	
	private void getProductsInfo() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Reads ids from both movieDetail and contentInfo, so both must already be loaded.
				String mid = movieDetail.getMid();
        		String fid = contentInfo.getContent().getFid();
        		String sid = contentInfo.getContent().getContentIndex();
        		String mType = movieDetail.getMType();
        		AccountManager.GetInstance().getFilmProduct(mid, sid, fid, mType);
				LogUtil.d("getProductsInfo");
			}
		}).start();
		
	}

	
	/**
	 * True when the launching intent carried an action. It makes back open the app's launch intent
	 * when the config's isToHome is "1".
	 */
	private boolean backHome = false;
	/**
	 * Template string from the detail, "" until GET_INFO_SUCCESS. "0" series load a per-film
	 * detail, "7" and "9" use short pages with order checks, and "15" plays straight from the
	 * list.
	 */
	private String template = "";
	/**
	 * A non-empty value makes the back key ask whether to stay, instead of leaving directly.
	 */
	private String fromApp = null;
	@Override
	protected void doHandleMessage(Message msg) {
		LogUtil.d(" MovieDetailActivity doHandleMessage msg.what:"+msg.what);
		switch (msg.what) {
		case GET_INFO_SUCCESS:
			LogUtil.d("movieDetail getTemplate:"+movieDetail.getTemplate());
			// A new intent can deliver a second detail, so the previous view is removed before the
			// new one is added to the same layout.
			if (mainLayout != null && mainView != null) {
				mainLayout.removeView(mainView);
			}
			mainView = DetailViewFactory.getIDetailView(MovieDetailActivity.this, movieDetail);
			mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
			LogUtil.d("mainLayout:"+mainLayout.getClass().getCanonicalName());
			mainView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			mainLayout.addView(mainView);
			// template must be stored before getSerieslist, onResume or the listeners read it, and
			// this case is the only place it is set.
			template = movieDetail.getTemplate();
			mainView.setDetail(movieDetail);

			if ("1".equals(Config.GetInstance().getIsLowMemory())) {
				mainLayout.setBackgroundColor(EpgColor.mainBg);
			} else {
				mainLayout.setBackgroundResource(R.drawable.cs_uicore_movies_bg);
			}

			getIsFavorite(movieDetail.getMid());

			// A series first loads list page 1. A single film chains getContentInfo to getPlayInfo
			// and also loads the related row.
			if (isSeries) {
				getSerieslist(1);
			} else {
				getContentInfo();
				getRelatedMovies(movieDetail.getMid());
			}
			
			if(isShowDownload)
			{
				getDownloadStatus();
			
			}
			

			// The number navigator is built only for more than one online episode, and it is shown
			// later from doSelection.
			if (onLineSize > 1) {
				mainView.setIsTV(true);
				numberNavigatorDialog = new NumberNavigatorDialog(
						MovieDetailActivity.this, onLineSize, true);
				numberNavigatorDialog
						.setNumberNavigatorListener(new NumberNavigator.NumberNavigatorListener() {

							@Override
							public void onGotoNumber(int i) {
								numberNavigatorDialog.dismiss();

								// Picking a disabled episode shows an alert and does nothing else.
								if (!CollectionUtil.isEmpty(movieDetail
										.getUnEnableList())
										&& movieDetail.getUnEnableList()
												.contains(String.valueOf(i))) {
									TVAlertDialog.Builder builder1 = new TVAlertDialog.Builder(
											MovieDetailActivity.this).setCancelable(false)
											.setDialogContent("\u8be5\u96c6\u4ecb\u8d28\u4e0d\u5b58\u5728")
											.setPositiveButton(R.string.cs_uicore_common_ok,
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface arg0, int arg1) {
														}
													});
									TVAlertDialog dialog1 = builder1
											.create();
									dialog1.show();

								} else {
									// The episode picker reads playInfo, so it only works once
									// play info has loaded. A charged film goes to purchase;
									// otherwise episode i plays from position 0.
									if (playInfo.getOrderInfo().equals(
											PlayManager.OrderInfo.CHARGE)) {
										payHaier(products);
									} else {
										PlayHelper
												.GetInstance()
												.play(MovieDetailActivity.this,
														movieDetail,
														contentInfo
																.getContent(),
														playInfo.getCurrentProduct(),
														String.valueOf(i), 0);
										
										// Cleared after starting playback so the next order check
										// fetches fresh info.
										isGetOrderInfoSuccess = false;
									}

								}

							}
						});

			}
			break;
		case GET_SINGLELINE_SUCCESS:
			mainView.setListData(singleLineMovieViews);
			mainView.setMovieViewListener(new MovieViewListener() {
				
				@Override
				public void onPlay(MovieItem movieView, int index) {
					
				}
				
				@Override
				public void onItemSelected(MovieItem movieView, int index) {
					// The reported index is used directly on the related list. The current screen
					// closes before the new detail opens with FLAG_ACTIVITY_NEW_TASK.
					Film film = singleLineMovieViews.get(index);
					MovieDetailActivity.this.finish();
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("movieUrl", film.getSourceUrl());
					intent.setClass(MovieDetailActivity.this,
							MovieDetailActivity.class);
					MovieDetailActivity.this.startActivity(intent);
				}
				
				@Override
				public void onGotoPage(int pageNo) {
					
				}
			});
			break;
		case GET_MOVIE_SERIESLIST_SUCCESS:
			// A template "0" series shows no list. It loads the first film's detail from this page
			// instead, which leads on to its content and play info.
			if (isSeries && template.equals("0")) {
				getSingleDetail(filmAndPageInfoSerieslist.getFilmList().get(0)
						.getSourceUrl());
			} else {
				mainView.setListData(filmAndPageInfoSerieslist.getFilmList(),
						filmAndPageInfoSerieslist.getPageIndex(),
						filmAndPageInfoSerieslist.getPageCount(),
						filmAndPageInfoSerieslist.getAllFilmCount());
				mainView.setMovieViewListener(new MovieViewListener() {
					

					@Override
					public void onPlay(MovieItem movieView,
							int index) {

					}

					@Override
					public void onItemSelected(
							MovieItem movieView, int index) {
						ActionInfo.Epg userActionReportInfo = new ActionInfo.Epg();
						userActionReportInfo.setFocusid(movieView.id);
						userActionReportInfo.setPosition(String.valueOf(index));
						userActionReportInfo.setModuletype("seriesContent");
						userActionReportInfo.setPagetype("seriesdetail");
						UserActionReportManager.GetInstance().report(
								userActionReportInfo, "enter");

						// Template "15" plays straight from the list, passing the topic's content
						// URL, the total film count and the index. Other templates open the chosen
						// film's own detail screen on top of this one.
						if ("15"
								.equals(movieDetail.getTemplate())) {
							PlayHelper.GetInstance().play(
									MovieDetailActivity.this,
									movieView.id,
									movieView.movieName,
									movieView.SourceUrl,
									movieView.WatchFocus,
									movieDetail.getContentUrl(),
									filmAndPageInfoSerieslist.getAllFilmCount(),
									index);
						} else {
							Film film = filmAndPageInfoSerieslist.getFilmList()
									.get(index);
							Intent intent = new Intent();
							intent.putExtra("movieUrl", film.getSourceUrl());
							intent.setClass(MovieDetailActivity.this,
									MovieDetailActivity.class);
							MovieDetailActivity.this.startActivity(intent);

						}

					}

					@Override
					public void onGotoPage(int pageNo) {
						// Paging reloads through getSerieslist, which posts this same case again
						// with the new page.
						getSerieslist(pageNo);
					}

				});
			}
			break;
		case GET_ZY_SERIESLIST_SUCCESS:
			mainView.setListData(filmAndPageInfoSerieslist.getFilmList(),
					filmAndPageInfoSerieslist.getPageIndex(),
					filmAndPageInfoSerieslist.getPageCount(),
					filmAndPageInfoSerieslist.getAllFilmCount());
			mainView.setMovieViewListener(new MovieViewListener() {

				@Override
				public void onPlay(MovieItem movieView, int index) {
					LogUtil.d("onPlay index:"+index+" isOrder:"+isOrder);
					// 未订购且不是免费集时先去购买
					if (!isOrder && index != freeIndex) {
						payHaier(product);
					} else {
						PlayHelper.GetInstance().play(
								MovieDetailActivity.this,
								movieView.id,
								movieView.movieName,
								movieView.SourceUrl,
								movieView.WatchFocus,
								movieDetail.getContentUrl(),
								filmAndPageInfoSerieslist.getAllFilmCount(),
								index);
						// After playback, order info is fetched again and the next page load skips
						// one order check.
						isGetOrderInfoSuccess = false;
						isCheck = false;
					}
				}

				@Override
				public void onItemSelected(MovieItem movieView, int index) {
					LogUtil.d("onItemSelected index:"+index+" isOrder:"+isOrder);
					if (!isOrder && index != freeIndex) {
						payHaier(product);
					} else {
						PlayHelper.GetInstance().play(
								MovieDetailActivity.this,
								movieView.id,
								movieView.movieName,
								movieView.SourceUrl,
								movieView.WatchFocus,
								movieDetail.getContentUrl(),
								filmAndPageInfoSerieslist.getAllFilmCount(),
								index);
						isGetOrderInfoSuccess = false;
						isCheck = false;
					}
				}

				@Override
				public void onGotoPage(int pageNo) {
					getSerieslist(pageNo);
				}
			});
			// isCheck starts true, so the first page of this template fetches order info. After a
			// play it is false, so the next page arrival skips the fetch and re-arms it.
			if (isCheck) {
				getFilmListOrderInfo();
			} else {
				isCheck = true;
			}
			break;
		case GET_ISFAVORITE_SUCCESS:
			mainView.setIsCollection(isFavorite);
			mainView.setCollectionListener(new DetailView.MovieDetailViewCollectionListener() {
				@Override
				public void doCollection() {
					
					// epg 用户行为数据上报
					ActionInfo.Epg userActionInfo = new ActionInfo.Epg();
					// The reported focus id and page type depend on whether the detail is a
					// series.
					if ("1".equals(movieDetail.getStype())) {
						userActionInfo.setFocusid("favoButton");
						userActionInfo.setModuletype("utility");
						userActionInfo.setPagetype("seriesdetail");
					} else {
						userActionInfo.setFocusid("collectButton");
						userActionInfo.setModuletype("utility");
						userActionInfo.setPagetype("detail");
					}
					UserActionReportManager.GetInstance().report(
							userActionInfo, "enter");
					
					
					// Toggles based on the last known state. The success cases below flip
					// isFavorite and refresh the view.
					if (isFavorite) {
						cancelFavorite(movieDetail);
					} else {
						addFavorite(movieDetail);
					}

				}
			});
			break;
		case GET_ADDFAVORITE_SUCCESS:
			isFavorite = true;
			mainView.setIsCollection(isFavorite);
			break;
		case GET_ADDFAVORITE_FAIL:
			Toast.makeText(MovieDetailActivity.this, "\u6536\u85cf\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT)
					.show();
			break;
		case GET_CANCELFAVORITE_SUCCESS:
			isFavorite = false;
			mainView.setIsCollection(isFavorite);
			break;
		case GET_CANCELFAVORITE_FAIL:
			Toast.makeText(MovieDetailActivity.this, "\u53d6\u6d88\u6536\u85cf\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT)
					.show();
			break;
		case GET_GETPLAYINFO_SUCCESS:
			// The order description is shown before the charge check, so it appears for both paid
			// and free content.
			String description = playInfo.getOrderDescription();
			mainView.setOrderDescription(description);
			if (playInfo.getOrderInfo().equals(PlayManager.OrderInfo.CHARGE)) {
				// 长虹：未赠送过周卡时弹出周卡提示
				if(Config.OemType.getOemType(
						Config.GetInstance().getOemType()) == Config.OemType.ChangHong){
					new Thread(){
						@Override
						public void run() {
							boolean flag = false;
							ConsumeListInfo cli = AccountManager.GetInstance().getConsumeInfo();
							if(cli != null){
								int size = cli.getConsumeList().size();
								List<ConsumeInfo> ciList = cli.getConsumeList();
								for(int i=0;i<size;i++){
									if(ciList.get(i).getSeqno().equals("969696")){
										flag = true;
										break;
									}
								}
							}
							if(!flag && !SharedPreferencesUtil.getBoolean(MovieDetailActivity.this, "changhong_mirono", "give_weekcard_key") && !isDestroy){
								skipToWeekDialog();
								isDestroy = true;
							}
						}
					}.start();
					
				}
				// Paid content disables preview and downloads. Free content instead loads the
				// resume point, from singleDetail for template "0" series.
				isBuy = true;
				mainView.setIsPreview(false);
				isCanDownLoad = false;
			} else {
				isBuy = false;
				isCanDownLoad = true;
				if (isSeries && template.equals("0")) {
					getResumeInfo(singleDetail.getMid());
				} else {
					getResumeInfo(movieDetail.getMid());
				}
			}
			// Single films get their buy button here. For series, GET_ORDERINFO_HAIER sets the buy
			// button from the order list instead.
			if (!isSeries) {
				LogUtil.d("GET_GETPLAYINFO_SUCCESS isBuy:"+isBuy);
				mainView.setShowBuy(isBuy);
				if (isBuy) {
					mainView.setBuyListener(new DetailView.MovieDetailViewBuyListener() {
						@Override
						public void doBuy() {
							payHaier(products);
						}
					});
				}
			}

			mainView.setPlayListener(new DetailView.MovieDetailViewPlayListener() {
				@Override
				public void doPlay() {
					LogUtil.d("MovieDetailActivity------------------->Config.GetInstance().getLocalPlay()"+Config.GetInstance().getLocalPlay()+" ordercharge:"+playInfo.getOrderInfo());
					// Charged content always goes to purchase. With local play enabled, online
					// play starts only when the downloader returns null or fewer than two entries;
					// otherwise this listener does nothing more.
					if (playInfo.getOrderInfo().equals(PlayManager.OrderInfo.CHARGE))
					{
						payHaier(products);
					}
					else if( "1".equals(Config.GetInstance().getLocalPlay()))
					{
						List<?> listDate = VDownloader.GetInstance().getDownloadStatus(movieDetail.getMid(), sid, movieDetail.getFilmName());
						if (listDate == null || listDate.size() < 2) {
							onLinePlay();
						}
						
					}
					else
					{
						onLinePlay();
					}
				}

				// Plays the resume sid and playTime. Template "0" series play singleDetail,
				// everything else plays movieDetail.
				private void onLinePlay() {
					LogUtil.d("MovieDetailActivity------------------->onLinePlay,playTime--->"+playTime);
					if (isSeries && template.equals("0")) {
						PlayHelper.GetInstance().play(
								MovieDetailActivity.this, singleDetail,
								contentInfo.getContent(),
								playInfo.getCurrentProduct(), sid,
								playTime);
					} else {
						PlayHelper.GetInstance().play(
								MovieDetailActivity.this, movieDetail,
								contentInfo.getContent(),
								playInfo.getCurrentProduct(), sid,
								playTime);
					}
				}

			});
			mainView.setSelectionListener(new DetailView.MovieDetailViewSelectionListener() {
				@Override
				public void doSelection() {
					// The picker is shown only when it was created for a multi-episode detail.
					if (onLineSize > 1 && numberNavigatorDialog != null) {
						numberNavigatorDialog.show();
					}
				}

			});
			break;
		case GET_CONTENTINFO_SUCCESS:
			getPlayInfo();
			break;
		case GET_RESUME_SUCCCESS:
			// The view shows resume only for a positive position. Zero, including no resume
			// record, hides it.
			if (playTime > 0) {
				mainView.setIsResume(true);
			}else {
				mainView.setIsResume(false);
			}
			break;
		case OFFLINE:
			// OFFLINE comes from getSingleDetail when the content count is empty. Confirming
			// closes the screen.
			TVAlertDialog.Builder builder = new TVAlertDialog.Builder(
					this).setCancelable(false)
					.setDialogContent("\u5f71\u7247\u5df2\u4e0b\u7ebf").setPositiveButton(
							R.string.cs_uicore_common_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface arg0,
										int arg1) {
									finish();
								}
							});
			TVAlertDialog dialog = builder.create();
			dialog.show();
			break;
		case GET_DOWNLOAD_STATUS_SUCCCESS:
			// The listener is replaced every time the status is read. A status of -1 matches no
			// branch, so the click does nothing.
			mainView.setDownLoadStatus(downStatus);
			mainView.setDownloadListener(new DetailView.MovieDetailViewDownloadListener() {
				
				@Override
				public void doDownload() {
					// isCanDownLoad is false until play info shows the film is free, so before
					// that, and for paid films, the recharge dialog is shown.
					if(isCanDownLoad)
					{
						if(downStatus == 2){
							// A finished download plays through the same call as online play,
							// always with movieDetail.
							PlayHelper.GetInstance().play(
									MovieDetailActivity.this, movieDetail,
									contentInfo.getContent(),
									playInfo.getCurrentProduct(), sid,
									playTime);
						}else if(downStatus == 1){
							VDownloader.GetInstance().getGotoDownloadManager(MovieDetailActivity.this);
						}else if(downStatus == 0){
							startDownload();
						}
					}
					else
					{
						
						TVAlertDialog.Builder builder1 = new TVAlertDialog.Builder(
								MovieDetailActivity.this).setCancelable(false)
								.setDialogContent("\u5f71\u7247\u4e3a\u6536\u8d39\u5f71\u7247\uff0c\u8bf7\u53bb\u6211\u7684\u8d26\u53f7\u5145\u503c\u540e\u518d\u4e0b\u8f7d")
								.setPositiveButton(R.string.cs_uicore_common_ok,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface arg0, int arg1) {
											}
										});
						TVAlertDialog dialog1 = builder1.create();
						dialog1.show();
					}
				}
			});
			break;
		case ORDERLISTINFO_SUCCESS:
			// Only an empty order list prompts: confirming opens OrderActivity and cancelling
			// closes the screen, and both finish this activity.
			if(orderListInfo != null){
				List<OrderInfo> orderInfos = orderListInfo.getOrderList();
				if(CollectionUtil.isEmpty(orderInfos)) {
					TVAlertDialog.Builder builder2 = new TVAlertDialog.Builder(
							MovieDetailActivity.this)
							.setCancelable(false)
							.setDialogContent("\u60a8\u6ca1\u6709\u8ba2\u8d2d\u4f18\u670b\u5957\u9910\uff0c\u8bf7\u8ba2\u8d2d")
							.setPositiveButton(
									R.string.cs_uicore_common_ok,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
											Intent intent = new Intent();
											intent.setClass(MovieDetailActivity.this,
													OrderActivity.class);
											startActivity(intent);
											MovieDetailActivity.this.finish();
										}
									})
							.setNegativeButton(
									R.string.cs_uicore_common_cancel,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
											arg0.dismiss();
											finish();
										}
									});
					TVAlertDialog dialog2 = builder2.create();
					dialog2.show();
				}
			}
			break;
		case GET_ORDERINFO_HAIER:
			
			
			// The free tag is refreshed only when an order list was received. freeIndex -1 means
			// no free episode.
			if(mOrderList != null){
				mainView.refreshFreeTag(freeIndex);
				LogUtil.d("freeIndex:"+freeIndex);
			}
			
			LogUtil.d("GET_ORDERINFO_HAIER isOrder:"+isOrder);
			// The buy button shows only while nothing is ordered. PlayHelper is then given the
			// order flag and the candidate product for later playback checks.
			mainView.setShowBuy(isOrder?false:true);
			if (!isOrder) {
				
				PlayHelper.GetInstance().setOrder(isOrder);
				PlayHelper.GetInstance().setmPayProduct(product);
				
				mainView.setBuyListener(new DetailView.MovieDetailViewBuyListener() {
					@Override
					public void doBuy() {
						payHaier(product);
					}
				});
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the choose screen only when there are at least two products, using the second one's
	 * cost and fee together with the film's ids.
	 */
	private void startPayChooseActivity() {
		Intent intent = new Intent();
		if (products.size() > 1) {
			intent.putExtra("cost", products.get(1).getCostFee());
			intent.putExtra("free", products.get(1).getFee());
			intent.putExtra("mid", movieDetail.getMid());
			intent.putExtra("fid", contentInfo.getContent().getFid());
			intent.putExtra("sid", contentInfo.getContent().getContentIndex());
			intent.putExtra("mtype", movieDetail.getMType());
			intent.putExtra("cdntype", movieDetail.getCdnType());
			intent.putExtra("cpid", movieDetail.getCpid());
			intent.putExtra("filmname", movieDetail.getFilmName());
			intent.setClass(MovieDetailActivity.this, ChooseActivity.class);
			startActivity(intent);
		}
	}
	
	
	/**
	 * With two or more products the second one is bought, for example [p0, p1] gives p1. Otherwise
	 * it falls back to startPayChooseActivity.
	 */
	private void payHaier(List<Product> mlist) {
		
		if(mlist.size() > 1){
			payHaier(mlist.get(1));
		}
		else{
			startPayChooseActivity();
		}
	}
	
	/**
	 * A null product is only logged. Otherwise the product fields go to ChooseActivityHaier and
	 * order info is marked stale so the next resume refetches it.
	 */
	private void payHaier(Product p ) {
		
		Intent intent = new Intent();
		if (p != null) {
			LogUtil.d("doBuy product");
			
			intent.putExtra("usefullife", p.getUsefulLife());
			intent.putExtra("fee", p.getFee());
			intent.putExtra("pid", p.getPid());
			intent.putExtra("ptype", p.getPtype());
			intent.putExtra("filmname", p.getName());
			intent.putExtra("costfee", p.getCostFee());
			intent.setClass(MovieDetailActivity.this, ChooseActivityHaier.class);
			startActivity(intent);
			isGetOrderInfoSuccess = false;
		}else{
			LogUtil.d("doBuy product == null");
		}
		
		
	}

	private void registerReceiver() {
		// The receiver below reacts only to "b", "f" and "broadcast_dbstatus". The other
		// registered actions reach it but change nothing.
		IntentFilter filter = new IntentFilter();
		filter.addAction("a");
		filter.addAction("b");
		filter.addAction("c");
		filter.addAction("d");
		filter.addAction("f");
		filter.addAction("broadcast_dbstatus");
		registerReceiver(downloadReceiver, filter);
	}

	private void unRegisterReceiver() {
		unregisterReceiver(downloadReceiver);
	}

	private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Broadcasts that arrive before the detail and view exist are ignored.
			if (movieDetail == null || mainView == null) {
				return;
			}

			// "b" for this film marks it finished (2), and "f" resets it to not downloaded (0).
			// Broadcasts for other ids are ignored.
			if (action.equals("b")) {
				String mid = intent.getStringExtra("mid");
				if (mid.equals(movieDetail.getMid())) {
					downStatus = 2;
					mainView.setDownLoadStatus(downStatus);
				}

			} else if (action.equals("f")) {
				String mid = intent.getStringExtra("mid");
				if (mid.equals(movieDetail.getMid())) {
					downStatus = 0;
					mainView.setDownLoadStatus(downStatus);
				}

			} else if (action.equals("broadcast_dbstatus")) {
				
				
				LogUtil.d("MovieDetailActivity-->BROADCAST_DBSTATUS--------------->listStatus-->++++++++++++++++++++++++++++++++++++++");
				
                // Without the exitDownload flag the state is reset to 0. With it, the attached
                // list is searched for this film.
                boolean exitDownload = intent.getBooleanExtra("exitDownload", false);
                
                if(exitDownload)
                {
                	String mid = movieDetail.getMid();
                	@SuppressWarnings("unchecked")
					List<VDownLoadItem> listStatus = (List<VDownLoadItem>)intent.getSerializableExtra("listStatus");
					// Entries for other films set 0 until this film is found and mapped, then the
					// loop stops. Example: [other, this FINISH] ends at 2. An empty list leaves
					// downStatus unchanged but still refreshes the view.
					for(VDownLoadItem item : listStatus)
					{
						if(item.mid.equals(mid))
						{
							VDownLoadItem.DownType status = item.downType;
							
							if(VDownLoadItem.DownType.DOWNLOADING == status || VDownLoadItem.DownType.WAITING == status || VDownLoadItem.DownType.PAUSE == status){
								downStatus = 1;
							}else if(VDownLoadItem.DownType.FINISH == status){
								downStatus = 2;
							}else
							{
								downStatus = 0;
							}
							break;
						}
						else
						{
							downStatus = 0;
						}
					}
					mainView.setDownLoadStatus(downStatus);
                }
                else
                {
                	downStatus = 0;
                	mainView.setDownLoadStatus(downStatus);
                }
                
                
			}
		}
	};

	private void skipToWeekDialog(){
		// The week-card dialog is started by its action only when the order count is null or "0".
		String count = AccountManager.GetInstance().getOrderInfo().getCount();
		if(count == null || count.equals("0")) {
			Intent intent = new Intent();
			intent.setAction("com.mirono.epg.action.ChangHongWeekCardDialog");
			startActivity(intent);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the product handed to PlayHelper in GET_ORDERINFO_HAIER, so a later screen does
		// not use it.
		PlayHelper.GetInstance().setmPayProduct(null);
		unRegisterReceiver();
		isDestroy = true;
	}

	@Override
	protected void execGC() {

	}
	
	/**
	 * Decides whether the next GET_ZY_SERIESLIST_SUCCESS fetches order info; it is cleared after
	 * each play from that list.
	 */
	boolean isCheck = true;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(keyCode == KeyEvent.KEYCODE_BACK) 
		{
			
			
			// When launched with fromApp, back shows a stay-or-leave dialog and skips
			// super.onKeyDown, so the screen closes only through the dialog's buttons.
			if(!TextUtils.isEmpty(fromApp))
			{
				
				TVAlertDialog.Builder builder = new TVAlertDialog.Builder(MovieDetailActivity.this)
				.setCancelable(false)
				.setDialogContent(
						"\u7559\u4e0b\u6765\u770b\u770b\u5176\u4ed6\u7cbe\u5f69\u5185\u5bb9\u5417?")
				.setPositiveButton("\u7559\u4e0b\u770b\u770b",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface arg0,
									int arg1) {
								Intent intent = new Intent();						
								intent.setClass(MovieDetailActivity.this,
										RecommendActivity.class);
								startActivity(intent);
								finish();
							}
						})
				.setNegativeButton(
						"\u6211\u8981\u56de\u53bb",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface arg0,
									int arg1) {
								finish();
							}
						});
				TVAlertDialog dialog = builder.create();
				dialog.show();
			
				return false;
			}
			else if(backHome && "1".equals(Config.GetInstance().getIsToHome()))
			{
				String pkName = getPackageName();
				PackageManager pm = getPackageManager();
				Intent intent = pm.getLaunchIntentForPackage(pkName);
				startActivity(intent);
				finish();
				return true;
			}
			
			
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
}
