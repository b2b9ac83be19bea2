package com.mirono.epg.view.movies.rank;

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
public class RankActivityTest {
    @Rule
    public TvApp app = new TvApp();

    @Test
    public void ranksFromHomeListTheHottestFilmsAndSeriesAndOkOpensOnesDetail() {
        app.keys(5, "DPAD_DOWN");
        app.keys("DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(RankActivity.class, "电影排行", "电视剧排行", "1   星河远航", "2   欢乐一家人",
                "3   追风", "10   雪落无声", "1   长安旧事", "2   青云志异", "5   我们的小屋"));

        app.keys("DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(MovieDetailActivity.class, "青云志异", "魏云"));
    }
}
