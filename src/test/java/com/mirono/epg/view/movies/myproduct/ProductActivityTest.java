package com.mirono.epg.view.movies.myproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.view.movies.TvApp;
import com.mirono.epg.view.movies.detail.MovieDetailActivity;
import com.mirono.epg.view.movies.home.HomeActivity;
import com.mirono.stubs.BackendServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My products: the films of the user's orders (no screen of the app opens it: it is opened by name, as the start does). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ProductActivityTest {
    @Rule
    public TvApp app = new TvApp();

    private void open() {
        app.host.start(new Intent(app.host.foreground(), ProductActivity.class));
    }

    @Test
    public void theFilmsOfTheUsersOrdersOpenTheirDetail() throws Exception {
        BackendServer.setPaid(true); // the user pays: an order of the film goes through
        assertEquals("000", AccountManager.GetInstance().order("1003", "1", "1003_1", "s1003").getStatus());
        open();
        assertTrue(app.texts().toString(), app.at(ProductActivity.class, "我的购买", "夜行者"));
        assertFalse(app.texts().contains("糊涂侦探"));
        app.keys("DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(MovieDetailActivity.class, "夜行者", "2018/韩国/110分钟"));
    }

    @Test
    public void withNoOrdersItSaysSoAndOkClosesIt() {
        open();
        assertTrue(app.texts().toString(), app.asks("您还没有购买影片"));
        app.keys("DPAD_CENTER");
        assertTrue(app.at(HomeActivity.class, "电影"));
    }
}
