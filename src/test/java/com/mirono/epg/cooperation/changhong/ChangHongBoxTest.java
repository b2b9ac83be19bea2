package com.mirono.epg.cooperation.changhong;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Process;

import com.gntv.tv.common.ap.ProxyManager;
import com.mirono.epg.download.VDownloadService;
import com.mirono.epg.view.movies.TvApp;
import com.mirono.epg.view.movies.home.HomeActivity;

import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app running on a ChangHong box: a charged film's detail offers the free week card, and the home key
 * the ChangHong system sends the app in front ends the app, so the box's home shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ChangHongBoxTest {
    private static final String KEY = "com.changhong.system.systemkeyfor3rd";
    @Rule
    public TvApp app = new TvApp();

    @Test
    public void aChargedFilmsDetailOffersTheWeekCard() {
        // the ChangHong build (its setting in mirono.properties), as the detail screen reads it
        Properties settings = ReflectionHelpers.getField(com.mirono.epg.Config.GetInstance(), "properties");
        String built = settings.getProperty("oemType");
        settings.setProperty("oemType", "ChangHong");
        try {
            assertTrue(app.host.pumpUntil(5000, () -> app.host.service(VDownloadService.class) != null));
            app.detail("1003");
            assertTrue(app.texts().toString(), app.at(ChangHongWeekCardDialog.class));
            assertTrue(app.texts().toString(), app.texts().get(0).contains("周卡"));
        } finally {
            settings.setProperty("oemType", built);
        }
    }

    @Test
    public void theHomeKeyStopsTheDownloadsAndTheProxyAndEndsTheApp() {
        // home runs the downloads
        assertTrue(app.host.pumpUntil(5000, () -> app.host.service(VDownloadService.class) != null));
        app.host.broadcast(new Intent(KEY).putExtra("android.intent.extra.KEY_EVENT", 4123));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(app.host.foreground() instanceof HomeActivity);

        app.host.broadcast(new Intent(KEY).putExtra("android.intent.extra.KEY_EVENT", 4124));
        assertTrue(app.host.pumpUntil(3000, () -> ShadowProcess.wasKilled(Process.myPid())));
        assertNull(app.host.service(VDownloadService.class));
        assertFalse(ProxyManager.GetInstance().isProxyRunning());
    }
}
