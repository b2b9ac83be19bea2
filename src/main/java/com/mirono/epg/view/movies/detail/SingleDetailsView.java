/*
 * Shows a film detail as one SingleMovieView filling the whole view. Only the poster, price,
 * collection state, resume flag and the collection and play listeners are passed on, and the
 * list-data and free-tag calls do nothing.
 */
package com.mirono.epg.view.movies.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mirono.epg.corelib.model.movie.Detail;
import com.mirono.epg.corelib.model.movie.Film;
import com.mirono.epg.corelib.ui.view.DetailView;
import com.mirono.epg.corelib.ui.view.SingleMovieView;

import java.util.List;

public class SingleDetailsView extends BaseDetailView {

	private SingleMovieView singleView;

	public SingleDetailsView(Context context) {
		this(context,null);
	}

	public SingleDetailsView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public SingleDetailsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		singleView = new SingleMovieView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		singleView.setLayoutParams(params);
		addView(singleView);
	}

	@Override
	public void setDetail(Detail movieDetail) {
		// Only the large image URL is used from the detail; name, introduction and the other
		// fields are not passed on.
		singleView.setData(movieDetail.getImgUrlB());
	}

	@Override
	public void setPrice(String costFee, String fee) {
		singleView.setCost(costFee, fee);
	}

	@Override
	public void setIsCollection(boolean b) {
		singleView.changeCollect(b);
	}

	@Override
	public void setCollectionListener(DetailView.MovieDetailViewCollectionListener listener) {
		if(listener!=null){
			singleView.setOnCollectionClickListener(listener);
		}
	}

	@Override
	public void setPlayListener(DetailView.MovieDetailViewPlayListener listener) {
		// A non-null play listener is attached and focus is requested on the movie view in the
		// same step; a null one changes neither.
		if(listener!=null){
			singleView.setOnPlayClickListener(listener);
			singleView.setRequestFocus();
		}
	}

	@Override
	public void setIsResume(boolean isResume) {
		singleView.setIsResume(isResume);
	}

	/**
	 * The single-movie layout holds no list, so the data is dropped.
	 */
	@Override
	public void setListData(List<Film> data, int currentPage, int total_pagers) {
		
	}

	@Override
	public void refreshFreeTag(int i) {
		
	}
}
