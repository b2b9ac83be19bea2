package com.mirono.epg.cooperation.changhong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mirono.epg.accountlib.myaccount.SharedPreferencesUtil;
import com.mirono.epg.corelib.model.SignedIn;
import com.mirono.host.AppHost;
import com.mirono.stubs.BackendServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The week-card offer as the detail screen opens it on a ChangHong box, answered with the remote's keys. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ChangHongWeekCardDialogTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();
    private final AppHost host = new AppHost();

    @Before
    public void behindTheLicenceCheck() throws Exception {
        host.behindLicenceCheck("tries");
    }

    /** Opens the offer, presses the n-th button (0: the leftmost) with the remote; the result extra. */
    private int answer(int button) {
        Activity offer = host.start(new Intent("com.mirono.epg.action.ChangHongWeekCardDialog"));
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().get(0).contains("周卡"));
        host.key("DPAD_LEFT");
        host.key("DPAD_LEFT");
        for (int i = 0; i < button; i++) {
            host.key("DPAD_RIGHT");
        }
        host.key("ENTER");
        assertTrue(host.pumpUntil(5000, offer::isFinishing));
        assertEquals(1002, shadowOf(offer).getResultCode());
        return shadowOf(offer).getResultIntent().getIntExtra("result", 99);
    }

    @Test
    public void yesOrdersTheWeekCardAndTellsHowItWent() throws Exception {
        BackendServer.setPaid(true);
        assertEquals(0, answer(0));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());

        BackendServer.setFailure(500);
        assertEquals(-1, answer(0));
        assertEquals("失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notAgainIsKeptForTheDetailScreen() {
        assertEquals(-2, answer(2));
        assertTrue(SharedPreferencesUtil.getBoolean(host.app(), "changhong_mirono", "give_weekcard_key"));
    }
}
