package com.mirono.epg.common;

import android.content.Context;
import android.content.Intent;

import com.mirono.epg.corelib.ui.view.MenuView;
import com.mirono.epg.view.movies.account.AccountActivity;
import com.mirono.epg.view.movies.favorite.FavoriteActivity;
import com.mirono.epg.view.movies.history.HistoryActivity;
import com.mirono.epg.view.movies.search.SearchActivity;

/**
 * The menu bar's entries on the film lists: search, favourites, history and the Mine hub.
 */
public class MenuViewListenerImpl implements MenuView.MenuViewListener {

	@Override
	public void gotoSearch(Context context) {
		open(context, SearchActivity.class);
	}

	@Override
	public void gotoFavorite(Context context) {
		open(context, FavoriteActivity.class);
	}

	@Override
	public void gotoHistory(Context context) {
		open(context, HistoryActivity.class);
	}

	@Override
	public void gotoMymagic(Context context) {
		open(context, AccountActivity.class);
	}

	private void open(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		context.startActivity(intent);
	}
}
