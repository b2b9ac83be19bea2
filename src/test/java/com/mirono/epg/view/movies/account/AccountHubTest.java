package com.mirono.epg.view.movies.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import com.mirono.epg.R;
import com.mirono.epg.accountlib.buy.PayActivity;
import com.mirono.epg.accountlib.message.MessageCenterActivity;
import com.mirono.epg.accountlib.myaccount.ChooseActivity;
import com.mirono.epg.accountlib.myaccount.MyAccountActivity;
import com.mirono.epg.accountlib.myaccount.OrderRecordActivity;
import com.mirono.epg.accountlib.myaccount.RechargeRecordActivity;
import com.mirono.epg.download.DownManagerActivity;
import com.mirono.epg.download.VDownloadService;
import com.mirono.epg.view.movies.TvApp;
import com.mirono.epg.view.movies.account.about.AboutActivity;
import com.mirono.epg.view.movies.account.checkupdate.CheckUpdateActivity;
import com.mirono.epg.view.movies.account.childlock.ChildLockActivity;
import com.mirono.epg.view.movies.account.interacttion.InteracttionActivity2;
import com.mirono.epg.view.movies.account.other.OtherActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The "Mine" hub, reached from home through a film list's menu, and each of its entries, with the remote. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class AccountHubTest {
    @Rule
    public TvApp app = new TvApp();

    /** ENTER on the focused entry opens this screen with these texts. */
    private Activity opens(Class<? extends Activity> screen, String... texts) {
        app.keys("ENTER");
        assertTrue(screen.getSimpleName() + ": " + app.texts(), app.at(screen, texts));
        return app.host.foreground();
    }

    private void back(Class<? extends Activity> screen) {
        app.keys("BACK");
        assertTrue(app.texts().toString(), app.at(screen));
    }

    private boolean qrShown(Activity screen, int id) {
        ImageView qr = screen.findViewById(id);
        return app.host.pumpUntil(5000, () -> qr.getDrawable() != null);
    }

    @Test
    public void fromHomeTheMineHubOpensEachOfItsEntries() {
        // home's first channel, its list's menu, the last item 我的
        app.keys("DPAD_CENTER", "DPAD_UP");
        app.keys(4, "DPAD_RIGHT");
        opens(AccountActivity.class, "我的账户", "检测升级", "儿童锁", "消息中心", "关于我们", "下载管理", "多屏互动", "其他设置");

        // my account: the user, balance and orders; the product chooser and buying by QR; the records
        opens(MyAccountActivity.class, "10001", "0元", "您还未订购任何服务");
        app.keys("DPAD_RIGHT");
        opens(ChooseActivity.class, "包月套餐", "包年套餐");
        assertTrue(qrShown(opens(PayActivity.class, "10001", "包月套餐", "15元"), R.id.qr_iv));
        back(ChooseActivity.class);
        back(MyAccountActivity.class);
        app.keys("DPAD_RIGHT");
        opens(RechargeRecordActivity.class, "充值记录");
        back(MyAccountActivity.class);
        app.keys("DPAD_RIGHT");
        opens(OrderRecordActivity.class, "订购记录");
        back(MyAccountActivity.class);
        back(AccountActivity.class);

        // the check for updates against the back end's version
        app.keys("DPAD_RIGHT");
        opens(CheckUpdateActivity.class, "应用版本：", "1");
        app.keys("ENTER");
        assertTrue(app.asks("已是最新版本"));
        app.keys("BACK");
        back(AccountActivity.class);

        app.keys("DPAD_RIGHT");
        opens(ChildLockActivity.class, "儿童锁", "关闭");
        back(AccountActivity.class);
        app.keys("DPAD_RIGHT");
        opens(MessageCenterActivity.class, "消息中心", "主题");
        back(AccountActivity.class);
        app.keys("DPAD_RIGHT");
        opens(AboutActivity.class, "关于我们");
        back(AccountActivity.class);

        // the second row, from the right: other settings, multiscreen with its QR, downloads
        app.keys("DPAD_DOWN");
        opens(OtherActivity.class, "开机进入轮播", "跳过片头片尾");
        back(AccountActivity.class);
        app.keys("DPAD_LEFT");
        assertTrue(qrShown(opens(InteracttionActivity2.class, "多屏互动", "微信"), R.id.qrIV));
        back(AccountActivity.class);
        app.keys("DPAD_LEFT");
        opens(DownManagerActivity.class, "下载管理");
        assertNotNull("the download service runs", app.host.service(VDownloadService.class));
        back(AccountActivity.class);
    }
}
