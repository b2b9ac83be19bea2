package com.mirono.epg.corelib.model.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mirono.epg.corelib.model.SignedIn;
import com.mirono.epg.corelib.model.movie.Film;
import com.mirono.epg.corelib.model.movie.MovieManager;
import com.mirono.epg.corelib.model.play.PlayInfo;
import com.mirono.epg.corelib.model.play.PlayManager;
import com.mirono.stubs.BackendServer;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    @Rule
    public SignedIn backEnd = new SignedIn();
    private final AccountManager account = AccountManager.GetInstance();

    @Test
    public void billingAnswersUnpaid() {
        PlayInfo charged = PlayManager.GetInstance().getPlayInfo("1003", "1003_1", "1", "0", "1", "mirono");
        assertEquals("0", charged.getStatus());
        assertEquals(PlayManager.OrderInfo.CHARGE, charged.getOrderInfo());
        assertEquals("500", charged.getProductList().get(0).getFee());
        assertEquals(2, charged.getProductList().size());
        assertEquals(PlayManager.OrderInfo.FREE, PlayManager.GetInstance().getPlayInfo("1001", "1001_1", "1", "0", "1", "mirono").getOrderInfo());

        assertEquals("100", account.order("1003", "1", "1003_1", "s1003").getStatus());
        OrderListInfo orders = account.getOrderInfo();
        assertEquals("000", orders.getStatus());
        assertEquals("0", orders.getBalance());
        assertTrue(orders.getOrderList().isEmpty());
        ProductsOrderList state = account.getFilmOrderInfoUrl(MovieManager.GetInstance().getTopRankFilm(12));
        assertEquals("0", state.getStatus());
        for (ProductsOrderResult r : state.getList()) {
            assertEquals(r.getMid(), r.getFee().equals("0") ? "1" : "0", r.getIsorder());
        }
        assertEquals("0", account.checkGiftCard().resultstatus);
        assertTrue(account.getConsumeInfo().getConsumeList().isEmpty());
        assertEquals("0", account.getUserProduct().getStatus());
    }

    @Test
    public void whenATestSaysTheUserPaysAnOrderCoversItsFilms() throws Exception {
        BackendServer.setPaid(true);
        Product month = account.getUserProduct().getProductList().get(0);
        assertEquals("000", account.order(month).getStatus());
        assertEquals(month.getPid(), account.getOrderInfo().getOrderList().get(0).getPid());
        assertEquals(PlayManager.OrderInfo.ORDERED,
                PlayManager.GetInstance().getPlayInfo("1003", "1003_1", "1", "0", "1", "mirono").getOrderInfo());
        assertEquals(3, MovieManager.GetInstance().getFilmByPid(month.getPid(), 1, 10).getAllFilmCount());
    }

    @Test
    public void aServerErrorGivesNull() throws Exception {
        BackendServer.setFailure(500);
        assertNull(account.getOrderInfo());
        assertNull(account.getFilmOrderInfoUrl(Collections.<Film>emptyList()));
        assertNull(account.order("p_month", "2", null));
        assertNull(account.getShortLink("http://example.invalid/pay"));
    }
}
