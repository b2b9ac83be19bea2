package com.mirono.epg.view.movies.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.gntv.tv.common.ap.AuthManager;
import com.gntv.tv.common.ap.LevelManager;
import com.gntv.tv.common.utils.LocalManager;
import com.mirono.epg.R;
import com.mirono.epg.corelib.model.xmpp.XmppManager;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.view.movies.account.about.AboutActivity;
import com.mirono.epg.view.movies.account.checkupdate.CheckUpdateActivity;
import com.mirono.epg.view.movies.account.childlock.ChildLockActivity;
import com.mirono.epg.view.movies.account.interacttion.InteracttionActivity2;
import com.mirono.epg.view.movies.account.language.LanguageActivity;
import com.mirono.epg.view.movies.account.other.OtherActivity;
import com.mirono.host.AppHost;
import com.mirono.host.Qr;
import com.mirono.stubs.BackendServer;
import com.mirono.stubs.Stubs;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The settings screens of the "Mine" hub against the stand-ins, signed in as the app's start-up would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class SettingsScreensTest {
    private AppHost host;

    @Before
    public void signIn() throws Exception {
        Stubs.startAll();
        BackendServer.reset();
        host = new AppHost();
        host.signIn();
    }

    @After
    public void end() throws Exception {
        host.stopServices();
        XmppManager.getInstance().removeListener();
        BaseActivity.isInit = false;
        LevelManager.GetInstance().setCurrentLevel(null);
    }

    private boolean shows(String... texts) {
        return host.pumpUntil(5000, () -> host.visibleTexts().containsAll(Arrays.asList(texts)));
    }

    @Test
    public void checkUpdateShowsTheVersionsAndAsksTheUpgradeServer() {
        Activity check = host.start(CheckUpdateActivity.class);
        assertTrue(host.visibleTexts().toString(), shows("mirono", "1.2", "2.7"));
        assertEquals("1", ((TextView) check.findViewById(R.id.app_version_text)).getText().toString());
        assertEquals("1.0", ((TextView) check.findViewById(R.id.auth_version_text)).getText().toString());
        assertEquals("1.0", ((TextView) check.findViewById(R.id.proxy_version_text)).getText().toString());

        check.findViewById(R.id.checkBtn).performClick();
        assertTrue(host.visibleTexts().toString(), shows("已是最新版本"));
    }

    @Test
    public void multiscreenShowsTheWeChatQrAndTheFocusedButtonsQr() throws Exception {
        Activity screen = host.start(InteracttionActivity2.class);
        assertTrue(host.pumpUntil(5000, () -> ((ImageView) screen.findViewById(R.id.qrIV)).getDrawable() != null));
        String weixin = Qr.text((ImageView) screen.findViewById(R.id.qrIV));
        assertTrue(weixin, weixin.endsWith("/weixin?uid=10001"));
        assertEquals("the QR link is kept for the next time", weixin, LocalManager.GetInstance().getLocal("qrUrl", ""));

        host.key("DPAD_DOWN");
        host.key("DPAD_DOWN");
        assertTrue(screen.findViewById(R.id.daoshi).isFocused());
        assertTrue(host.pumpUntil(5000, () -> {
            ImageView qr = screen.findViewById(R.id.qrIV);
            try {
                return qr.getDrawable() != null && !weixin.equals(Qr.text(qr));
            } catch (Exception e) {
                return false;
            }
        }));
        assertEquals(AuthManager.GetInstance().getUrlList().getGuideDownload(),
                Qr.text((ImageView) screen.findViewById(R.id.qrIV)));
    }

    @Test
    public void otherSettingsAndTheChildLockKeepWhatIsChosen() {
        Activity other = host.start(OtherActivity.class);
        TextView auto = other.findViewById(R.id.autoBtn);
        TextView jump = other.findViewById(R.id.jumpBtn);
        assertEquals(Arrays.asList("开启", "开启"), Arrays.asList(auto.getText().toString(), jump.getText().toString()));
        auto.performClick();
        assertEquals("关闭", auto.getText().toString());
        assertEquals("false", LocalManager.GetInstance().getLocal("autoLunbo", ""));
        host.key("DPAD_DOWN");
        host.key("DPAD_DOWN");
        assertTrue(jump.isFocused());
        host.key("DPAD_RIGHT");
        assertEquals("关闭", jump.getText().toString());
        assertEquals("0", LocalManager.GetInstance().getLocal("jumpType", ""));
        host.key("DPAD_LEFT");
        assertEquals("3", LocalManager.GetInstance().getLocal("jumpType", ""));

        Activity lock = host.start(ChildLockActivity.class);
        TextView button = lock.findViewById(R.id.childLockView);
        assertEquals("关闭", button.getText().toString());
        button.performClick();
        assertEquals("开启", button.getText().toString());
        assertEquals("1", LocalManager.GetInstance().getLocal("islock", ""));
        assertEquals(LevelManager.Level.LEVEL_CHILDREN, LevelManager.GetInstance().getCurrentLevel());
        assertEquals("开启", ((TextView) host.start(ChildLockActivity.class).findViewById(R.id.childLockView)).getText()
                .toString());
    }

    @Test
    public void languageNamesTheChosenOneAndAboutTellsWhatTheAppIs() {
        Activity language = host.start(LanguageActivity.class);
        language.findViewById(R.id.lanview_en).performClick();
        assertEquals("Language:English", ((TextView) language.findViewById(R.id.language_tv)).getText().toString());

        Activity about = host.start(AboutActivity.class);
        assertTrue(shows(about.getString(R.string.cs_movies_about_title),
                about.getString(R.string.cs_movies_account_about_info)));
    }
}
