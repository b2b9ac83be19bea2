/*
 * Lays out a vertical detail screen in three stacked rows: a DetailView with the film's info and
 * action buttons, a middle row holding a separator line and a section title, and a
 * VarietySelectionView strip of related items. setDetail fills the top row, picks the title and
 * the first focus from the detail's stype and mType, and shows the middle row. setListData later
 * turns Films into MovieItems, attaches one user-action report record per item and shows the
 * strip. Both lower rows start invisible, so no empty title or list appears before data arrives.
 * The other overrides pass state and listeners to the DetailView or the strip.
 */
package com.mirono.epg.view.movies.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirono.epg.Config;
import com.mirono.epg.R;
import com.mirono.epg.corelib.model.movie.Detail;
import com.mirono.epg.corelib.model.movie.Film;
import com.mirono.epg.corelib.ui.common.EpgColor;
import com.mirono.epg.corelib.ui.common.EpgFontManager;
import com.mirono.epg.corelib.ui.view.DetailView;
import com.mirono.epg.corelib.ui.view.MovieItem;
import com.mirono.epg.corelib.ui.view.MovieViewListener;
import com.mirono.epg.corelib.ui.view.VarietySelectionView;
import com.mirono.statistics.useraction.ActionInfo;

import java.util.ArrayList;
import java.util.List;

public class DetailVarietyView extends BaseDetailView {

	private DetailView detailView = null;

	private VarietySelectionView singleLineScrollMovieView = null;

	private RelativeLayout midLine = null;

	private TextView title = null;

	/**
	 * Padding in pixels, applied to all four sides in init.
	 */
	final private int padding = 20;

	/**
	 * Set true when a detail's stype is "1" and never reset, so a later non-series detail on the
	 * same view keeps true.
	 */
	private boolean isSeries = false;

	private boolean isShowDownload = false;
	/**
	 * Last detail given to setDetail; changeFilmListToItemList reads its template, so setDetail
	 * must run before setListData.
	 */
	private Detail movieDetail = null;

	public DetailVarietyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public DetailVarietyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DetailVarietyView(Context context) {
		super(context);
		init();
	}

	/**
	 * Children are added top, middle, bottom, which is also their vertical order in this
	 * LinearLayout.
	 */
	private void init() {
		setOrientation(VERTICAL);
		setPadding(padding, padding, padding, padding);
		initUp();
		initMiddle();
		initDown();
	}

	private void initUp() {
		// Height 0 with a weight means the rows share the free height by weight, 625 of
		// 625+75+380=1080, so on 1080 px of free height this row gets 625 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 625f);
		detailView = new DetailView(getContext());
		detailView.setLayoutParams(params);
		addView(detailView);

	}

	private void initMiddle() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 75f);
		midLine = new RelativeLayout(getContext());
		midLine.setLayoutParams(params);
		addView(midLine);
		// separator line across the middle row
		RelativeLayout.LayoutParams params_view = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		params_view.addRule(RelativeLayout.CENTER_VERTICAL);
		View view = new View(getContext());
		view.setLayoutParams(params_view);
		view.setBackgroundResource(R.drawable.cs_uicore_bg_line);
		midLine.addView(view);
		RelativeLayout.LayoutParams params_title = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params_title.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params_view.addRule(RelativeLayout.CENTER_VERTICAL);
		title = new TextView(getContext());
		title.setLayoutParams(params_title);
		title.setTextSize(EpgFontManager.GetInstance().getContentSize());
		title.setShadowLayer(1, 2, 2, EpgColor.textShadowLayer);
		title.setTextColor(EpgColor.buttonTextColorFocused);
		midLine.addView(title);
		// INVISIBLE keeps the row's 75-weight share of the layout while hiding it until setDetail
		// sets the title text.
		midLine.setVisibility(INVISIBLE);
	}

	private void initDown() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 380f);
		singleLineScrollMovieView = new VarietySelectionView(getContext());
		singleLineScrollMovieView.setLayoutParams(params);
		// Hidden, while keeping its space, until setListData has given it items and page info.
		singleLineScrollMovieView.setVisibility(INVISIBLE);
		addView(singleLineScrollMovieView);
	}

	@Override
	public void setDetail(Detail movieDetail) {
		this.movieDetail = movieDetail;
		// setMType reads this.movieDetail for the template, so the field must be assigned first,
		// as the line above does.
		setMType(movieDetail.getMType());
		detailView.setFilmName(movieDetail.getFilmName());
		detailView.setYearMinsAreaType(getYearMinsAreaTypeContent(movieDetail,
				movieDetail.getMType()));
		detailView.setDirector(movieDetail.getDirector());
		detailView.setActor(movieDetail.getActor());
		detailView.setIntroduce(movieDetail.getIntroduction());
		detailView.setPoster(movieDetail.getImgUrlB());
		// Comparing against the literal "1" means a null stype leaves isSeries unchanged.
		if ("1".equals(movieDetail.getStype())) {
			isSeries = true;
		}
		// Download is offered only when the config does not mark download unsupported and the
		// detail itself is flagged downloadable.
		if (!"1".equals(Config.GetInstance().getNotSupportDownload())) {
			if ("1".equals(movieDetail.getIsdownload())) {
				isShowDownload = true;
			}
		}
		detailView.setIsSeries(isSeries);
		// Series details with mType "9" or "7" get the selection title, other series get the
		// series title, and non-series details get the recommend title.
		if (isSeries) {
			if ("9".equals(movieDetail.getMType())
					|| "7".equals(movieDetail.getMType())) {
				title.setText(R.string.movie_detail_singletitle_selection);
			} else {
				title.setText(R.string.movie_detail_singletitle_series);
			}
		} else {
			title.setText(R.string.movie_detail_singletitle_recommend);
		}
		// Series details start with focus on the collect button, others on play.
		if (isSeries) {
			detailView.setCollectFocus();
		} else {
			detailView.setPlayFocus();
		}
		midLine.setVisibility(VISIBLE);
	}

	/**
	 * Known mType codes pass through unchanged, "25" maps to "30", and any other value, null
	 * included, becomes an empty string before it goes to detailView.setData with the template.
	 */
	private void setMType(String mType) {
		String mtype = "";
		if ("9".equals(mType)) {
			mtype = "9";
		} else if ("7".equals(mType)) {
			mtype = "7";
		} else if ("1".equals(mType)) {
			mtype = "1";
		} else if ("6".equals(mType)) {
			mtype = "6";
		} else if ("10".equals(mType)) {
			mtype = "10";
		} else if ("24".equals(mType)) {
			mtype = "24";
		} else if ("25".equals(mType)) {
			mtype = "30";
		}
		detailView.setData(movieDetail.getTemplate(), mtype);
	}

	/**
	 * Builds "year/area" and then a suffix by mType: for "1", "6" or "8" the true content count in
	 * the 共…集 wording, so year 2015, area X and count 20 give "2015/X/共20集"; for "24" nothing;
	 * otherwise the running time with 分钟. setDetail calls this before it updates isSeries, so the
	 * check below sees the flag from any earlier setDetail call, false on the first.
	 */
	private String getYearMinsAreaTypeContent(Detail movieDetail, String mType) {
		StringBuilder yearMinsAreaType = new StringBuilder();
		yearMinsAreaType.append(movieDetail.getYear()).append("/")
				.append(movieDetail.getArea());
		if ("1".equals(mType)) {
			yearMinsAreaType.append("/").append("共")
					.append(movieDetail.getContentTrueCount()).append("集");
		} else if ("6".equals(mType)) {
			yearMinsAreaType.append("/").append("共")
					.append(movieDetail.getContentTrueCount()).append("集");
		} else if ("8".equals(mType)) {
			yearMinsAreaType.append("/").append("共")
					.append(movieDetail.getContentTrueCount()).append("集");
		} else if ("24".equals(mType)) {

		} else {
			yearMinsAreaType.append("/").append(movieDetail.getLongTime())
					.append("分钟");
		}
		String yearMinsAreaTypeStr = yearMinsAreaType.toString();
		// On the cctvzq OEM, a series detail gets no year/area line at all.
		if (Config.OemType.getOemType(Config.GetInstance().getOemType()) == Config.OemType.cctvzq
				&& isSeries) {
			yearMinsAreaTypeStr = "";
		}
		return yearMinsAreaTypeStr;
	}

	/**
	 * Only templates "7" and "9" fill display fields; any other template yields items with just
	 * the id. Template 7 takes the watch-focus text from the subject, and template 9 puts the
	 * subject in the show-time slot, falling back to the film name when the subject is empty.
	 */
	private List<MovieItem> changeFilmListToItemList(List<Film> l) {
		List<MovieItem> list = new ArrayList<MovieItem>();
		MovieItem item;
		int len = l.size();
		for (int i = 0; i < len; i++) {
			item = new MovieItem();
			item.id = l.get(i).getMid();
			if ("7".equals(movieDetail.getTemplate())) {
				item.WatchFocus = l.get(i).getSubject();
				item.Mshowtime = l.get(i).getMshowtime();
				item.Mname = l.get(i).getFilmName();
				item.imgUrl = l.get(i).getImgUrl();
				item.SourceUrl = l.get(i).getSourceUrl();
				item.movieName = l.get(i).getFilmName();
			} else if ("9".equals(movieDetail.getTemplate())) {
				item.WatchFocus = l.get(i).getWatchFocus();
				item.Mshowtime = l.get(i).getSubject();
				if (TextUtils.isEmpty(l.get(i).getSubject())) {
					item.Mshowtime = l.get(i).getFilmName();
				}
				item.SourceUrl = l.get(i).getSourceUrl();
				item.movieName = l.get(i).getFilmName();
			}
			list.add(item);
		}
		return list;
	}

	@Override
	public void setIsCollection(boolean isCollectioned) {
		detailView.setIsCollectioned(isCollectioned);
	}

	@Override
	public void setPrice(String costFee, String fee) {
		detailView.setPrice(costFee, fee);
	}

	@Override
	public void setOrderDescription(String description) {
		// On the cctvzq OEM, each 影片 in the description becomes 内容 before display; other OEMs show
		// it unchanged.
		String s = description;
		if(Config.OemType.getOemType(Config.GetInstance().getOemType()) == Config.OemType.cctvzq){
	    	s = description.replaceAll("影片", "内容");
	     }
		detailView.setOrder(s);
	}

	@Override
	public void execGc() {

	}

	@Override
	public void setIsResume(boolean isResume) {
		detailView.setIsResume(isResume);

	}

	@Override
	public void setDownLoadStatus(final int status) {
		detailView.setDownLoadStatus(status);
	}

	@Override
	public void downLoad(int status) {

	}

	@Override
	public void setShowBuy(boolean isBuy) {
		detailView.setShowBuy(isBuy);
	}

	@Override
	public void setIsPreview(boolean isPreview) {
		detailView.setIsPreview(isPreview);
	}
	
	

	@Override
	public void setMovieViewListener(MovieViewListener Listenr) {
		singleLineScrollMovieView.setMovieViewListener(Listenr);
	}

	@Override
	public void setDownloadListener(DetailView.MovieDetailViewDownloadListener listener) {
		detailView.setMovieDetailViewDownloadListener(listener);
	}

	@Override
	public void setCollectionListener(DetailView.MovieDetailViewCollectionListener listener) {
		detailView.setMovieDetailViewCollectionListener(listener);
	}

	@Override
	public void setIsTV(boolean isTV) {
		detailView.setIsTV(isTV);
	}

	@Override
	public void setBuyListener(DetailView.MovieDetailViewBuyListener listener) {
		detailView.setMovieDetailViewBuyListener(listener);
	}

	@Override
	public void setPlayListener(DetailView.MovieDetailViewPlayListener listener) {
		detailView.setMovieDetailViewPlayListener(listener);
	}

	@Override
	public void setSelectionListener(DetailView.MovieDetailViewSelectionListener listener) {
		detailView.setMovieDetailViewSelectionListener(listener);
	}

	@Override
	public void setListData(List<Film> data, int currentPage, int total_pagers,
			int total_items) {
		
		// One report record per film in list order: the focus id is the film's mid and the
		// position is its zero-based index as a string, so the third film gets "2".
		int len4ser =data.size();
		List<ActionInfo.Epg> infos4ser =new ArrayList<ActionInfo.Epg>();
		for(int i=0;i<len4ser;i++){
			ActionInfo.Epg info4ser =new ActionInfo.Epg();
			info4ser.setFocusid(data.get(i).getMid());
			info4ser.setPosition(String.valueOf(i));
			info4ser.setModuletype("seriesContent");
			info4ser.setPagetype("detail");
			infos4ser.add(info4ser);
		}
		singleLineScrollMovieView.setUserActionReportInfos(infos4ser);
		
		// The previous and next paging controls get their own report records under the same module
		// type.
		ActionInfo.Epg epgPrevious =new ActionInfo.Epg("seriesdetail");
		epgPrevious.setModuletype("seriesContent");
		ActionInfo.Epg epgNext =new ActionInfo.Epg("seriesdetail");
		epgNext.setModuletype("seriesContent");
		singleLineScrollMovieView.setUserActionReportInfo4Previous(epgPrevious);
		singleLineScrollMovieView.setUserActionReportInfo4Next(epgNext);
		
		// Items and page info are set before the strip is made visible, so it first appears
		// already filled.
		singleLineScrollMovieView
				.setData(changeFilmListToItemList(data));
		singleLineScrollMovieView.setPageInfo(currentPage, total_pagers);
		singleLineScrollMovieView.setVisibility(VISIBLE);
	}

	@Override
	public void refreshFreeTag(int i) {
		singleLineScrollMovieView.refreshFreeTag(i);
	}

}
