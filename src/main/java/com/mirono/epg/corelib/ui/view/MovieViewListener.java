/*
 * Callbacks a host implements to hear about item picks, play requests and page changes from the
 * movie grid.
 */
package com.mirono.epg.corelib.ui.view;

public interface  MovieViewListener {

	/**
	 * 功能描述：当选项被选时触发
	 */
	public void onItemSelected(MovieItem movie, int fileMark);
	
	/**
	 * 功能描述：当播放选项被选时触发
	 */
	public void onPlay(MovieItem movie, int fileMark);

	/**
	 * 功能描述：当切换页时触发
	 */
	public void onGotoPage(int pageNo);
		
}
