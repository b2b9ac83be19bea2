/*
 * Builds a TV detail page as a horizontal row of two regions: a poster with a price badge, and a
 * text column with title, info rows, an introduction and a strip of action buttons. Callers first
 * call one of the setData overloads, which clears the view, picks the weight split, rebuilds every
 * child widget and applies a per-type label layout; the field setters, button-state methods and
 * listener registrations only act on the widgets that call created. The stored mtype string then
 * steers later calls such as setIsPreview, setIsResume and setShowBuy. Button clicks report a
 * user-action event through UserActionReportManager, except collection, and then forward to the
 * registered listener interface.
 */
package com.mirono.epg.corelib.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gntv.tv.common.utils.BitmapUtil;
import com.gntv.tv.common.utils.DisplayManager;
import com.gntv.tv.common.utils.ImageManager;
import com.mirono.epg.corelib.ui.R;
import com.mirono.epg.corelib.ui.base.BaseLinearLayout;
import com.mirono.epg.corelib.ui.base.BaseRelativeLayout;
import com.mirono.epg.corelib.ui.common.AlwaysMarqueeTextView;
import com.mirono.epg.corelib.ui.common.EpgButton;
import com.mirono.epg.corelib.ui.common.EpgColor;
import com.mirono.epg.corelib.ui.common.EpgFontManager;
import com.mirono.epg.corelib.ui.view.report.UserActionReportManager;
import com.mirono.statistics.useraction.ActionInfo;

/**
 * 详情页控件
 * 包括：海报区域，文字区域，按钮区域
 * 按钮的事件通过监听接口回调形式实现
 */
@SuppressLint({ "InlinedApi", "NewApi" })
public class DetailView extends BaseLinearLayout {
	
	// Template codes that the setData overloads compare against to choose the equal 1:1 split
	// between the poster and the text column.
	public final static String TEMPLATE_ZY = "7";
	public final static String TEMPLATE_LIVE = "9";
	
	// Media type codes held in mtype; setData maps several of them to a label layout, and types 24
	// and 26 also change how the play and buy buttons are handled later.
	public static final String MTYPE_DIANSHIJU = "1";
	public static final String MTYPE_ZONGYI = "7";
	public static final String MTYPE_DONGMAN = "6";
	public static final String MTYPE_SHAOER = "8";
	public static final String MTYPE_JILUPIAN = "10";
	public static final String MTYPE_SHEGNHUO = "9";
	public static final String MTYPE_ZHENGQUAN = "30";
	public static final String MTYPE_ANLIZILIAO = "26";
	public static final String MTYPE_ZHENGQUAN_IMG = "24";
	public static final String MTYPE_SANSHENGZILIAO = "27";
	// Read when a button is clicked, so the reported page type follows the latest setIsSeries call
	// rather than the value at registration time.
	private boolean isSeries;
	// Each constructor only sets horizontal orientation; no child widgets exist until setData
	// runs, so every other public method needs setData first.
	public DetailView(Context context) {
		super(context);
		init();
	}
	
	

	public DetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	
	// Only the true case acts: it hides play and selection and shows buy. Passing false records
	// the flag but leaves visibility as it was; the buttons return to their defaults only when
	// setData rebuilds them.
	public void setIsSeries(boolean isSeries){
		this.isSeries = isSeries;
		if(isSeries){
			playButton.setVisibility(View.GONE);
			selectionButton.setVisibility(View.GONE);
			buyButton.setVisibility(View.VISIBLE);
		}
	}
	
	// Shows the selection button, which initRight creates hidden; false never hides it again.
	public void setIsTV(boolean isTV){
		if(isTV){
			selectionButton.setVisibility(View.VISIBLE);
		}
	}
	
	// For true the buy button is shown unless mtype is type 24, and is labelled 购买 either way. For
	// false its visibility is left alone but it reads 已购买, which the buy click handler treats as a
	// signal to ignore clicks.
	public void setShowBuy(boolean isShow){
		
		if(isShow){
			if(!MTYPE_ZHENGQUAN_IMG.equals(mtype)){
				buyButton.setVisibility(View.VISIBLE);
			}
			buyButton.setText("购买");
		}else{
			buyButton.setText("已购买");
		}
	
	}
	
	/**
	 * 播放按钮的监听回调接口
	 */
	public interface MovieDetailViewPlayListener{
		 public void doPlay();
	}
	
	// Callback invoked by the play button's click handler after the user-action report.
	private MovieDetailViewPlayListener movieDetailViewPlayListener = null;
	/**
	 * 外部设置播放按钮的监听接口
	 * @param listener
	 */
	public void setMovieDetailViewPlayListener(MovieDetailViewPlayListener listener){
		// Must be called after setData, because setData recreates playButton and a listener
		// attached to the older button is discarded with it.
		movieDetailViewPlayListener = listener;
		playButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {		
				ActionInfo.Epg epg = new ActionInfo.Epg();
            	// The event names the button, the module and the page type, and is reported before
            	// the callback runs.
            	epg.setFocusid("PlayButton");
            	epg.setModuletype("utility");
            	epg.setPagetype(isSeries?"seriesdetail":"detail");
            	UserActionReportManager.GetInstance().report(epg, "enter");
				movieDetailViewPlayListener.doPlay(); 
			}
		});
	}
	/**
	 * 选集按钮的监听回调接口
	 */
	public interface MovieDetailViewSelectionListener{
		 public void doSelection();
	}
	private MovieDetailViewSelectionListener movieDetailViewSelectionListener = null;
	/**
	 * 外部设置选集按钮的监听接口
	 * @param listener
	 */
	public void setMovieDetailViewSelectionListener(MovieDetailViewSelectionListener listener){
		// Same pattern as the play button: re-register after each setData, report a SelectButton
		// event, then call doSelection.
		movieDetailViewSelectionListener = listener;
		selectionButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {		
				ActionInfo.Epg epg = new ActionInfo.Epg();
            	epg.setFocusid("SelectButton");
            	epg.setModuletype("utility");
            	epg.setPagetype(isSeries?"seriesdetail":"detail");
            	UserActionReportManager.GetInstance().report(epg, "enter");
				movieDetailViewSelectionListener.doSelection(); 
			}
		});
	}
	
	public interface MovieDetailViewDownloadListener{
		 public void doDownload();
	}
	private MovieDetailViewDownloadListener movieDetailViewDownloadListener = null;
	/**
	 * 外部设置下载按钮的监听接口
	 * @param listener
	 */
	public void setMovieDetailViewDownloadListener(MovieDetailViewDownloadListener listener){
		// The download button's click reports a downloadButton event and then calls doDownload,
		// whatever the current download status is.
		movieDetailViewDownloadListener = listener;
		downloadButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
				ActionInfo.Epg epg = new ActionInfo.Epg();
				epg.setFocusid("downloadButton");
				epg.setModuletype("utility");
				epg.setPagetype(isSeries?"seriesdetail":"detail");
				UserActionReportManager.GetInstance().report(epg, "enter");
				movieDetailViewDownloadListener.doDownload(); 
			}
		});
	}
	
	
	/**
	 * 收藏按钮的监听回调接口
	 */
	public interface MovieDetailViewCollectionListener{
		 public void doCollection();
	}
	private MovieDetailViewCollectionListener movieDetailViewCollectionListener = null;
	/**
	 * 外部设置收藏按钮的监听接口
	 * @param listener
	 */
	public void setMovieDetailViewCollectionListener(MovieDetailViewCollectionListener listener){
		// Unlike the other buttons, the collection click sends no user-action report and goes
		// straight to doCollection.
		movieDetailViewCollectionListener = listener;
		collectionButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
				movieDetailViewCollectionListener.doCollection(); 
			}
		});
	}
	
	
	// Relabels the director and actor rows and reveals the program button, which initRight creates
	// hidden; it must follow setData, which resets these labels.
	public void setAnliLabel(){
		this.label_director.setText("标签  :  ");
		this.label_actor.setText("适用  :  ");
		this.programButton.setVisibility(View.VISIBLE);
	}
	
	// Both this and setSanShengImageLabel change only label text, leaving row visibility from
	// setData untouched; the image variant puts spaces between the two characters of each label.
	public void setSanShengLabel(){
		this.label_director.setText("标签  :  ");
		this.label_actor.setText("场景  :  ");
	}
	
	public void setSanShengImageLabel(){
		this.label_director.setText("标    签  :  ");
		this.label_actor.setText("场    景  :  ");
	}
	
	/**
	 * 购买按钮的监听回调接口
	 */
	public interface MovieDetailViewBuyListener{
		 public void doBuy();
	}
	private MovieDetailViewBuyListener movieDetailViewBuyListener = null;
	/**
	 * 外部设置购买按钮的监听接口
	 * @param listener
	 */
	public void setMovieDetailViewBuyListener(MovieDetailViewBuyListener listener){
		// Clicks do nothing while the button text equals 已购买, as set by setShowBuy(false);
		// otherwise a PayButton event is reported and doBuy runs.
		movieDetailViewBuyListener = listener;
		buyButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				if(!buyButton.getText().equals("已购买")){
					ActionInfo.Epg epg = new ActionInfo.Epg();
					epg.setFocusid("PayButton");
					epg.setModuletype("utility");
					epg.setPagetype(isSeries?"seriesdetail":"detail");
					UserActionReportManager.GetInstance().report(epg, "enter");
					movieDetailViewBuyListener.doBuy(); 
				}
			}
		});
	}
	

	/**
	 * 节目单按钮的监听回调接口
	 */
	public interface MovieDetailViewProgramListener{
		 public void doProgram();
	}
	private MovieDetailViewProgramListener movieDetailViewProgramListener = null;
	/**
	 * 外部设置节目单按钮的监听接口
	 * @param listener
	 */
	public void setMovieDetailViewProgramListener(MovieDetailViewProgramListener listener){
		// Reports an event for the program button, then calls doProgram; like the others it must
		// be registered after setData.
		movieDetailViewProgramListener = listener;
		programButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ActionInfo.Epg epg = new ActionInfo.Epg();
				epg.setFocusid("collectButton");
				epg.setModuletype("utility");
				epg.setPagetype(isSeries?"seriesdetail":"detail");
				UserActionReportManager.GetInstance().report(epg, "enter");
				movieDetailViewProgramListener.doProgram(); 
			}
		});
	}
	
	
	/******************************************右侧区域*************************************/
	//电影名称，集数，导演，演员，简介文字控件
	private AlwaysMarqueeTextView text_filmName = null;
	private TextView text_order = null;
	private TextView text_year_mins_area_type = null;
	private TextView label_director = null;
	private TextView label_actor = null;
	private TextView label_introduce = null;
	private TextView text_director = null;
	private TextView text_actor = null;
	private TextView text_introduce = null;
	
	//播放按钮，选集，收藏按钮，下载按钮
	private EpgButton playButton = null;
	private EpgButton selectionButton = null;
	private EpgButton collectionButton = null;
	private EpgButton downloadButton = null;
	private EpgButton buyButton = null;	
	private EpgButton programButton = null;
	//右侧区域内边框距离
	private int LEFT_PADDING = 13;
	// RIGHT_PADDING is the top margin between rows in the text column, LEFT_PADDING the top margin
	// of the poster region, and LEFT_MARGIN the left margin of both regions.
	private int RIGHT_PADDING = 5;
	private int LEFT_MARGIN = 30;
	
	public final static int DOWNLOAD_STATUS_NEW = 0;
	public final static int DOWNLOAD_STATUS_LOADING = 1;
	public final static int DOWNLOAD_STATUS_FINISH = 2;
	
	// Starts at -1, which matches no case in updateDownUI, so the download button has no text
	// until setDownLoadStatus passes one of the three constants.
	private int currentDownloadStatus = -1;
	
	// Weights for the two region LayoutParams. Both regions are MATCH_PARENT wide, so LinearLayout
	// gives the larger weight the smaller share: with 3:1 on a 1600-wide row, margins aside, the
	// poster gets 1600 − 1600·3/4 = 400 and the text column 1200; with 1:1 each gets 800.
	private int leftWeight = 3;
	private int righttWeight = 1;
	
	// Kept from the last setData call; empty before it, so the type checks in later methods all
	// fall through to their default branch.
	private String mtype = "";
	
	// Stores the status and refreshes the button, which becomes visible on every call; a status
	// outside the three constants leaves its text unchanged.
	public void setDownLoadStatus(int status){
		this.currentDownloadStatus = status;
		updateDownUI();
	}
	private void updateDownUI(){		
		switch (currentDownloadStatus) {
		case DOWNLOAD_STATUS_NEW:
			downloadButton.setText(R.string.cs_uicore_moviedetailview_download_new);
			break;
		case DOWNLOAD_STATUS_LOADING:
			downloadButton.setText(R.string.cs_uicore_moviedetailview_download_loading);
			break;
		case DOWNLOAD_STATUS_FINISH:
			downloadButton.setText(R.string.cs_uicore_moviedetailview_download_finish);
			break;			
		default:
			break;
		}
		downloadButton.setVisibility(View.VISIBLE);
	}
	
	private void init(){
		setOrientation(LinearLayout.HORIZONTAL);
	}
	
	// Order matters: the weights must be set before initLeft and initRight read them, and both
	// must run before the per-type helpers, which only change widgets those calls create. Types
	// with no branch below, such as 1, 26 and 27, keep the default movie labels; callers can apply
	// setAnliziliao or setSanShengziliao afterwards.
	public void setData(String mtype){
		this.mtype = mtype;
		removeAllViews();
		// "7" and "9" are both template codes and media type codes, so 综艺 ("7") and 生活 ("9") also
		// get the equal split. Every other type gets the default 3:1.
		if(TEMPLATE_ZY.equals(mtype)|| TEMPLATE_LIVE.equals(mtype) 
				|| MTYPE_ZHENGQUAN_IMG.equals(mtype) || MTYPE_ZHENGQUAN.equals(mtype)
				|| MTYPE_ANLIZILIAO.equals(mtype)){
			leftWeight = 1;
			righttWeight = 1;
		}else{
			leftWeight = 3;
			righttWeight = 1;
		}
		initLeft();
		initRight();
		
		if(MTYPE_DONGMAN.equals(mtype)){
			setDongman();
		}else if(MTYPE_SHAOER.equals(mtype)){
			setShaoer();
		}else if(MTYPE_JILUPIAN.equals(mtype)){
			setJilupian();
		}else if(MTYPE_SHEGNHUO.equals(mtype)){
			setShegnhuo();
		}else if(MTYPE_ZONGYI.equals(mtype)){
			setZongyi();
		}else if(MTYPE_ZHENGQUAN.equals(mtype)){
			// Types 30 and 24 share setZhengquan, which checks mtype itself to retitle the play
			// button for 24 only.
			setZhengquan();
		}else if(MTYPE_ZHENGQUAN_IMG.equals(mtype)){
			setZhengquan();
		}
	}
	
	
	// The split here follows the template code alone, whatever mtype is, and the K12 layout is
	// always applied, hiding the director, actor and year/area text.
	public void setData(String template, String mtype){
		this.mtype = mtype;
		removeAllViews();
		if(TEMPLATE_ZY.equals(template)|| TEMPLATE_LIVE.equals(template)){
			leftWeight = 1;
			righttWeight = 1;
		}else{
			leftWeight = 3;
			righttWeight = 1;
		}
		initLeft();
		initRight();
		setK12();
	}
	
	
	// Hides the director row, relabels the actor row with a voice label and allows four
	// introduction lines.
	private void setDongman(){
		label_director.setVisibility(View.GONE);
		text_director.setVisibility(View.GONE);
		label_actor.setText(R.string.cs_uicore_moviedetailview_voice);
		text_introduce.setMaxLines(4);
	}
	
	private void setK12(){
		label_director.setVisibility(View.GONE);
		text_director.setVisibility(View.GONE);
		label_actor.setVisibility(View.GONE);
		text_actor.setVisibility(View.GONE);
		text_year_mins_area_type.setVisibility(View.GONE);
		text_introduce.setMaxLines(5);
	}
	
	// Identical to setJilupian: both hide the director and actor rows and allow five introduction
	// lines.
	private void setShaoer(){
		label_director.setVisibility(View.GONE);
		text_director.setVisibility(View.GONE);
		label_actor.setVisibility(View.GONE);
		text_actor.setVisibility(View.GONE);
		text_introduce.setMaxLines(5);
	}
	
	private void setJilupian(){
		label_director.setVisibility(View.GONE);
		text_director.setVisibility(View.GONE);
		label_actor.setVisibility(View.GONE);
		text_actor.setVisibility(View.GONE);
		text_introduce.setMaxLines(5);
	}
	
	// Like setShaoer, but also hides the year/area text beside the title.
	private void setShegnhuo(){
		text_year_mins_area_type.setVisibility(View.GONE);
		label_director.setVisibility(View.GONE);
		text_director.setVisibility(View.GONE);
		label_actor.setVisibility(View.GONE);
		text_actor.setVisibility(View.GONE);
		text_introduce.setMaxLines(5);
	}
	
	// Keeps the director row under a presenter label, hides the actor row and the year/area text,
	// and leaves the introduction at its default four lines.
	private void setZongyi(){
		text_year_mins_area_type.setVisibility(View.GONE);
		label_director.setText(R.string.cs_uicore_varietydetailview_presenter);
		label_actor.setVisibility(View.GONE);
		text_actor.setVisibility(View.GONE);
	}
	
	// Relabels all three info rows as category, keywords and introduction, and limits the
	// introduction to three lines; the play button reads browse only for type 24.
	public void setZhengquan(){
		label_director.setText(R.string.cs_uicore_varietydetailview_category);
		label_actor.setText(R.string.cs_uicore_varietydetailview_keywords);
		label_introduce.setText(R.string.cs_uicore_varietydetailview_introduce);
		text_introduce.setMaxLines(3);
		if(MTYPE_ZHENGQUAN_IMG.equals(mtype)){
			playButton.setText(R.string.cs_uicore_moviedetailview_browse);
		}
	}
	
	// Public so callers can apply it after setData, which has no branch for type 26. Hides the
	// director row, turns the actor row into a category row and retitles play as browse when mtype
	// is 26.
	public void setAnliziliao(){
		label_director.setVisibility(View.GONE);
		text_director.setVisibility(View.GONE);
		label_actor.setText(R.string.cs_uicore_varietydetailview_category);
		label_introduce.setText(R.string.cs_uicore_varietydetailview_introduce);
		text_introduce.setMaxLines(3);
		if(MTYPE_ANLIZILIAO.equals(mtype)){
			playButton.setText(R.string.cs_uicore_moviedetailview_browse);
		}
	}
	
	
	// Makes the same row changes as setAnliziliao, and its play-button retitle depends on the same
	// check for type 26.
	public void setSanShengziliao(){
		label_director.setVisibility(View.GONE);
		text_director.setVisibility(View.GONE);
		label_actor.setText(R.string.cs_uicore_varietydetailview_category);
		label_introduce.setText(R.string.cs_uicore_varietydetailview_introduce);
		text_introduce.setMaxLines(3);
		if(MTYPE_ANLIZILIAO.equals(mtype)){
			playButton.setText(R.string.cs_uicore_moviedetailview_browse);
		}
	}
	
	/************************************************左侧区域**********************************/
	private ImageView posterView = null;		
	// Recreated invisible by each setData, so a price shown earlier is hidden again until setPrice
	// is called once more.
	private PriceView priceView = null;
	
	public void setPoster(String imgUrl){		
		ImageManager.GetInstance().displayImage(imgUrl, posterView);
	}
	
	public void setFilmName(String filmName){		
		text_filmName.setText(filmName);
	}
	
	public void setOrder(String order){
		text_order.setText(order);
	}
	
	public void setYearMinsAreaType(String year_mins_area_type){
		text_year_mins_area_type.setText(year_mins_area_type);
	}
	
	public void setDirector(String director){
		text_director.setText(director);
	}
	
	public void setActor(String actor){
		text_actor.setText(actor);
	}
	
	public void setIntroduce(String introduce){
		text_introduce.setText(introduce);
	}
	
	// Both focus helpers target buttons built by setData, so they must follow it.
	public void setPlayFocus(){
		playButton.requestFocus();
	}
	
	public void setCollectFocus(){
		collectionButton.requestFocus();
	}
	

	
	/**
	 * 显示原价与现价，传入的价格单位为分
	 * @param original
	 * @param present
	 */
	public void setPrice(String original,String present){
		// Prices arrive as whole fen strings and become yuan by integer division, dropping the
		// remainder: "1990" shows ￥19 and "50" shows ￥0. Null or empty input shows ￥0, while
		// non-numeric text makes parseInt throw NumberFormatException.
		String orininalPrice = TextUtils.isEmpty(original)?"￥0":"￥"+Integer.parseInt(original)/100;
		String presentPrice = TextUtils.isEmpty(present)?"￥0":"￥"+Integer.parseInt(present)/100;
		// initLeft creates the badge INVISIBLE, so it already holds its place in the layout and
		// only needs to be drawn now.
		priceView.setData(orininalPrice, presentPrice);
		priceView.setVisibility(View.VISIBLE);
	}
	
	//初始化左侧布局区域
	private void initLeft(){										
		// The poster fills this RelativeLayout and the price badge, added after it, is drawn on
		// top at the top-right corner.
		RelativeLayout leftLayout = new RelativeLayout(mContext);
		LinearLayout.LayoutParams leftlayout_params  = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,leftWeight);
		leftlayout_params.topMargin = LEFT_PADDING;
		leftlayout_params.leftMargin = LEFT_MARGIN;
		leftlayout_params.bottomMargin = 7;
		leftLayout.setLayoutParams(leftlayout_params);
				
		posterView = new ImageView(mContext);
		// FIT_XY stretches the image to the region's size without keeping its aspect ratio.
		posterView.setScaleType(ImageView.ScaleType.FIT_XY);		
		RelativeLayout.LayoutParams posterview_params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);				
		posterView.setBackgroundResource(R.drawable.cs_uicore_movie_detail_view_bg_unfocus);
		posterView.setLayoutParams(posterview_params);
		leftLayout.addView(posterView);
						
		priceView = new PriceView(mContext);	
		RelativeLayout.LayoutParams priceview_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		priceview_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		priceview_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		priceView.setLayoutParams(priceview_params);
		priceView.setVisibility(View.INVISIBLE);
		leftLayout.addView(priceView);
		
		addView(leftLayout);		
	}
	
	// Type 24 ignores the flag: play gets the buy label and the separate buy button is hidden.
	// Type 26 only hides the buy button. Every other type toggles play between preview and play.
	public void setIsPreview(boolean isPreview){
		
		if(MTYPE_ZHENGQUAN_IMG.equals(mtype)){
			playButton.setText(R.string.cs_uicore_moviedetailview_buy);
			buyButton.setVisibility(View.GONE);
		}else if(MTYPE_ANLIZILIAO.equals(mtype)){
			buyButton.setVisibility(View.GONE);
		}else{
			if(isPreview){
				playButton.setText(R.string.cs_uicore_moviedetailview_preview);
			}else{
				playButton.setText(R.string.cs_uicore_moviedetailview_play);
			}
		}
	
	}
	
	public void setIsResume(boolean isResume){
		if(MTYPE_ZHENGQUAN_IMG.equals(mtype)||MTYPE_ANLIZILIAO.equals(mtype)){//证券投顾影像和案例资料不改播放按钮文字
			
		}else{
			// Both this and setIsPreview set the play text, so whichever of the two is called last
			// decides the label.
			if(isResume){
				playButton.setText(R.string.cs_uicore_moviedetailview_resume);
			}else{
				playButton.setText(R.string.cs_uicore_moviedetailview_play);
			}
		}
	}
	
	public void setIsCollectioned(boolean isCollectioned){
		if(isCollectioned){
			collectionButton.setText(R.string.cs_uicore_moviedetailview_collectioned);
		}else{
			collectionButton.setText(R.string.cs_uicore_moviedetailview_uncollection);
		}
	}
	
	public void setIsProgramed(boolean isProgramed){
		if(isProgramed){
			programButton.setText(R.string.cs_uicore_moviedetailview_cacelprogram);
		}else{
			programButton.setText(R.string.cs_uicore_moviedetailview_addprogram);
		}
	}
	
	//初始化右侧区域布局
	private void initRight(){
		// The text column is a RelativeLayout keyed on fixed view ids: the title (60001) sets the
		// left edge for the order line and every label, each label sits below the previous one,
		// and each value sits to the right of its label, aligned to its top.
		RelativeLayout rightLayout = new RelativeLayout(mContext);
		LinearLayout.LayoutParams rightLayout_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,righttWeight);
		rightLayout_params.leftMargin = LEFT_MARGIN;
		rightLayout.setLayoutParams(rightLayout_params);
					
		RelativeLayout.LayoutParams film_name_params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);		
		text_filmName = new AlwaysMarqueeTextView(mContext);
		text_filmName.setSingleLine(true);		
		text_filmName.setEllipsize(TextUtils.TruncateAt.END);
		text_filmName.setTextColor(EpgColor.buttonTextColorFocused);
		text_filmName.setShadowLayer(1f, 2f, 2f, EpgColor.textShadowLayer);
		text_filmName.setId(60001);
	    text_filmName.setTextSize(EpgFontManager.GetInstance().getTitleSize());
		text_filmName.setMarquee(true);		
		film_name_params.topMargin = 2;
		film_name_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);		
		film_name_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);	
		// Refers to the year/area view's id before that view is added; RelativeLayout resolves
		// rules by id at layout time, so the order of addView calls does not matter. This keeps a
		// long title from running under the right-aligned year text.
		film_name_params.addRule(RelativeLayout.LEFT_OF,60003);
		text_filmName.setLayoutParams(film_name_params);
		rightLayout.addView(text_filmName);
		
		
		RelativeLayout.LayoutParams text_year_mins_area_type_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		text_year_mins_area_type_params.leftMargin = LEFT_MARGIN;
		text_year_mins_area_type_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);		
		// Aligning both top and bottom to the title gives the year/area text the title's row
		// height, so the two share a line.
		text_year_mins_area_type_params.addRule(RelativeLayout.ALIGN_BOTTOM, 60001);		
		text_year_mins_area_type_params.addRule(RelativeLayout.ALIGN_TOP, 60001);
		text_year_mins_area_type = new TextView(mContext);
		text_year_mins_area_type.setId(60003);
		text_year_mins_area_type.setTextColor(EpgColor.buttonTextColorDefault);
		text_year_mins_area_type.setTextSize(EpgFontManager.GetInstance().getContentSize());
		text_year_mins_area_type.setShadowLayer(1f, 2f, 2f, EpgColor.textShadowLayer);
		text_year_mins_area_type.setLayoutParams(text_year_mins_area_type_params);
		rightLayout.addView(text_year_mins_area_type);		
		
		
		RelativeLayout.LayoutParams text_order_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		text_order_params.topMargin = RIGHT_PADDING;	
		text_order = new TextView(mContext);
		text_order.setId(60002);
		text_order.setTextColor(EpgColor.textColorOrder);
		text_order.setShadowLayer(1f, 2f, 2f, EpgColor.textShadowLayer);
		text_order.setTextSize(EpgFontManager.GetInstance().getContentSize());
		text_order_params.addRule(RelativeLayout.BELOW, 60001);		
		text_order_params.addRule(RelativeLayout.ALIGN_LEFT, 60001);
		text_order.setLayoutParams(text_order_params);
		rightLayout.addView(text_order);
		
	
		RelativeLayout.LayoutParams label_director_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		label_director_params.topMargin = RIGHT_PADDING;
		label_director = new TextView(mContext);
		label_director.setId(60004);
		label_director.setTextColor(EpgColor.buttonTextColorDefault);
		label_director.setTextSize(EpgFontManager.GetInstance().getUpdateSize());
		label_director.setShadowLayer(1f, 2f, 2f, EpgColor.textShadowLayer);
		label_director.setText(R.string.cs_uicore_moviedetailview_director);
		label_director_params.addRule(RelativeLayout.BELOW, 60002);		
		label_director_params.addRule(RelativeLayout.ALIGN_LEFT, 60001);
		label_director.setLayoutParams(label_director_params);
		rightLayout.addView(label_director);
				
		RelativeLayout.LayoutParams text_director_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		text_director = new TextView(mContext);
		text_director.setTextColor(EpgColor.buttonTextColorFocused);
		text_director.setSingleLine(true);
		text_director.setEllipsize(TextUtils.TruncateAt.END);
		text_director.setTextSize(EpgFontManager.GetInstance().getUpdateSize());
		text_director.setShadowLayer(1f, 2f, 2f, EpgColor.textShadowLayer);
		text_director_params.addRule(RelativeLayout.RIGHT_OF, 60004);		
		text_director_params.addRule(RelativeLayout.ALIGN_TOP, 60004);
		text_director_params.addRule(RelativeLayout.ALIGN_BOTTOM, 60004);
		text_director.setLayoutParams(text_director_params);
		rightLayout.addView(text_director);
						
		
		RelativeLayout.LayoutParams label_actor_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		label_actor_params.topMargin = RIGHT_PADDING;	
		label_actor = new TextView(mContext);
		label_actor.setId(60005);
		label_actor.setTextColor(EpgColor.buttonTextColorDefault);
		label_actor.setTextSize(EpgFontManager.GetInstance().getUpdateSize());
		label_actor.setText(R.string.cs_uicore_moviedetailview_actor);
		label_actor.setShadowLayer(1f, 2f, 2f, EpgColor.textShadowLayer);
		label_actor_params.addRule(RelativeLayout.BELOW, 60004);		
		label_actor_params.addRule(RelativeLayout.ALIGN_LEFT, 60001);
		label_actor.setLayoutParams(label_actor_params);
		rightLayout.addView(label_actor);
				
		RelativeLayout.LayoutParams text_actor_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		text_actor = new TextView(mContext);
		text_actor.setTextColor(EpgColor.buttonTextColorFocused);
		text_actor.setTextSize(EpgFontManager.GetInstance().getUpdateSize());		
		text_actor.setSingleLine(true);
		text_actor.setShadowLayer(1f, 2f, 2f, EpgColor.textShadowLayer);
		text_actor.setEllipsize(TextUtils.TruncateAt.END);
		text_actor_params.addRule(RelativeLayout.RIGHT_OF, 60005);		
		text_actor_params.addRule(RelativeLayout.ALIGN_TOP, 60005);
		text_actor_params.addRule(RelativeLayout.ALIGN_BOTTOM, 60005);
		text_actor.setLayoutParams(text_actor_params);
		rightLayout.addView(text_actor);		
		
		
		RelativeLayout.LayoutParams label_introduce_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		label_introduce_params.topMargin = RIGHT_PADDING;		
		label_introduce = new TextView(mContext);
		label_introduce.setId(60006);
		label_introduce.setTextColor(EpgColor.buttonTextColorDefault);
		label_introduce.setTextSize(EpgFontManager.GetInstance().getUpdateSize());
		label_introduce.setShadowLayer(1f, 2f, 2f, EpgColor.textShadowLayer);
		label_introduce.setText(R.string.cs_uicore_moviedetailview_introduce);
		label_introduce_params.addRule(RelativeLayout.BELOW, 60005);		
		label_introduce_params.addRule(RelativeLayout.ALIGN_LEFT, 60001);
		label_introduce.setLayoutParams(label_introduce_params);
		rightLayout.addView(label_introduce);
	
		
		RelativeLayout.LayoutParams text_introduce_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		text_introduce = new TextView(mContext);
		// At least three and at most four lines by default; the per-type helpers change only the
		// maximum, and longer text ends in an ellipsis. setLineSpacing adds 3 px and multiplies
		// the spacing by 1.2.
		text_introduce.setMinLines(3);
		text_introduce.setMaxLines(4);
		text_introduce.setEllipsize(TextUtils.TruncateAt.END);
		text_introduce.setLineSpacing(3f, 1.2f);
	
		text_introduce.setTextColor(EpgColor.buttonTextColorFocused);
		text_introduce.setTextSize(EpgFontManager.GetInstance().getUpdateSize());
		text_introduce.setShadowLayer(1f, 2f, 2f, EpgColor.textShadowLayer);		
		text_introduce_params.addRule(RelativeLayout.RIGHT_OF, 60006);		
		text_introduce_params.addRule(RelativeLayout.ALIGN_TOP, 60006);
		text_introduce.setLayoutParams(text_introduce_params);
		rightLayout.addView(text_introduce);
		
		
		// Buttons sit left to right along the bottom of the column in creation order; hidden ones
		// are GONE and take no space, so the visible ones close up.
		LinearLayout buttonLayout = new LinearLayout(mContext);
		RelativeLayout.LayoutParams buttonLayout_params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);		
		buttonLayout_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		buttonLayout.setLayoutParams(buttonLayout_params);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		rightLayout.addView(buttonLayout);
		
		// Button size follows the screen width. On a 1920-wide screen each button is 1920/7 = 274
		// wide (205, 3/4 of it, in the 1:1 split, where four fit) and (int)(274/2.1) = 130 high; program +10.
		int  standardCellWidth = DisplayManager.GetInstance().getScreenWidth() / 7;
		// The weights are equal only in the 1:1 split that either setData overload can pick, where
		// the text column is narrower and gets three-quarter-width buttons.
		int buttonWidth = leftWeight == righttWeight ? standardCellWidth * 3 / 4 : standardCellWidth;
		// Height depends only on screen width, not on the split; on a 1280-wide screen the cell is
		// 182, a 1:1 button 136 wide, and every button (int)(182/2.1) = 86 high.
		int buttonHeight = (int)(standardCellWidth/2.1);
		LinearLayout.LayoutParams playbutton_params  = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);		
		playButton = new EpgButton(mContext);
		playButton.setId(60009);
		playButton.setSingleLine(true);
		playButton.setText(R.string.cs_uicore_moviedetailview_play);
		playButton.setLayoutParams(playbutton_params);
		// Pointing left focus at itself keeps a left press on the first button from moving focus
		// out of the strip.
		playButton.setNextFocusLeftId(playButton.getId());
		buttonLayout.addView(playButton);
		
		LinearLayout.LayoutParams selectionbutton_params  = new LinearLayout.LayoutParams(buttonWidth,buttonHeight);		
		selectionButton = new EpgButton(mContext);
		selectionButton.setId(60010);
		selectionButton.setSingleLine(true);
		selectionButton.setText(R.string.cs_uicore_moviedetailview_selection);
		selectionButton.setLayoutParams(selectionbutton_params);
		selectionButton.setVisibility(View.GONE);
		buttonLayout.addView(selectionButton);
		
		LinearLayout.LayoutParams collectionbutton_params  = new LinearLayout.LayoutParams(buttonWidth,buttonHeight);		
		collectionButton = new EpgButton(mContext);
		collectionButton.setId(60011);
		collectionButton.setSingleLine(true);
		collectionButton.setText(R.string.cs_uicore_moviedetailview_uncollection);
		collectionButton.setLayoutParams(collectionbutton_params);
		buttonLayout.addView(collectionButton);		
		
		
		downloadButton = new EpgButton(mContext);
		downloadButton.setId(60012);
		downloadButton.setSingleLine(true);
		// Download and buy reuse the collection button's LayoutParams object, so the three share
		// one size and any change to it applies to all of them.
		downloadButton.setLayoutParams(collectionbutton_params);
		downloadButton.setVisibility(View.GONE);
		buttonLayout.addView(downloadButton);
		
		buyButton = new EpgButton(mContext);
		buyButton.setId(60013);
		buyButton.setSingleLine(true);
		buyButton.setText(R.string.cs_uicore_moviedetailview_buy);
		buyButton.setLayoutParams(collectionbutton_params);
		// Right focus points back to the buy button's own id, so a right press there leaves focus
		// where it is.
		buyButton.setNextFocusRightId(60013);
		buyButton.setVisibility(View.GONE);
		buttonLayout.addView(buyButton);
		
		LinearLayout.LayoutParams programbutton_params  = new LinearLayout.LayoutParams(buttonWidth + 10,buttonHeight);		
		programButton = new EpgButton(mContext);
		programButton.setId(60014);
		programButton.setSingleLine(true);
		programButton.setText(R.string.cs_uicore_moviedetailview_addprogram);
		programButton.setLayoutParams(programbutton_params);
		programButton.setVisibility(View.GONE);
		buttonLayout.addView(programButton);
		
		
		addView(rightLayout);
	}
	
	// Has no body; PriceView releases its background through its own execGc.
	@Override
	public void execGc() {
		
	}
	
	//海报区域右上角定价显示
	class PriceView extends BaseRelativeLayout{
		
		private TextView originalPrice;
		private TextView presentPrice;
		private Bitmap bmp_bg_price = null;
		private BitmapDrawable bd_bg_price = null;
		private final int RIGHTMARGIN = 5;
		
		public PriceView(Context context, AttributeSet attrs,
				int defStyle) {
			super(context, attrs, defStyle);
			init();
		}

		public PriceView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init();
		}

		public PriceView(Context context) {
			super(context);
			init();
		}
		
		
		/**
		 * The original price gets a prefix from a string resource while the present price is shown
		 * as passed; setPrice supplies both with the ￥ sign already added.
		 */
		public void setData(String original, String present){
			originalPrice.setText(getResources().getString(R.string.cs_uicore_moviedetailview_originalprice) + original);
			presentPrice.setText(present);
		}
		
		/**
		 * Original price on top and present price below it in the larger title size, both
		 * right-aligned with a 5-pixel right margin.
		 */
		private void init(){
			originalPrice = new TextView(mContext);
			originalPrice.setId(60007);
			originalPrice.setTextColor(EpgColor.buttonTextColorFocused);
			originalPrice.setTextSize(EpgFontManager.GetInstance().getContentSize());
			originalPrice.setShadowLayer(1f, 2f, 2f, EpgColor.textShadowLayer);
			RelativeLayout.LayoutParams origina_price = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			origina_price.rightMargin = RIGHTMARGIN;
			origina_price.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			origina_price.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			originalPrice.setLayoutParams(origina_price);
			addView(originalPrice);
			
			presentPrice = new TextView(mContext);
			presentPrice.setId(60008);
			presentPrice.setTextSize(EpgFontManager.GetInstance().getTitleSize());
			presentPrice.setTextColor(EpgColor.buttonTextColorFocused);
			presentPrice.setShadowLayer(1f, 2f, 2f, EpgColor.textShadowLayer);
			RelativeLayout.LayoutParams present_price = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			present_price.rightMargin = RIGHTMARGIN;
			present_price.addRule(RelativeLayout.BELOW, 60007);
			present_price.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);			
			presentPrice.setLayoutParams(present_price);
			addView(presentPrice);
			
			// The background bitmap is read only when BitmapUtil reports the field as released,
			// and the drawable is built around that same bitmap.
			if (BitmapUtil.isReleased(bmp_bg_price)) {
				bmp_bg_price = BitmapUtil.readBitmap(mContext, R.drawable.cs_uicore_movie_view_bg_detail_price);				
				bd_bg_price = new BitmapDrawable(getResources(), bmp_bg_price);			
			}
			this.setBackgroundDrawable(bd_bg_price);
		}

		@Override
		public void execGc() {
			// Hands the background bitmap to BitmapUtil for release; bd_bg_price still refers to
			// it afterwards.
			BitmapUtil.releaseBitmap(bmp_bg_price);
		}		
	}
}
