package com.mirono.epg.view.movies.topic;

import static org.junit.Assert.assertTrue;

import com.mirono.epg.view.movies.TvApp;
import com.mirono.epg.view.movies.detail.MovieDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class TopicActivityTest {
    @Rule
    public TvApp app = new TvApp();

    @Test
    public void topicsFromHomeOpenTheirFilmsUprightOrLandscapeByTemplate() {
        app.keys(6, "DPAD_DOWN");
        app.keys("DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(TopicActivity.class, "专题", "夏日动作片", "爱情小品", "古装剧场"));

        // from the menu down to the grid: its first topic
        app.keys("DPAD_DOWN", "DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(TopicFilmListVerActivity.class, "夏日动作片", "星河远航", "铁拳少年", "追风", "夜行者"));

        app.keys("BACK", "DPAD_RIGHT", "DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(TopicFilmListHorActivity.class, "爱情小品", "春日来信", "海边的约定", "雪落无声", "月下独白"));

        app.keys("DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(MovieDetailActivity.class, "海边的约定", "杨海"));
    }
}
