package com.mirono.epg.view.movies.detail;

import android.content.Context;
import android.util.AttributeSet;

import com.mirono.epg.corelib.model.movie.Detail;
import com.mirono.epg.corelib.model.movie.Film;
import com.mirono.epg.corelib.ui.base.BaseLinearLayout;
import com.mirono.epg.corelib.ui.view.DetailView;
import com.mirono.epg.corelib.ui.view.MovieViewListener;

import java.util.List;

/**
 * Base of the detail layouts that DetailViewFactory builds: a LinearLayout that takes every
 * IDetailView call and does nothing with it, so that each layout overrides only what it shows.
 * The shorter setListData forms hand on to the longer ones.
 */
public abstract class BaseDetailView extends BaseLinearLayout implements IDetailView {

	public BaseDetailView(Context context) {
		super(context);
	}

	public BaseDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void execGc() {
	}

	@Override
	public void setDetail(Detail movieDetail) {
	}

	@Override
	public void setIsCollection(boolean b) {
	}

	@Override
	public void setPrice(String nowCost, String cost) {
	}

	@Override
	public void setOrderDescription(String description) {
	}

	@Override
	public void setIsResume(boolean isResume) {
	}

	@Override
	public void setDownLoadStatus(int status) {
	}

	@Override
	public void downLoad(int status) {
	}

	@Override
	public void setShowBuy(boolean isBuy) {
	}

	@Override
	public void setIsPreview(boolean isPreview) {
	}

	@Override
	public void setDownloadListener(DetailView.MovieDetailViewDownloadListener listener) {
	}

	@Override
	public void setCollectionListener(DetailView.MovieDetailViewCollectionListener listener) {
	}

	@Override
	public void setIsTV(boolean isTV) {
	}

	@Override
	public void setBuyListener(DetailView.MovieDetailViewBuyListener listener) {
	}

	@Override
	public void setPlayListener(DetailView.MovieDetailViewPlayListener listener) {
	}

	@Override
	public void setSelectionListener(DetailView.MovieDetailViewSelectionListener listener) {
	}

	@Override
	public void setMovieViewListener(MovieViewListener listener) {
	}

	@Override
	public void setListData(List<Film> data) {
		setListData(data, 1);
	}

	@Override
	public void setListData(List<Film> data, int currentPage) {
		setListData(data, currentPage, 1);
	}

	@Override
	public void setListData(List<Film> data, int currentPage, int total_pagers) {
		setListData(data, currentPage, total_pagers, data == null ? 0 : data.size());
	}

	@Override
	public void setListData(List<Film> data, int currentPage, int total_pagers, int total_items) {
	}

	@Override
	public void refreshFreeTag(int i) {
	}
}
