package com.mirono.playerlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.gntv.tv.common.utils.LocalManager;
import com.mirono.player.lib.core.MironoMediaPlayer.PlayType;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/** The player's state rules as the player screen's view sees them: resume, preview end, errors. */
@RunWith(RobolectricTestRunner.class)
public class MironoVideoViewTest {
    private static final String FILM = "http://127.0.0.1:18082/stream/film1.m3u8";
    private static final String PREVIEW = FILM + "?preview=5";

    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private MironoVideoView view;
    private String itemStatus = "1";

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        LocalManager.GetInstance().init(app);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FILM), new MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PREVIEW), new MediaInfo(60000, 0));
        view = new MironoVideoView(app);
        view.setPlayItemListener(new IPlayItemListener() {
            public List<PlayItem> getCurrentPlayItems(int pageNo, int pageSize) { return null; }
            public PlayMessageInfo getPlayItemData(List<PlayItem> items, int index) {
                PlayMessageInfo info = new PlayMessageInfo();
                info.status = itemStatus;
                info.message = "详情查询失败";
                return info;
            }
        });
        view.setVideoViewListener(new IVideoViewListener() {
            public void onPrepared(List<PlayItem> l, int i, int t, int d, Context c, boolean preview, int limit) {
                events.add("prepared " + preview + " " + limit);
            }
            public void onStartPlay(List<PlayItem> l, int i, int t, int d, Context c, boolean p) { events.add("start " + t); }
            public void onPausePlay(List<PlayItem> l, int i, int t, int d, Context c, boolean p) { events.add("pause"); }
            public void onResumePlay(List<PlayItem> l, int i, int t, int d, Context c, boolean p) { events.add("resume"); }
            public void onStopPlay(List<PlayItem> l, int i, int t, int d, Context c, boolean p) { events.add("stop " + t / 1000); }
            public void onPlayCompleted(List<PlayItem> l, int i, int t, int d, Context c, boolean p) { events.add("completed"); }
            public void bufferStart(List<PlayItem> l, int i, int t, int d, Context c, boolean p) { }
            public void bufferEnd(List<PlayItem> l, int i, int t, int d, Context c, boolean p) { }
            public void onError(String code, String codeOther, String msg) { events.add("error " + code + " " + msg); }
            public void onMovieStart() { events.add("movie"); }
        });
        view.setVideoViewExitListener(new MironoVideoView.IVideoViewExitListener() {
            public void onExit() { events.add("exit"); }
            public void onCompleted() { events.add("closed"); }
            public void canExit(boolean canExit) { }
        });
    }

    @After
    public void tearDown() {
        view.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view.release();
    }

    private void play(String url, int resumeSec) {
        PlayItem item = new PlayItem();
        item.mid = "m1";
        item.sid = "1";
        item.filmName = "film";
        item.downUrl = url;
        item.continuePlayTime = resumeSec;
        view.playItems(new ArrayList<>(List.of(item)), 0);
    }

    /** Runs the main looper in step with real time (the view's timers run on threads) until done. */
    private static boolean run(long ms, BooleanSupplier done) {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            SystemClock.sleep(10);
        }
        return done.getAsBoolean();
    }

    private void until(String event) {
        assertTrue(event + " not in " + events, run(5000, () -> events.contains(event)));
    }

    private void key(int code) {
        view.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resumesWhereItStoppedAndOkDuringTheCountdownRestartsFromZero() {
        play(FILM, 30);
        until("start 30");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // the screen going away keeps the point reached; coming back plays on from there
        view.onStop();
        events.clear();
        view.onStart(PlayType.Preview);
        until("start 40");
        key(KeyEvent.KEYCODE_ENTER); // within the resume countdown: from the start
        key(KeyEvent.KEYCODE_ENTER); // pause
        key(KeyEvent.KEYCODE_ENTER); // go on
        run(1500, () -> false); // a progress update
        view.doStop();
        assertEquals(List.of("prepared false 0", "movie", "start 40", "pause", "resume", "stop 0"), events);
    }

    @Test
    public void previewEndsAtItsLimitAndClosesThePlayer() {
        play(PREVIEW, 0);
        until("prepared true 5");
        until("movie");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("prepared true 5", "movie", "start 0", "completed", "closed"), events);
    }

    @Test
    public void lookupAndStreamErrorsAreShownAndOkThenExits() {
        itemStatus = "-1";
        play(FILM, 0);
        until("error -1 详情查询失败");

        String broken = "http://127.0.0.1:18082/stream/broken.m3u8";
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken), new IOException("unreachable"));
        itemStatus = "1";
        events.clear();
        play(broken, 0);
        until("error 1 无法打开播放地址");
        key(KeyEvent.KEYCODE_ENTER);
        assertEquals(List.of("error 1 无法打开播放地址", "exit"), events);
    }
}
