package com.mirono.epg.common;

import android.text.TextUtils;

import com.mirono.epg.corelib.model.movie.Film;
import com.mirono.epg.corelib.ui.view.MovieItem;

import java.util.ArrayList;
import java.util.List;

/** Turns the catalogue's films into the items the poster views show. */
public class ConvertUtil {

	/**
	 * One item per film: id, name, poster (the wide one when horizontal and the film has it),
	 * detail URL, watch focus, and "更新至N集" while a series is still being added to.
	 */
	public static List<MovieItem> changeFilmListToItemList(List<Film> films, boolean horizontal) {
		List<MovieItem> list = new ArrayList<MovieItem>();
		for (Film film : films) {
			MovieItem item = new MovieItem();
			item.id = film.getMid();
			item.movieName = film.getFilmName();
			item.imgUrl = horizontal && !TextUtils.isEmpty(film.getImgUrlZ()) ? film.getImgUrlZ() : film.getImgUrl();
			item.SourceUrl = film.getSourceUrl();
			item.WatchFocus = film.getWatchFocus();
			String count = film.getContentCount();
			String current = film.getContentTrueCount();
			if (!TextUtils.isEmpty(count) && !TextUtils.isEmpty(current) && Integer.parseInt(count) > 1
					&& !count.equals(current)) {
				item.hint = "更新至" + current + "集";
			}
			list.add(item);
		}
		return list;
	}

	/** The films' mids joined by commas. */
	public static String getMids(List<? extends Film> films) {
		StringBuilder sb = new StringBuilder();
		for (Film film : films) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(film.getMid());
		}
		return sb.toString();
	}
}
