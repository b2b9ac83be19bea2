package com.mirono.epg.model.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.mirono.epg.corelib.model.transscreen.TransScreenManager;
import com.mirono.epg.view.movies.ChooseActivityHaier;
import com.mirono.epg.view.movies.TvApp;
import com.mirono.epg.view.movies.detail.MovieDetailActivity;
import com.mirono.epg.view.movies.movie.MovieActivity;
import com.mirono.player.lib.core.MironoMediaPlayer;
import com.mirono.player.lib.core.interfaces.IPlayer.Status;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;

/** The player screen as the app starts it: from a film's detail, from a series' issues and from the phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class PlayerActivityTest {
    @Rule
    public TvApp app = new TvApp();

    private MironoMediaPlayer player() {
        return app.host.foreground() instanceof PlayerActivity ? find(app.host.foreground().getWindow().getDecorView()) : null;
    }

    private static MironoMediaPlayer find(View v) {
        if (v instanceof MironoMediaPlayer) {
            return (MironoMediaPlayer) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            MironoMediaPlayer p = find(((ViewGroup) v).getChildAt(i));
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    /** Waits until the player screen plays, showing this title. */
    private boolean plays(String title) {
        return app.host.pumpUntil(10000, () -> player() != null && player().getCurrentStatus() == Status.Playing
                && app.texts().contains(title));
    }

    private static DataSource stream(String mid, String sid) {
        return DataSource.toDataSource("http://127.0.0.1:18082/media/" + mid + "/" + sid + ".m3u8");
    }

    @Test
    public void aFilmPlaysFromItsDetailAndResumesWhereItStopped() {
        app.keys("DPAD_CENTER"); // 电影
        assertTrue(app.at(MovieActivity.class, "星河远航"));
        app.keys("DPAD_CENTER");
        assertTrue(app.at(MovieDetailActivity.class, "星河远航", "播放"));
        app.keys("DPAD_CENTER");
        assertTrue(plays("星河远航"));
        assertEquals(stream("1001", "1"), app.streams.get(app.streams.size() - 1));
        app.keys("DPAD_RIGHT", "DPAD_RIGHT"); // on by 10 s
        app.keys("BACK");

        // the point reached is written on stop and read back: the detail offers to resume from it
        assertTrue(app.at(MovieDetailActivity.class, "星河远航", "续播"));
        int saved = Integer.parseInt(TransScreenManager.GetInstance().getAllResumeInfo("1001").getResumeInfoList().get(0)
                .getPlayProgress());
        assertTrue(String.valueOf(saved), saved >= 10);
        app.keys("DPAD_CENTER");
        assertTrue(plays("星河远航"));
        assertTrue(app.host.pumpUntil(5000, () -> player().getCurrentPosition() >= saved * 1000));
    }

    @Test
    public void theRemoteSeeksPausesAndPicksAnotherEpisode() {
        app.keys("DPAD_DOWN", "DPAD_CENTER"); // 电视剧
        assertTrue(app.at(MovieActivity.class, "长安旧事"));
        app.keys("DPAD_CENTER");
        assertTrue(app.at(MovieDetailActivity.class, "长安旧事", "播放"));
        app.keys("DPAD_CENTER");
        assertTrue(plays("长安旧事 第1集"));
        MironoMediaPlayer player = player();

        int before = player.getCurrentPosition();
        app.keys("DPAD_RIGHT", "DPAD_RIGHT"); // the first shows the progress, the second steps 10 s on
        assertTrue(player.getCurrentPosition() + " from " + before, player.getCurrentPosition() >= before + 10000);
        app.keys("ENTER");
        assertEquals(Status.Pause, player.getCurrentStatus());
        int paused = player.getCurrentPosition();
        app.host.pump(1200);
        assertEquals(paused, player.getCurrentPosition());
        app.keys("ENTER");
        assertEquals(Status.Playing, player.getCurrentStatus());

        app.keys("DPAD_DOWN"); // the episode list
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("第1集", "第2集", "第3集")));
        app.keys("DPAD_DOWN", "ENTER");
        assertTrue(plays("长安旧事 第2集"));
        assertEquals(stream("2001", "2"), app.streams.get(app.streams.size() - 1));
    }

    @Test
    public void anIssueNotPaidForPlaysAsAPreviewThatOpensThePurchaseChooser() {
        app.keys("DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER"); // 综艺
        assertTrue(app.at(MovieActivity.class, "厨房大作战"));
        app.keys("DPAD_RIGHT", "DPAD_CENTER");
        assertTrue(app.at(MovieDetailActivity.class, "厨房大作战", "免费", "购买"));
        app.keys("DPAD_DOWN", "DPAD_CENTER"); // the free issue
        assertTrue(plays("厨房大作战 第1期"));
        Activity playerScreen = app.host.foreground();

        app.keys("DPAD_DOWN"); // the show's other issues
        app.keys("DPAD_DOWN", "DPAD_CENTER");
        assertTrue(app.at(ChooseActivityHaier.class, "厨房大作战 第2期", "￥2"));
        assertEquals(DataSource.toDataSource("http://127.0.0.1:18082/media/3202/1.m3u8?preview=300"),
                app.streams.get(app.streams.size() - 1));
        assertEquals("[RecommendActivity, HomeActivity, MovieActivity, MovieDetailActivity, PlayerActivity, ChooseActivityHaier]",
                app.opened.toString());
        assertTrue(playerScreen.isFinishing());
    }

    @Test
    public void thePhonesPlayIntentsPlayOneFilmAndThenAListInTheSamePlayer() {
        Activity home = app.host.foreground();
        Activity playerScreen = app.host.start(new Intent("com.mirono.epg.play.one").putExtra("mid", "2001")
                .putExtra("sid", "3").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(plays("长安旧事 第3集"));
        assertEquals(stream("2001", "3"), app.streams.get(app.streams.size() - 1));

        // the player is singleTask: the list goes to the same screen (onNewIntent)
        app.host.start(new Intent("com.mirono.epg.play.multi")
                .putStringArrayListExtra("midList", new ArrayList<>(Arrays.asList("1001", "1004")))
                .putStringArrayListExtra("sidList", new ArrayList<>(Arrays.asList("1", "1")))
                .putStringArrayListExtra("nameList", new ArrayList<>(Arrays.asList("星河远航", "欢乐一家人")))
                .putExtra("index", 1).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(plays("欢乐一家人"));
        assertSame(playerScreen, app.host.foreground());
        assertEquals(stream("1004", "1"), app.streams.get(app.streams.size() - 1));
        assertEquals("1004", PlayHelper.GetInstance().getPlay().getPlayingItem().mid);
        app.keys("BACK");
        assertSame(home, app.host.foreground());
    }
}
