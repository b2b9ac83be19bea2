/*
 * Builds a two-column series screen: a SeriesDetailedView on the left with poster, title,
 * introduction, price and collect button, and on the right a SeriesView whose inner SeriesListView
 * holds the episode list. setDetail stores the Detail and moves focus to the left column.
 * setListData later turns Films into MovieItems based on that stored detail's template, so
 * setDetail must run first.
 */
package com.mirono.epg.view.movies.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gntv.tv.common.utils.LogUtil;
import com.mirono.epg.corelib.model.movie.Detail;
import com.mirono.epg.corelib.model.movie.Film;
import com.mirono.epg.corelib.ui.view.DetailView;
import com.mirono.epg.corelib.ui.view.MovieItem;
import com.mirono.epg.corelib.ui.view.MovieViewListener;
import com.mirono.epg.corelib.ui.view.SeriesDetailedView;
import com.mirono.epg.corelib.ui.view.SeriesListView;
import com.mirono.epg.corelib.ui.view.SeriesView;

import java.util.ArrayList;
import java.util.List;

public class SeriesTempletView extends BaseDetailView {


	private SeriesDetailedView detailedView;
	
	private SeriesListView listView;

	private SeriesView seriesView;
	
	private Detail movieDetail = null;
	

	public SeriesTempletView(Context context) {
		this(context,null);
	}

	public SeriesTempletView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(HORIZONTAL);
		initView(context);

	}

	public SeriesTempletView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	
	
	private void initView(Context context) {
		
		detailedView = new SeriesDetailedView(context);
		// Width 0 with weights 17 and 20 splits the row 17/37 to 20/37, so 370 px of free width
		// gives 170 px and 200 px.
		LinearLayout.LayoutParams detailedParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,17);
		detailedView.setLayoutParams(detailedParams);
		addView(detailedView);
		
		seriesView = new SeriesView(context);
		LinearLayout.LayoutParams seriesParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,20);
		seriesView.setLayoutParams(seriesParams);
		addView(seriesView);
		
		 // The list comes from inside seriesView, so listeners and adapters set here reach the
		 // list shown in the right column.
		 listView = seriesView.getVListView();
		
	}

	@Override
	public void setDetail(Detail detail) {
		movieDetail = detail;
		detailedView.setData(detail.getImgUrlB());
		detailedView.setDetailedText(detail.getIntroduction());
		detailedView.setTitleText(detail.getFilmName());
		detailedView.requestFocusLeft();
	}

	@Override
	public void setPrice(String costFee, String fee) {
		detailedView.setNowCost(costFee);
		detailedView.setOriginalCost(fee);
	}

	@Override
	public void setMovieViewListener(MovieViewListener Listenr) {
		// A null listener is ignored, leaving any earlier one in place.
		if(Listenr!=null){
			listView.setMovieViewListener(Listenr);
		}
	}

	@Override
	public void setCollectionListener(DetailView.MovieDetailViewCollectionListener listener) {
		if(listener!=null){
			detailedView.setOnCollectionClickListener(listener);
		}
	}

	@Override
	public void setIsCollection(boolean isCollection) {
		detailedView.changeCollect(isCollection);
	}

	@Override
	public void setListData(List<Film> data, int currentPage,
			int total_pagers, int number) {
		// Items are built using the stored detail's template, then handed with total_pagers and
		// number to the list adapter.
		listView.setVAdapter(changeFilmListToItemList(data), total_pagers, number);
	}
	
	private List<MovieItem> changeFilmListToItemList(List<Film> l) {
		List<MovieItem> list = new ArrayList<MovieItem>();
		MovieItem item;
		int len = l.size();
		for (int i = 0; i < len; i++) {
			item = new MovieItem();
			Film film = l.get(i);
			// Templates 7 and 9 prefix the name and subject with two spaces; template 7 also adds
			// the show time as a second hint.
			if("7".equals(movieDetail.getTemplate())){
				item.id = film.getMid();
				item.imgUrl = film.getImgUrl();
				item.movieName = ("  " + film.getMname());
				item.hint = ("  " + film.getSubject());
				item.hint1 = ("  " + film.getMshowtime());
				LogUtil.d("film.getMshowtime()----》"+film.getMshowtime());
			}else if("9".equals(movieDetail.getTemplate())){
				item.id = film.getMid();
				item.imgUrl = film.getImgUrl();
				item.movieName = ("  " + film.getMname());
				item.hint = ("  " + film.getSubject());
			}else {
				item.id = film.getMid();
				item.imgUrl = film.getImgUrl();
				item.movieName = film.getFilmName();
				item.WatchFocus = film.getWatchFocus();
				
				String count = film.getContentCount();
				String currentCount = film.getContentTrueCount();
				String SourceUrl = film.getSourceUrl();
				// An empty source URL leaves the item's field at its default.
				if(!TextUtils.isEmpty(SourceUrl)){
					item.SourceUrl = SourceUrl;
				}
				
				int countInt;
				int currentInt;
				// An update hint appears only when both counts are present, the total is above 1
				// and it differs from the true count: total "40" with true "12" gives 更新至12集,
				// while "40"/"40" or a total of "1" gives none. A non-numeric count makes
				// Integer.parseInt throw NumberFormatException out of this method.
				if(!TextUtils.isEmpty(count) && !TextUtils.isEmpty(currentCount)){
					countInt = Integer.parseInt(count);
					if(countInt > 1){
						currentInt = Integer.parseInt(currentCount);
						if(countInt != currentInt){
							item.hint = "更新至"+currentCount+"集";
						}
					}
				}
				
			}
			list.add(item);
		}
		return list;
	}

	@Override
	public void refreshFreeTag(int i) {
		
	}
}
