package com.mirono.epg.view.movies.topic;

import com.mirono.epg.R;

/**
 * A topic's films with landscape posters: the same screen as TopicFilmListVerActivity (same
 * extras, loading, background and detail), laid out by cs_movies_topic_list_hor.
 */
public class TopicFilmListHorActivity extends TopicFilmListVerActivity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID == R.layout.cs_movies_topic_list_ver ? R.layout.cs_movies_topic_list_hor
				: layoutResID);
	}
}
