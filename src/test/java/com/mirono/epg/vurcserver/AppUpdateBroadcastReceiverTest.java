package com.mirono.epg.vurcserver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mirono.epg.view.movies.TvApp;
import com.mirono.host.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class AppUpdateBroadcastReceiverTest {
    private static final String ACTION = "com.mirono.epg.vurcserver.AppUpdateBroadcastReceiver";
    @Rule
    public TvApp app = new TvApp();

    @Test
    public void anExitNoticeStopsTheRemoteControlServer() {
        AppHost host = app.host;
        assertTrue(host.pumpUntil(5000, () -> host.service(VurcService.class) != null));
        host.broadcast(new Intent(ACTION).putExtra("isExit", false));
        assertNotNull(host.service(VurcService.class));
        host.broadcast(new Intent(ACTION).putExtra("isExit", true));
        assertTrue(host.pumpUntil(5000, () -> host.service(VurcService.class) == null));
    }
}
