package com.mirono.epg.cooperation.cibn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gntv.tv.common.ap.AuthManager;
import com.mirono.epg.InitManager;
import com.mirono.epg.auth.ConfigAuth;
import com.mirono.epg.corelib.model.error.ErrorManager;
import com.mirono.epg.corelib.model.xmpp.XmppManager;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.view.movies.RecommendActivity;
import com.mirono.host.AppHost;
import com.mirono.stubs.BackendServer;
import com.mirono.stubs.SignInServer;
import com.mirono.stubs.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The OTT licence check as the app's start-up runs it when the URL list's policy is "1" (the check first):
 * the licence server (its stand-in always refuses) stops the start, the launch screen tells its code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class CIBNCheckTest {

    @Test
    public void aRefusedLicenceStopsTheStartAndTheLaunchScreenTellsItsCode() throws Exception {
        Stubs.startAll();
        BackendServer.reset();
        InitManager.GetInstance().setInit(false);
        BaseActivity.isInit = false;
        AppHost host = new AppHost();
        SignInServer.set("cibn", "ottPlateAuthPolicy", "1");
        AuthManager.GetInstance().init(new ConfigAuth() {
            @Override
            public String getAuthUrl() {
                return SignInServer.url("cibn");
            }
        }, host.app(), true);
        try {
            host.start(host.app().getPackageManager().getLaunchIntentForPackage(host.app().getPackageName()));
            // the error table's text for the code (as the start-up loaded it), then the licence server's status
            String refused = "(错误码:0101200051)(状态码:" + CIBNManager.status_disable + ")";
            assertTrue(host.pumpUntil(30000, () -> host.visibleTexts().stream().anyMatch(t -> t.endsWith(refused))));
            host.pump(2000);
            assertTrue(host.foreground() instanceof RecommendActivity);
            assertFalse(BaseActivity.isInit);
        } finally {
            host.stopServices();
            XmppManager.getInstance().removeListener();
            ErrorManager.GetInstance().init("", "", "");
        }
    }
}
