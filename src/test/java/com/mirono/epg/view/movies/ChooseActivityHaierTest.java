package com.mirono.epg.view.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mirono.epg.accountlib.buy.PayActivity;
import com.mirono.epg.view.movies.detail.MovieDetailActivity;
import com.mirono.epg.view.movies.movie.MovieActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The purchase chooser of a charged film, while the billing stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ChooseActivityHaierTest {
    @Rule
    public TvApp app = new TvApp();

    @Test
    public void aChargedFilmsBuyOffersItsPackageWhichStaysOnOfferWhileUnpaid() {
        app.keys("DPAD_CENTER"); // 电影
        assertTrue(app.at(MovieActivity.class, "夜行者"));
        app.keys("DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(MovieDetailActivity.class, "夜行者", "本片需付费观看，单片5元", "购买"));

        app.keys("DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(ChooseActivityHaier.class, "包月套餐", "￥15", "30天"));
        app.keys("DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(PayActivity.class, "包月套餐", "15元"));
        Intent pay = app.host.foreground().getIntent();
        assertEquals("p_month", pay.getStringExtra("pid"));
        assertFalse(pay.getBooleanExtra("isDandian", true));

        app.keys("BACK");
        assertTrue(app.at(ChooseActivityHaier.class, "包月套餐"));
    }
}
