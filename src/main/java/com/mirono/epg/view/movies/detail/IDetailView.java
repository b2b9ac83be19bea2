/*
 * Declares the calls a film detail screen accepts. These are setters for the detail, price, order
 * text, collection, resume, download, buy, preview and TV state, a listener setter for each
 * action, and list-data overloads for the episode or related-item list.
 */
package com.mirono.epg.view.movies.detail;

import com.mirono.epg.corelib.model.movie.Detail;
import com.mirono.epg.corelib.model.movie.Film;
import com.mirono.epg.corelib.ui.view.DetailView;
import com.mirono.epg.corelib.ui.view.MovieViewListener;

import java.util.List;

public interface IDetailView {
	/**
	 * 设置详情页面信息
	 * @param movieDetail
	 */
	public void setDetail(Detail movieDetail);
	/**
	 * 设置订阅状态
	 * @param b
	 */
	public void setIsCollection(boolean b);
	
	/**
	 * 设置价格信息
	 * @param nowCost 现价
	 * @param cost 原价
	 */
	public void setPrice(String nowCost,String cost);
	/**
	 * 设置订购描述信息
	 * @param description
	 */
	public void setOrderDescription(String description);
	/**
	 * 设置接续播放
	 * @param isResume
	 */
	public void setIsResume(boolean isResume);
	/**
	 * 设置下载
	 * @param status
	 */
	public void setDownLoadStatus(int status);
	/**
	 * DetailVarietyView implements this as an empty method.
	 */
	public void downLoad(int status);
	/**
	 * 设置是否显示购买
	 */
	public void setShowBuy(boolean isBuy);
	/**
	 * 设置是否需要预览
	 * @param isPreview
	 */
	public void setIsPreview(boolean isPreview);
	
	/**
	 * SeriesTempletView and SingleDetailsView ignore a null listener, keeping any earlier one.
	 */
	public void setDownloadListener(DetailView.MovieDetailViewDownloadListener listener);
	public void setCollectionListener(DetailView.MovieDetailViewCollectionListener listener);
	public void setIsTV(boolean isTV);
	public void setBuyListener(DetailView.MovieDetailViewBuyListener listener);
	public void setPlayListener(DetailView.MovieDetailViewPlayListener listener);
	public void setSelectionListener(DetailView.MovieDetailViewSelectionListener listener);
	public void setMovieViewListener(MovieViewListener listener);
	
	/**
	 * The four overloads take more paging details in turn; DetailVarietyView and SeriesTempletView
	 * override the four-argument form, and SingleDetailsView the three-argument one.
	 */
	public void setListData(List<Film> data);
	public void setListData(List<Film> data,int currentPage) ;
	public void setListData(List<Film> data,int currentPage,int total_pagers);
	public void setListData(List<Film> data,int currentPage,int total_pagers,int total_items);

	public void refreshFreeTag(int i);

}
