package com.mirono.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import com.gntv.tv.common.ap.AuthManager;
import com.gntv.tv.common.ap.ProxyManager;
import com.mirono.epg.corelib.model.error.ErrorManager;
import com.mirono.epg.corelib.model.xmpp.XmppService;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.upgrade.UpgradeManager;
import com.mirono.epg.view.movies.RecommendActivity;
import com.mirono.epg.view.movies.home.HomeActivity;
import com.mirono.epg.view.movies.movie.MovieActivity;
import com.mirono.host.AppHost;
import com.mirono.stubs.BackendServer;
import com.mirono.stubs.PushServer;
import com.mirono.stubs.SignInServer;
import com.mirono.stubs.Stubs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

/** The app as it starts from its launcher: LauncherApplication, InitService, the launch screen and home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class LauncherApplicationTest {
    private AppHost host;

    @Before
    public void newProcess() throws Exception {
        Stubs.startAll();
        BackendServer.reset();
        // a new process: nothing initialised yet (the statics outlive the tests before)
        InitManager.GetInstance().setInit(false);
        BaseActivity.isInit = false;
        host = new AppHost();
        UpgradeManager.GetInstance().stopUpgradeCheck(host.app());
    }

    @After
    public void endProcess() throws Exception {
        host.endProcess();
        ErrorManager.GetInstance().init("", "", "");
        BackendServer.reset();
    }

    private Activity launch() {
        Intent intent = host.app().getPackageManager().getLaunchIntentForPackage(host.app().getPackageName());
        return host.start(intent);
    }

    /** The app signs in behind the licence check with a test's own URL list, with this entry changed. */
    private void signInWith(String list, String name, String value) throws Exception {
        SignInServer.set(list, name, value);
        host.behindLicenceCheck(list);
    }

    private boolean home() {
        return host.pumpUntil(30000, () -> host.foreground() instanceof HomeActivity
                && host.visibleTexts().contains("电影") && host.visibleTexts().contains("我的收藏"));
    }

    @Test
    public void theLauncherSignsInLoadsTheChannelsAndPostersAndOpensHome() throws Exception {
        host.behindLicenceCheck("tries");
        assertTrue(launch() instanceof RecommendActivity);
        assertTrue(String.valueOf(host.visibleTexts()), home());
        assertTrue(InitManager.GetInstance().isInit());
        assertEquals("10001", AuthManager.GetInstance().getUser().getUid());
    }

    @Test
    public void aFailedChannelLoadShowsItsErrorAndTheLaunchScreenStays() throws Exception {
        signInWith("nochannels", "navigation", "http://127.0.0.1:" + BackendServer.PORT + "/no-such-list");
        launch();
        assertTrue(host.pumpUntil(30000, () -> host.visibleTexts()
                .contains(ErrorManager.GetInstance().getErrorMsg("0101200002").getErroeMessageAndCode())));
        host.pump(2000);
        assertTrue(host.foreground() instanceof RecommendActivity);
    }

    @Test
    public void theLicenceRefusalStopsTheStartWithItsError() {
        launch();
        // the licence stand-in refuses with "2"
        assertTrue(String.valueOf(host.visibleTexts()), host.pumpUntil(30000, () -> host.visibleTexts().contains(
                ErrorManager.GetInstance().getErrorMsg("0101200051").getErroeMessageAndCode() + "(状态码:2)")));
        host.pump(2000);
        assertTrue(host.foreground() instanceof RecommendActivity);
        assertFalse(InitManager.GetInstance().isInit());
        assertFalse("no proxy", ProxyManager.GetInstance().isProxyRunning());
        assertNull("no push connection", host.service(XmppService.class));
    }

    @Test
    public void leavingTheAppExitsSignInAndProxyAndComingBackStartsThemAgain() throws Exception {
        host.behindLicenceCheck("tries");
        launch();
        assertTrue(home());
        assertTrue(host.pumpUntil(10000, () -> ProxyManager.GetInstance().isProxyRunning()));
        File kept = new File(new File(host.app().getFilesDir(), "auth"), "authentry.xml");
        assertTrue(kept.exists());
        // twice, from home and from a film grid: each return counts its activity started once
        leaveAndComeBack(kept);
        assertTrue(host.foreground() instanceof HomeActivity);
        host.key("DPAD_DOWN");
        host.key("ENTER");
        assertTrue(host.pumpUntil(10000, () -> host.foreground() instanceof MovieActivity));
        leaveAndComeBack(kept);
        assertTrue(host.foreground() instanceof MovieActivity);
    }

    private void leaveAndComeBack(File kept) {
        host.leave();
        assertTrue(host.pumpUntil(10000, () -> !ProxyManager.GetInstance().isProxyRunning()));
        AuthManager.GetInstance().deleteAuthFiles();
        host.comeBack();
        // signed in again from the server (which keeps its reply again), the proxy found again
        assertTrue(host.pumpUntil(10000, () -> ProxyManager.GetInstance().isProxyRunning() && kept.exists()));
    }

    @Test
    public void aConfigurationChangeRecreatesHomeAndTheAppKeepsRunning() throws Exception {
        host.behindLicenceCheck("tries");
        launch();
        assertTrue(home());
        assertTrue(host.pumpUntil(10000, () -> ProxyManager.GetInstance().isProxyRunning()));
        host.changeConfiguration();
        assertTrue(home());
        host.pump(2000);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(ProxyManager.GetInstance().isProxyRunning());
        assertNotNull(host.service(XmppService.class));
    }

    @Test
    public void theStartAsksTheUpgradeServerAndANewerVersionTakenIsDownloaded() throws Exception {
        host.behindLicenceCheck("tries");
        BackendServer.setLatestVersion("2");
        launch();
        assertTrue(String.valueOf(host.visibleTexts()), host.pumpUntil(30000, () -> host.visibleTexts()
                .contains(host.app().getString(R.string.update_message) + "\n新版本 2")));
        host.key("ENTER");
        File apk = new File(host.app().getFilesDir(), "upgrade.apk");
        assertTrue(host.pumpUntil(10000, () -> apk.length() > 0));
        assertEquals("mirono 2", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aGiftCardPushedToTheBoxShowsItsNoticeAndIsClaimedWithOk() throws Exception {
        host.behindLicenceCheck("tries");
        launch();
        assertTrue(home());
        BackendServer.setGiftCard(true);
        assertTrue(host.pumpUntil(10000, () -> sendGiftNotice() > 0));
        assertTrue(host.pumpUntil(10000, () -> host.visibleTexts().contains("送您一张礼品卡")));
        host.key("ENTER");
        assertTrue(host.pumpUntil(10000, () -> host.visibleTexts().contains("礼品卡领取成功")));
        assertFalse(host.visibleTexts().contains("送您一张礼品卡"));
    }

    private static int sendGiftNotice() {
        try {
            return PushServer.send("10001", "FreeCardNotification", Collections.singletonMap("Notice", "送您一张礼品卡"));
        } catch (Exception e) {
            return 0;
        }
    }
}
