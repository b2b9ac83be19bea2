package com.mirono.epg.view.movies.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;

import com.mirono.epg.accountlib.myaccount.MyAccountActivity;
import com.mirono.epg.accountlib.myaccount.OrderRecordActivity;
import com.mirono.epg.view.movies.TvApp;
import com.mirono.epg.view.movies.detail.MovieDetailActivity;
import com.mirono.epg.view.movies.favorite.FavoriteActivity;
import com.mirono.epg.view.movies.movie.MovieActivity;
import com.mirono.epg.view.movies.rank.RankActivity;
import com.mirono.epg.view.movies.search.SearchActivity;
import com.mirono.epg.view.movies.topic.TopicActivity;
import com.mirono.epg.view.movies.topic.TopicFilmListVerActivity;
import com.mirono.logsdk.service.MironoLogService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Home as the remote reaches it: the channel column, the posters and the function row; MENU's log capture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class HomeActivityTest {
    @Rule
    public TvApp app = new TvApp();

    /** These keys open this screen; BACK (or OK on a notice the screen shows, e.g. no favourites) comes home. */
    private void opens(Class<? extends Activity> screen, String... keys) {
        app.keys(keys);
        assertTrue(screen.getSimpleName() + ": " + app.opened,
                app.host.pumpUntil(10000, () -> screen.isInstance(app.host.foreground())));
        app.host.pump(1000);
        for (int i = 0; i < 3 && screen.isInstance(app.host.foreground()); i++) {
            app.keys(app.host.frontDialog() != null ? "DPAD_CENTER" : "BACK");
        }
        assertTrue(app.texts().toString(), app.at(HomeActivity.class, "我的收藏"));
    }

    @Test
    public void theRemoteMovesOverHomeAndEachEntryOpensItsScreen() {
        // posters: the large one is a film, the one below it a topic
        opens(MovieDetailActivity.class, "DPAD_RIGHT", "DPAD_CENTER");
        opens(TopicFilmListVerActivity.class, "DPAD_DOWN", "DPAD_CENTER");
        // the function row below the posters
        opens(FavoriteActivity.class, "DPAD_DOWN", "DPAD_CENTER");
        opens(OrderRecordActivity.class, "DPAD_RIGHT", "DPAD_CENTER");
        opens(MyAccountActivity.class, "DPAD_RIGHT", "DPAD_CENTER");
        opens(SearchActivity.class, "DPAD_RIGHT", "DPAD_CENTER");
        // back to the channel column: 电影, 电视剧, 综艺, 少儿, 轮播 (LunboPlayerActivityTest), 排行, then 专题 scrolls in
        app.keys(4, "DPAD_LEFT");
        opens(MovieActivity.class, "DPAD_CENTER");
        app.keys(5, "DPAD_DOWN");
        opens(RankActivity.class, "DPAD_CENTER");
        opens(TopicActivity.class, "DPAD_DOWN", "DPAD_CENTER");
    }

    @Test
    public void holdingMenuCapturesTheLogAndHoldingItAgainUploadsIt() throws Exception {
        app.host.hold("MENU", 3000);
        assertEquals("开始采集日志，再次长按菜单键结束并上传", ShadowToast.getTextOfLatestToast());
        String line = "home log " + UUID.randomUUID();
        Log.i("HomeActivityTest", line);
        File capture = new File(app.host.app().getFilesDir(), MironoLogService.getInstance().getFileName());
        assertTrue(app.host.pumpUntil(10000, () -> read(capture).contains(line)));

        app.host.hold("MENU", 3000);
        File uploads = new File("target/log-uploads");
        assertTrue(app.host.pumpUntil(10000, () -> "日志上传成功".equals(ShadowToast.getTextOfLatestToast())));
        boolean found = false;
        for (File f : uploads.listFiles()) {
            found |= read(f).contains(line);
        }
        assertTrue(found);
    }

    private static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
