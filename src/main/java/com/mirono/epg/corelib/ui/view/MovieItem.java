package com.mirono.epg.corelib.ui.view;

/**
 * A film as the film views show it: its id, name, poster URL, two hint lines, and for episodes the
 * theme (WatchFocus), show date, episode name and the detail URL.
 */
public class MovieItem {
	public String id;
	public String movieName;
	public String imgUrl;
	public String hint;
	public String hint1;
	public String WatchFocus;
	public String Mshowtime;
	public String Mname;
	public String SourceUrl = "";
}
