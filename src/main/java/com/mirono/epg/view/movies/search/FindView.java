package com.mirono.epg.view.movies.search;

/**
 * The filter's groups and the listener of its choices (shown by FindCatView): a category, or a
 * value of the area, type or year group ("" for all).
 */
public class FindView {
	public static final int AREA = 1;
	public static final int TYPE = 2;
	public static final int DATE = 3;

	public interface FindViewListener {
		/**
		 * @param param the category's name, or the group's value ("" for all)
		 * @param isCategory whether a category was chosen
		 * @param groupId AREA, TYPE or DATE for a group's value
		 */
		void onItemClick(String param, boolean isCategory, int groupId);
	}
}
