package com.gntv.tv.common.ap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.mirono.epg.auth.ConfigAuth;
import com.mirono.epg.cooperation.cibn.CIBNManager;
import com.mirono.stubs.SignInServer;
import com.mirono.stubs.Stubs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {
    private final AuthManager auth = AuthManager.GetInstance();

    @Before
    public void signInServer() {
        Stubs.startAll();
        auth.init(new ConfigAuth(), RuntimeEnvironment.getApplication(), true);
    }

    @Test
    public void signInGivesTheUserAndTheUrlListThatTheLicenceCheckUses() {
        assertTrue(auth.startAuth());
        assertEquals("0", auth.getUser().getStatus());
        assertFalse(TextUtils.isEmpty(auth.getUser().getUid()));
        CIBNManager.GetInstance().init(RuntimeEnvironment.getApplication());
        assertEquals(CIBNManager.status_disable, CIBNManager.GetInstance().getOTTResult().getResultCode());
    }

    @Test
    public void theKeptUrlListStaysUntilClearedThenTheServersNewOneComes() throws Exception {
        final String list = "cleared-" + System.nanoTime(); // the server may outlive this run
        auth.init(new ConfigAuth() {
            @Override
            public String getAuthUrl() {
                return SignInServer.url(list);
            }
        }, RuntimeEnvironment.getApplication(), true);
        assertTrue(auth.startAuth());
        assertEquals("1", auth.getUrlList().getOttPlateAuthPolicy());
        SignInServer.set(list, "ottPlateAuthPolicy", "3");
        assertTrue(auth.startAuth());
        assertEquals("1", auth.getUrlList().getOttPlateAuthPolicy());
        auth.clear();
        assertTrue(auth.startAuth());
        assertEquals("3", auth.getUrlList().getOttPlateAuthPolicy());
    }
}
