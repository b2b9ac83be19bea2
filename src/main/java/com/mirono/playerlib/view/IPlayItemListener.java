package com.mirono.playerlib.view;

import java.util.List;

/**
 * Where MironoVideoView gets what it plays. Both methods are called on worker threads.
 */
public interface IPlayItemListener {

	/** One page (pageNo from 1) of the whole film list, or null when it cannot be had. */
	List<PlayItem> getCurrentPlayItems(int pageNo, int pageSize);

	/** Fills the item at index with what playing it needs (stream, product). */
	PlayMessageInfo getPlayItemData(List<PlayItem> playItems, int index);
}
