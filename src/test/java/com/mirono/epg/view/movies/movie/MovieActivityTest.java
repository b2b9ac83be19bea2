package com.mirono.epg.view.movies.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mirono.epg.view.movies.TvApp;
import com.mirono.epg.view.movies.detail.MovieDetailActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A channel's films from home: sub-categories, a grid of ten films a page, a film's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MovieActivityTest {
    @Rule
    public TvApp app = new TvApp();

    @Test
    public void aChannelShowsItsFilmsTenAPageBySubCategoryAndOpensTheChosenOne() {
        app.keys("DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(MovieActivity.class, "全部", "动作", "喜剧", "爱情", "星河远航", "追风"));
        assertFalse(app.texts().contains("小镇故事"));

        app.keys(5, "DPAD_RIGHT");
        assertTrue(app.texts().toString(), app.at(MovieActivity.class, "小镇故事", "月下独白"));
        assertFalse(app.texts().contains("星河远航"));

        app.keys("DPAD_RIGHT", "DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(MovieDetailActivity.class, "月下独白", "2021/美国/97分钟"));

        app.keys("BACK");
        assertTrue(app.at(MovieActivity.class, "月下独白"));
        app.keys("DPAD_DOWN", "DPAD_LEFT"); // to the sub-categories' bar below the grid: 全部
        app.keys("DPAD_RIGHT", "DPAD_CENTER"); // 动作
        assertTrue(app.texts().toString(), app.at(MovieActivity.class, "星河远航", "铁拳少年", "夜行者", "追风"));
        assertFalse(app.texts().contains("欢乐一家人"));
    }

    @Test
    public void theGridTurnsNoPageBeyondTheFirstAndTheLast() {
        app.keys("DPAD_CENTER");
        assertTrue(app.at(MovieActivity.class, "星河远航"));
        app.keys("DPAD_LEFT");
        assertTrue(app.at(MovieActivity.class, "星河远航", "追风"));

        app.keys(5, "DPAD_RIGHT");
        assertTrue(app.at(MovieActivity.class, "小镇故事", "月下独白"));
        List<String> lastPage = app.texts();
        app.keys(3, "DPAD_RIGHT");
        assertTrue(app.at(MovieActivity.class, "小镇故事", "月下独白"));
        assertEquals(lastPage, app.texts());
    }
}
