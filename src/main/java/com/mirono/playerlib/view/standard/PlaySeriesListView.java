package com.mirono.playerlib.view.standard;

import android.content.Context;

import com.mirono.playerlib.view.PlayItem;

/**
 * The film list of the player for a series or collection, handled like the episode list.
 */
public class PlaySeriesListView extends DSJListView {

	public interface OnFilmItemClickListener {
		void onFilmItemClick(PlayItem item, int positionIndex);
	}

	private OnFilmItemClickListener onFilmItemClickListener = null;

	public PlaySeriesListView(Context context) {
		super(context);
	}

	public void setOnFilmItemClickListener(OnFilmItemClickListener l) {
		this.onFilmItemClickListener = l;
	}

	@Override
	protected String label(PlayItem item) {
		return item.filmName;
	}

	@Override
	protected void onItemPicked(int position) {
		if (onFilmItemClickListener != null) {
			onFilmItemClickListener.onFilmItemClick(items.get(position), position);
		}
	}
}
