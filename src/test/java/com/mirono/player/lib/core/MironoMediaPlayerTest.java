package com.mirono.player.lib.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belsalio.sdk.core.base.AdEvent;
import com.mirono.player.lib.core.MironoMediaPlayer.PlayType;
import com.mirono.player.lib.core.interfaces.IPlayer.Status;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/** The player's state rules: resume, preview end, errors, and playing again after release. */
@RunWith(RobolectricTestRunner.class)
public class MironoMediaPlayerTest {
    private static final String FILM = "http://127.0.0.1:18082/stream/film1.m3u8?preview=5";

    private final List<String> events = new ArrayList<>();
    private MironoMediaPlayer player;

    @Before
    public void setUp() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FILM), new MediaInfo(60000, 0));
        player = new MironoMediaPlayer(RuntimeEnvironment.getApplication());
        player.setMediaPlayerListener(new MironoMediaPlayerListener() {
            public void onSeekComplete() { }
            public void onSeek(int pos) { events.add("seek " + pos); player.seekTo(pos); }
            public void onPrepared(boolean isPreview, int previewTime, String isLiveShow, String isJumpPlay) {
                events.add("prepared " + isPreview + " " + previewTime);
            }
            public boolean onInfo(int what, int extra) { return false; }
            public void onExit() { }
            public boolean onError(int what, int extra, String code, String codeOther, String msg) {
                events.add("error " + code);
                return true;
            }
            public void onCompletion() { events.add("completion"); }
            public void onBufferingUpdate(int percent) { }
            public void onAdEvent(AdEvent e) { }
            public void canSeek(boolean canSeek) { }
            public void canExit(boolean canExit) { }
            public void onMovieStart() { events.add("movie"); }
        });
    }

    private void play(String url, PlayType type) {
        player.prepare("m1", "1", "f1", "p1", "1", url, "0", "", "", "", "", "", "", type, "0");
        assertEquals(Status.Preparing, player.getCurrentStatus());
        idle(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void paidFilmResumesPausesAndPlaysToTheEnd() {
        play(FILM, PlayType.ChargePlay);
        player.start(30000);
        assertEquals(List.of("prepared false 0", "movie", "seek 30000"), events);
        assertEquals(Status.Playing, player.getCurrentStatus());
        idle(10000);
        assertTrue(player.getCurrentPosition() >= 40000);
        player.pause();
        assertEquals(Status.Pause, player.getCurrentStatus());
        int paused = player.getCurrentPosition();
        idle(5000);
        assertEquals(paused, player.getCurrentPosition());
        player.start();
        idle(30000);
        assertEquals("completion", events.get(events.size() - 1));
        assertEquals(Status.IDLE, player.getCurrentStatus());
    }

    @Test
    public void previewStopsAtItsLimit() {
        play(FILM, PlayType.Preview);
        assertEquals(List.of("prepared true 5"), events);
        player.start(0);
        player.seekTo(50000);
        idle(0);
        assertTrue(player.getCurrentPosition() <= 5000);
        idle(1000);
        assertEquals(List.of("prepared true 5", "movie", "completion"), events);
        assertEquals(Status.IDLE, player.getCurrentStatus());
    }

    @Test
    public void errorsAreReportedAndThePlayerPlaysAgainAfterRelease() {
        String broken = "http://127.0.0.1:18082/stream/broken.m3u8";
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken), new IOException("unreachable"));
        play(broken, PlayType.Preview);
        assertEquals(List.of("error 1"), events);
        assertEquals(Status.Error, player.getCurrentStatus());
        play("", PlayType.Preview);
        assertEquals(List.of("error 1", "error 1"), events);

        player.release();
        player.release();
        MediaInfo failing = new MediaInfo(60000, 0);
        failing.scheduleErrorAtOffset(2000, 100, -1004);
        String cut = "http://127.0.0.1:18082/stream/cut.m3u8";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cut), failing);
        play(cut, PlayType.ChargePlay);
        player.start(0);
        idle(3000);
        assertEquals("error 100", events.get(events.size() - 1));
        assertEquals(Status.Error, player.getCurrentStatus());
    }
}
