package com.mirono.epg.cooperation.mobile;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mirono.android.client.data.model.transscreen.ContentMsg;
import com.mirono.android.client.data.parser.MironoData;
import com.mirono.epg.model.play.PlayerActivity;
import com.mirono.epg.view.movies.TvApp;
import com.mirono.epg.vurcserver.VurcHelper;
import com.mirono.epg.vurcserver.VurcService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A phone on the remote-control server's port 9819 talking to the running app (targetName com.mirono.epg,
 * the package VurcHelper names): the phone learns the box's user, a film sent to the TV plays, and the
 * phone learns what the TV plays; a list sent from the phone plays from the film it chose.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ControllerReceiverTest {
    private static final String APP = VurcHelper.SYSTEM_VURC_PAKEAGE_DB;
    @Rule
    public TvApp app = new TvApp();
    private final MironoData data = MironoData.GetInstance();
    private final List<String> lines = new CopyOnWriteArrayList<>();
    private Socket phone;

    /** The remote-control server as the launcher starts it; a phone connected to 9819. */
    @Before
    public void connectAPhone() throws Exception {
        assertTrue(app.host.pumpUntil(5000, () -> app.host.service(VurcService.class) != null));
        phone = new Socket("127.0.0.1", 9819);
        new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(phone.getInputStream(), UTF_8));
                for (String l; (l = in.readLine()) != null;) {
                    lines.add(l);
                }
            } catch (Exception e) {
                // the socket closed
            }
        }).start();
    }

    @After
    public void stopTheServer() throws Exception {
        phone.close();
    }

    @Test
    public void thePhoneLearnsTheUserSendsAFilmThatPlaysAndAsksWhatPlays() throws Exception {
        String user = ask(data.generateDeviceUserInfoFromTV_MultiTerminal(APP), "deviceUserInfo");
        assertEquals("10001", data.ParserDeviceUserInfo(user).uid);
        assertEquals("mirono", data.ParserDeviceUserInfo(user).spid);

        ask(data.generateReuestPlayVideoByTv_MultiTerminal("1001", "1", "星河远航", "dianbo", "0",
                null, null, null, "", APP), "tvReceivedMobieInfo");
        assertTrue(app.host.pumpUntil(5000, () -> app.host.foreground() instanceof PlayerActivity));
        assertEquals("1001", app.host.foreground().getIntent().getStringExtra("mid"));
        assertEquals("1001", data.ParserTvPlayingVideoInfo(ask(null, "tvStartPlayVideoInfo")).mid);

        String reply = ask(data.generateTVPlayingVideoInfoFromTV_MultiTerminal(APP), "tvPlayingVideoInfo");
        assertEquals("1001", data.ParserTvPlayingVideoInfo(reply).mid);
        assertEquals("1", data.ParserTvPlayingVideoInfo(reply).sid);
    }

    @Test
    public void aListSentFromThePhonePlaysFromTheChosenFilm() throws Exception {
        List<ContentMsg> films = new ArrayList<>();
        for (String mid : new String[] {"1001", "1004"}) {
            ContentMsg film = new ContentMsg();
            film.filmmid = mid;
            film.sid = "1";
            film.filmName = "";
            films.add(film);
        }
        ask(data.generateReuestPlayVideoByTv_MultiTerminal("1004", "1", "", "dianbo", "1", null, null, films, "", APP),
                "tvReceivedMobieInfo");
        assertEquals("1004", data.ParserTvPlayingVideoInfo(ask(null, "tvStartPlayVideoInfo")).mid);
        Intent played = app.host.foreground().getIntent();
        assertEquals("com.mirono.epg.play.multi", played.getAction());
        assertEquals(Arrays.asList("1001", "1004"), played.getStringArrayListExtra("midList"));

        // a list sent with no index plays from its first film
        ask(data.generateReuestPlayVideoByTv_MultiTerminal("1004", "1", "", "dianbo", null, null, null, films, "", APP),
                "tvReceivedMobieInfo");
        assertEquals("1001", data.ParserTvPlayingVideoInfo(ask(null, "tvStartPlayVideoInfo")).mid);
    }

    /** Sends one line (if any) and runs the app until a line of this value comes; that line. */
    private String ask(String line, String value) throws Exception {
        if (line != null) {
            phone.getOutputStream().write((line + "\n").getBytes(UTF_8));
        }
        String[] got = new String[1];
        assertTrue(value + " in " + lines, app.host.pumpUntil(10000, () -> {
            for (String l : lines) {
                if (value.equals(data.ParserResponseMsg(l).value)) {
                    got[0] = l;
                    lines.remove(l);
                    return true;
                }
            }
            return false;
        }));
        return got[0];
    }
}
