package com.mirono.epg.accountlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gntv.tv.common.utils.DisplayManager;
import com.mirono.epg.accountlib.pay.OrderDialog;
import com.mirono.epg.accountlib.pay.PayDialog;
import com.mirono.epg.corelib.model.account.Product;
import com.mirono.host.AppHost;
import com.mirono.host.Qr;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pay dialogs' rules: the balance against the fee (in whole 元), the chosen product's fee and QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class PayDialogsTest {
    private Activity screen;
    private final int[] which = {0};
    private final DialogInterface.OnClickListener record = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int button) {
            which[0] = button;
        }
    };

    @Before
    public void screen() {
        AppHost host = new AppHost();
        DisplayManager.GetInstance().init(host.app());
        screen = host.start(Activity.class);
    }

    private static Product product(String pid, String name, String fee) {
        Product p = new Product();
        p.setPid(pid);
        p.setName(name);
        p.setFee(fee);
        return p;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static boolean payable(Dialog d) {
        return d.findViewById(R.id.button_layout).getVisibility() == View.VISIBLE
                && d.findViewById(R.id.qr_layout).getVisibility() == View.GONE;
    }

    private PayDialog payDialog(String balance) {
        PayDialog d = new PayDialog.Builder(screen)
                .setContent("10001", balance, product("s1", "单片", "1599"), "http://pay/s1")
                .setPositiveButton("余额支付", record).setCancelButton("取消购买", record)
                .setNegativeButton("购买成功", record).create(0.85, 0.84);
        d.show();
        return d;
    }

    @Test
    public void payDialogPaysFromTheBalanceOnlyWhenItCoversTheFee() throws Exception {
        PayDialog covered = payDialog("1550");
        assertEquals("应付金额：15元", text(covered, R.id.payMoney));
        assertEquals("使用账户余额支付", text(covered, R.id.pay_hint));
        assertEquals(true, payable(covered));
        covered.findViewById(R.id.payButton).performClick();
        assertFalse(covered.isShowing());
        assertEquals(DialogInterface.BUTTON_POSITIVE, which[0]);

        PayDialog shortOf = payDialog("1499");
        assertEquals("余额不足，请扫描下方二维码购买", text(shortOf, R.id.pay_hint));
        assertEquals(false, payable(shortOf));
        assertEquals("http://pay/s1", Qr.text((ImageView) shortOf.findViewById(R.id.qr_iv)));
        shortOf.findViewById(R.id.finishButton).performClick();
        assertEquals(DialogInterface.BUTTON_NEGATIVE, which[0]);
    }

    @Test
    public void orderDialogShowsTheChosenPackagesFeeAndQrAndReportsIt() throws Exception {
        OrderDialog d = new OrderDialog.Builder(screen)
                .setContent("10001", "2000", Arrays.asList(product("p_month", "包月套餐", "1500"),
                        product("p_year", "包年套餐", "12000")), Arrays.asList("http://pay/month", "http://pay/year"))
                .setPositiveButton("余额支付", record).setCancelButton("取消支付", record)
                .setNegativeButton("购买成功", record).create(0.85, 0.84);
        d.show();
        assertEquals("应付金额：15元", text(d, R.id.blance));
        assertEquals("使用余额支付，购买套餐：包月套餐", text(d, R.id.balanceHint));
        assertEquals(true, payable(d));

        ((ViewGroup) d.findViewById(R.id.nv_orderview)).getChildAt(1).performClick();
        assertEquals("应付金额：120元", text(d, R.id.blance));
        assertEquals("请扫描二维码，购买套餐：包年套餐", text(d, R.id.balanceHint));
        assertEquals(false, payable(d));
        assertEquals("http://pay/year", Qr.text((ImageView) d.findViewById(R.id.qr_iv)));
        d.findViewById(R.id.finishButton).performClick();
        assertEquals("the chosen package's index", 1, which[0]);
    }
}
