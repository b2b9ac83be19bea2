package com.mirono.epg.cooperation.changhong;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Process;

import com.gntv.tv.common.ap.ProxyManager;
import com.mirono.epg.download.VDownloadService;
import com.mirono.host.AppHost;
import com.mirono.stubs.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** What the ChangHong system sends the app in front when the user goes home: the app ends, so home shows. */
@RunWith(RobolectricTestRunner.class)
public class ChangHongBroadcastReceiverTest {
    private static final String KEY = "com.changhong.system.systemkeyfor3rd";

    @Test
    public void goingHomeStopsTheDownloadsAndTheProxyAndEndsTheApp() {
        Stubs.startAll();
        AppHost host = new AppHost();
        host.signIn();
        host.app().startService(new Intent(host.app(), VDownloadService.class));
        host.pump(500);
        assertNotNull(host.service(VDownloadService.class));
        host.broadcast(new Intent(KEY).putExtra("android.intent.extra.KEY_EVENT", 4123));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        host.broadcast(new Intent("com.changhong.3rd.startlauncher"));
        assertTrue(host.pumpUntil(3000, () -> ShadowProcess.wasKilled(Process.myPid())));
        assertNull(host.service(VDownloadService.class));
        assertFalse(ProxyManager.GetInstance().isProxyRunning());
        host.stopServices();
    }
}
