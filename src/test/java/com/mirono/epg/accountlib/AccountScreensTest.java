package com.mirono.epg.accountlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.epg.accountlib.buy.PayActivity;
import com.mirono.epg.accountlib.message.MessageCenterActivity;
import com.mirono.epg.accountlib.myaccount.ChooseActivity;
import com.mirono.epg.accountlib.myaccount.MyAccountActivity;
import com.mirono.epg.accountlib.myaccount.OrderRecordActivity;
import com.mirono.epg.accountlib.myaccount.RechargeActivity;
import com.mirono.epg.accountlib.myaccount.RechargeRecordActivity;
import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.error.ErrorManager;
import com.mirono.epg.corelib.model.xmpp.XmppManager;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.host.AppHost;
import com.mirono.host.Qr;
import com.mirono.stubs.BackendServer;
import com.mirono.stubs.PushServer;
import com.mirono.stubs.Stubs;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The account screens against the stand-ins, signed in as the app's start-up would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class AccountScreensTest {
    private AppHost host;
    private String uid;

    @Before
    public void signIn() throws Exception {
        Stubs.startAll();
        BackendServer.reset();
        host = new AppHost();
        uid = host.signIn();
    }

    @After
    public void end() throws Exception {
        host.stopServices();
        XmppManager.getInstance().removeListener();
        BaseActivity.isInit = false;
        BackendServer.reset();
    }

    private boolean shows(String... texts) {
        return host.pumpUntil(5000, () -> host.visibleTexts().containsAll(Arrays.asList(texts)));
    }

    /** The phone has paid: the billing stand-in takes payments, and the push server tells the box. */
    private void phonePays(Map<String, String> params) throws Exception {
        BackendServer.setPaid(true);
        long end = System.currentTimeMillis() + 10000;
        while (PushServer.send(uid, "PaymentNotification", params) == 0) {
            assertTrue("the box never opened its push connection", System.currentTimeMillis() < end);
            host.pump(100);
        }
    }

    private void confirm() {
        host.frontDialog().findViewById(R.id.positiveButton).performClick();
        host.pump(300);
    }

    @Test
    public void myAccountShowsTheUserTheBalanceAndWhatWasOrdered() throws Exception {
        Activity account = host.start(MyAccountActivity.class);
        assertTrue(host.visibleTexts().toString(), shows(uid, "0元", "您还未订购任何服务"));

        BackendServer.setPaid(true);
        assertEquals("000", AccountManager.GetInstance().order("p_month", "2", null).getStatus());
        account.findViewById(R.id.order_records).performClick();
        host.pump(300);
        assertTrue(host.foreground() instanceof OrderRecordActivity);
        assertTrue(host.visibleTexts().toString(), shows("p_month", "包月套餐", "15元", "30天"));

        host.key("BACK");
        assertTrue(host.foreground() == account);
        assertTrue(host.visibleTexts().toString(), shows("您已订购包月套餐服务"));
    }

    @Test
    public void aPackageIsChosenAndBoughtByQrOnceThePaymentIsPushed() throws Exception {
        host.start(MyAccountActivity.class).findViewById(R.id.order).performClick();
        host.pump(300);
        assertTrue(host.foreground() instanceof ChooseActivity);
        assertTrue(host.visibleTexts().toString(), shows("包月套餐", "包年套餐"));
        host.key("DPAD_DOWN");
        host.key("ENTER");
        Activity pay = host.foreground();
        assertTrue(pay instanceof PayActivity);
        ImageView qr = pay.findViewById(R.id.qr_iv);
        assertTrue(host.pumpUntil(5000, () -> qr.getDrawable() != null));
        String page = Qr.target(Qr.text(qr));
        assertTrue(page, page.contains("action=order") && page.contains("pid=p_month") && page.contains("price=15&"));
        assertTrue(host.visibleTexts().toString(), shows(uid, "包月套餐", "15元"));

        // the balance tab: a balance of 0 doesn't cover the fee
        ViewGroup tabs = pay.findViewById(R.id.cardTabView);
        tabs.getChildAt(1).performClick();
        assertTrue(host.visibleTexts().toString(), shows("0元", "15元"));
        pay.findViewById(R.id.payBtn).performClick();
        assertTrue(shows("余额不足，请选择二维码支付"));
        confirm();
        tabs.getChildAt(0).performClick();
        host.pump(200);
        assertTrue(qr.isShown());

        phonePays(Collections.<String, String>emptyMap());
        assertTrue(shows("您已购买成功"));
        confirm();
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertTrue("the chooser closes with the purchase", host.foreground() instanceof MyAccountActivity);
    }

    @Test
    public void aTopUpShowsTheChosenAmountsQrAndClosesOnThePushedPayment() throws Exception {
        Activity topUp = host.start(RechargeActivity.class);
        ImageView qr = topUp.findViewById(R.id.qr_iv);
        assertTrue(shows(uid, "5元"));
        assertTrue(host.pumpUntil(5000, () -> qr.getDrawable() != null));
        String page = Qr.target(Qr.text(qr));
        assertTrue(page, page.contains("action=recharge") && page.contains("price=500"));

        topUp.findViewById(R.id.yuan50).performClick();
        TextView price = topUp.findViewById(R.id.price_desc);
        assertTrue(host.pumpUntil(5000, () -> "10元".equals(price.getText().toString())));
        page = Qr.target(Qr.text(qr));
        assertTrue(page, page.contains("action=recharge") && page.contains("price=1000"));

        ((ViewGroup) topUp.findViewById(R.id.cardTabView)).getChildAt(1).performClick();
        host.pump(200);
        assertFalse(qr.isShown());
        assertTrue(shows(topUp.getString(R.string.cs_account_recharge_card_label)));

        phonePays(Collections.singletonMap("Message", "您已成功充值10元"));
        assertTrue(shows("您已成功充值10元"));
        confirm();
        assertTrue(topUp.isDestroyed());
        assertEquals(Activity.RESULT_OK, shadowOf(topUp).getResultCode());
    }

    @Test
    public void rechargeHistoryAndMessagesLoadOrTellTheFailure() throws Exception {
        Activity records = host.start(RechargeRecordActivity.class);
        host.pump(1000);
        assertNull("an empty history is no error", host.frontDialog());
        assertTrue(shows("编号", "日期", "金额", "来源"));
        assertEquals(0, ((ListView) records.findViewById(R.id.recordView)).getCount());

        host.start(MessageCenterActivity.class);
        host.pump(1000);
        assertNull(host.frontDialog());
        assertTrue(shows("主题", "发送者", "日期"));

        BackendServer.setFailure(500);
        host.start(RechargeRecordActivity.class);
        assertTrue(host.visibleTexts().toString(), shows(ErrorManager.GetInstance().getErrorMsg("0101200046").getErroeMessageAndCode()));
    }
}
