package com.mirono.epg.view.movies.lunbo;

import static org.junit.Assert.assertTrue;

import com.mirono.epg.R;
import com.mirono.epg.view.movies.TvApp;
import com.mirono.player.lib.core.MironoMediaPlayer;
import com.mirono.player.lib.core.interfaces.IPlayer.Status;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;

/** The carousel from home: plays its live channels, Up/Down switch them, OK shows the channels and recommendations. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class LunboPlayerActivityTest {
    @Rule
    public TvApp app = new TvApp();

    /** Waits until the carousel plays this channel. */
    private boolean plays(String channelId) {
        return app.host.pumpUntil(10000, () -> app.host.foreground() instanceof LunboPlayerActivity
                && ((MironoMediaPlayer) app.host.foreground().findViewById(R.id.mironoMediaPlayer)).getCurrentStatus() == Status.Playing
                && app.streams.get(app.streams.size() - 1).equals(DataSource.toDataSource(channelId)));
    }

    @Test
    public void playsChannelsSwitchesThemWithUpAndDownAndShowsTheRecommendations() {
        app.keys(4, "DPAD_DOWN");
        app.keys("DPAD_CENTER"); // 轮播
        assertTrue(plays("ch01"));

        app.keys("DPAD_CENTER");
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("ch01  电影轮播", "ch04  综艺轮播",
                "精彩推荐", "追风", "都市微光", "春日来信")));
        app.keys("BACK"); // closes the list

        app.keys("DPAD_DOWN");
        assertTrue(plays("ch02"));
        assertTrue(app.texts().toString(), app.texts().contains("剧场轮播"));
        app.keys("DPAD_UP", "DPAD_UP"); // wraps round
        assertTrue(plays("ch04"));
        assertTrue(app.texts().toString(), app.texts().contains("综艺轮播"));
    }
}
