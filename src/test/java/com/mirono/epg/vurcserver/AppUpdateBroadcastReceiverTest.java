package com.mirono.epg.vurcserver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mirono.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateBroadcastReceiverTest {
    private static final String ACTION = "com.mirono.epg.vurcserver.AppUpdateBroadcastReceiver";

    @Test
    public void anExitNoticeStopsTheRemoteControlServer() {
        AppHost host = new AppHost();
        host.start(HomeActivity.class);
        assertTrue(host.pumpUntil(5000, () -> host.service(VurcService.class) != null));
        host.broadcast(new Intent(ACTION).putExtra("isExit", false));
        assertNotNull(host.service(VurcService.class));
        host.broadcast(new Intent(ACTION).putExtra("isExit", true));
        assertTrue(host.pumpUntil(5000, () -> host.service(VurcService.class) == null));
    }
}
