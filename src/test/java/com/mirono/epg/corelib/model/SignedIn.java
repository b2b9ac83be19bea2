package com.mirono.epg.corelib.model;

import static org.junit.Assert.assertTrue;

import com.gntv.tv.common.ap.AuthManager;
import com.gntv.tv.common.utils.LocalManager;
import com.mirono.epg.auth.ConfigAuth;
import com.mirono.epg.corelib.model.transscreen.DBManager;
import com.mirono.epg.corelib.model.xml.XMLHelper;
import com.mirono.stubs.BackendServer;
import com.mirono.stubs.Stubs;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * A test's rule: the stand-ins running and the box signed in (URL list from the sign-in stand-in);
 * the back end as it starts (answering, unpaid, nothing kept) before and after each test; no program cache.
 */
public class SignedIn extends ExternalResource {
    @Override
    protected void before() throws Exception {
        Stubs.startAll();
        BackendServer.reset();
        XMLHelper.setRootPath(null); // no program cache: a test that started the app before may have set one
        LocalManager.GetInstance().init(RuntimeEnvironment.getApplication());
        DBManager.getInstance().init(RuntimeEnvironment.getApplication());
        AuthManager.GetInstance().init(new ConfigAuth(), RuntimeEnvironment.getApplication(), true);
        assertTrue(AuthManager.GetInstance().startAuth());
    }

    @Override
    protected void after() {
        try {
            BackendServer.reset();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
