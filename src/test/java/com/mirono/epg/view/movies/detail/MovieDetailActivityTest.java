package com.mirono.epg.view.movies.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.mirono.epg.corelib.model.movie.Film;
import com.mirono.epg.corelib.model.transscreen.TransScreenManager;
import com.mirono.epg.view.movies.TvApp;
import com.mirono.epg.view.movies.movie.MovieActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;

/** A film's or series' detail, laid out by its template, with the remote's keys. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MovieDetailActivityTest {
    @Rule
    public TvApp app = new TvApp();

    /** Waits until the player plays this episode of this film. */
    private boolean plays(String mid, String sid) {
        DataSource stream = DataSource.toDataSource("http://127.0.0.1:18082/media/" + mid + "/" + sid + ".m3u8");
        return app.host.pumpUntil(10000, () -> app.opened.contains("PlayerActivity") && app.streams.contains(stream));
    }

    /** Waits until the focused button shows this text and works (its screen sets what it does once loaded). */
    private boolean focusOn(String text) {
        return app.host.pumpUntil(10000, () -> {
            View v = app.host.frontDialog() != null ? null : app.host.foreground().getWindow().getDecorView().findFocus();
            return v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.hasOnClickListeners();
        });
    }

    @Test
    public void aFilmFromItsChannelIsCollectedDownloadedPlayedAndLeadsToARelatedFilm() {
        app.keys("DPAD_CENTER"); // 电影
        assertTrue(app.at(MovieActivity.class, "星河远航"));
        app.keys("DPAD_RIGHT", "DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(MovieDetailActivity.class, "铁拳少年", "2021/中国/102分钟", "免费", "播放",
                "收藏", "下载", "相关推荐", "星河远航", "追风"));

        app.keys("DPAD_RIGHT", "DPAD_CENTER");
        assertTrue(app.at(MovieDetailActivity.class, "已收藏"));
        assertEquals("[铁拳少年]", names(TransScreenManager.GetInstance().getFavoriteList(1, 10).getFilmList()));

        app.keys("DPAD_RIGHT", "DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(MovieDetailActivity.class, "已下载"));
        app.keys("DPAD_CENTER"); // 已下载 plays it
        assertTrue(plays("1002", "1"));
        app.keys("BACK");
        assertTrue(app.at(MovieDetailActivity.class, "已下载"));

        app.keys("DPAD_DOWN", "DPAD_LEFT", "DPAD_LEFT", "DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(MovieDetailActivity.class, "星河远航", "2019/美国/118分钟"));
    }

    @Test
    public void aSeriesPlaysTheEpisodeChosenByItsNumber() {
        app.keys("DPAD_DOWN", "DPAD_CENTER"); // 电视剧
        assertTrue(app.at(MovieActivity.class, "青云志异"));
        app.keys("DPAD_RIGHT", "DPAD_CENTER");
        // a series (the back end's mtype "1") counts its episodes out, where a film gives its minutes
        assertTrue(app.texts().toString(), app.at(MovieDetailActivity.class, "青云志异", "2021/中国/共12集", "选集"));
        app.keys("DPAD_RIGHT", "DPAD_CENTER");
        assertTrue(app.asks("1", "12"));
        app.keys("DPAD_RIGHT", "DPAD_CENTER");
        assertTrue(plays("2002", "2"));
    }

    @Test
    public void anEpisodeListOpensItsFilmOrPlaysItsEpisode() {
        app.detail("5002"); // template 1: the members are films
        assertTrue(app.texts().toString(), app.at(MovieDetailActivity.class, "旅行者系列", "收藏", "旅行者一号", "旅行者二号"));
        app.keys("DPAD_RIGHT", "DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(MovieDetailActivity.class, "旅行者一号", "播放", "相关推荐"));

        app.detail("5001"); // template 15: the members are episodes
        assertTrue(app.texts().toString(), app.at(MovieDetailActivity.class, "科学探秘", "科学探秘 第1集", "科学探秘 第2集"));
        app.keys("DPAD_RIGHT", "DPAD_CENTER");
        assertTrue(plays("5101", "1")); // its first episode
    }

    @Test
    public void aOnePosterSeriesPlaysItsFilm() {
        app.detail("5003"); // template 0
        assertTrue(app.at(MovieDetailActivity.class, "播放", "收藏"));
        assertTrue(focusOn("播放"));
        app.keys("DPAD_CENTER");
        assertTrue(plays("5301", "1")); // its one film
    }

    private static String names(List<Film> films) {
        List<String> names = new ArrayList<>();
        for (Film f : films) {
            names.add(f.getFilmName());
        }
        return names.toString();
    }
}
