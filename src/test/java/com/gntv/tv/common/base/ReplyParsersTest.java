package com.gntv.tv.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.mirono.epg.cooperation.cibn.CIBNParser;
import com.mirono.epg.corelib.model.account.CheckGiftCardInfo;
import com.mirono.epg.corelib.model.account.CheckGiftCardInfoParser;
import com.mirono.epg.corelib.model.account.GiftCardInfo;
import com.mirono.epg.corelib.model.account.GiftCardInfoParser;
import com.mirono.epg.corelib.model.account.OrderListInfo;
import com.mirono.epg.corelib.model.account.OrderListInfoParser;
import com.mirono.epg.corelib.model.account.ProductsOrderList;
import com.mirono.epg.corelib.model.account.ProductsOrderStateParser;
import com.mirono.epg.download.proxy.ProxyResult;
import com.mirono.epg.download.proxy.ProxyResultParser;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The XML replies the app reads, each in its own format, fetched by BaseParser from a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class ReplyParsersTest {
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            String body = replies.get(ex.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String serve(String path, String xml) {
        replies.put(path, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml);
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void orderListFieldsGoToTheCurrentOrderAndItsCountToTheList() throws Exception {
        OrderListInfoParser parser = new OrderListInfoParser();
        parser.setUrl(serve("/orders", "<response><status>000</status><resultdesc>ok</resultdesc>"
                + "<balance>500</balance>"
                + "<orderlist count=\"2\"><pid>p1</pid><name>月卡</name><status>9</status></orderlist>"
                + "<orderlist count=\"3\"><pid>p2</pid><name>年卡</name></orderlist></response>"));
        OrderListInfo info = parser.getOrderListInfo();
        assertEquals("000", info.getStatus());
        assertEquals("500", info.getBalance());
        assertEquals("3", info.getCount());
        assertEquals(2, info.getOrderList().size());
        assertEquals("p1", info.getOrderList().get(0).getPid());
        assertEquals("月卡", info.getOrderList().get(0).getName());
        assertEquals("p2", info.getOrderList().get(1).getPid());
    }

    @Test
    public void filmOrderStatesComeFromFilmAttributesAndTheCountText() throws Exception {
        ProductsOrderStateParser parser = new ProductsOrderStateParser();
        parser.setUrl(serve("/films", "<response><status>0</status><filmlist><count>2</count>"
                + "<film MID=\"m1\" pid=\"p1\" fee=\"0\" isorder=\"1\"/>"
                + "<film mid=\"m2\" pid=\"p2\" ptype=\"1\" fee=\"300\" costfee=\"500\" isorder=\"0\" usefullife=\"30\""
                + " name=\"B\"></film></filmlist></response>"));
        ProductsOrderList list = parser.getmProductsOrderList();
        assertEquals("0", list.getStatus());
        assertEquals("2", list.getCount());
        assertSame(parser.getMlist(), list.getList());
        assertEquals(2, list.getList().size());
        assertEquals("m1", list.getList().get(0).getMid());
        assertEquals("0", list.getList().get(0).getFee());
        assertEquals("500", list.getList().get(1).getCostfee());
        assertEquals("30", list.getList().get(1).getUsefullife());
    }

    @Test
    public void giftCardProxyAndLicenceRepliesFillTheirResults() throws Exception {
        GiftCardInfoParser gift = new GiftCardInfoParser();
        gift.setUrl(serve("/gift", "<response><status>0</status><resultdesc>领取成功</resultdesc></response>"));
        GiftCardInfo giftInfo = gift.getGiftCardInfo();
        assertEquals("0", giftInfo.status);
        assertEquals("领取成功", giftInfo.resultdesc);

        CheckGiftCardInfoParser check = new CheckGiftCardInfoParser();
        check.setUrl(serve("/check", "<response><status>0</status><resultstatus>1</resultstatus>"
                + "<resultdesc>d</resultdesc><hint>h</hint></response>"));
        CheckGiftCardInfo checkInfo = check.getCheckGiftCardInfo();
        assertEquals("1", checkInfo.resultstatus);
        assertEquals("h", checkInfo.hint);

        ProxyResultParser proxy = new ProxyResultParser();
        proxy.setUrl(serve("/localm3u8", "<result><value>0</value><fid>7</fid><currentsize>40</currentsize>"
                + "<realspeed>12</realspeed></result>"));
        ProxyResult result = proxy.getProxyResult();
        assertEquals("0", result.getStatus());
        assertEquals("7", result.getFid());
        assertEquals("40", result.getCurrentsize());
        assertEquals("12", result.getRealspeed());

        CIBNParser cibn = new CIBNParser();
        cibn.setUrl(serve("/ott", "<Result><ResultCode>1</ResultCode><DeviceId>dev9</DeviceId></Result>"));
        assertEquals("1", cibn.getResult().getResultCode());
        assertEquals("dev9", cibn.getResult().getDeviceId());
    }

    @Test
    public void httpErrorsAndBrokenXmlAreThrown() throws Exception {
        String missing = "http://127.0.0.1:" + server.getAddress().getPort() + "/none";
        String broken = serve("/broken", "<response><status>0</stat></response>");
        for (String url : new String[] {missing, broken}) {
            try {
                new GiftCardInfoParser().setUrl(url);
                fail("no exception for " + url);
            } catch (Exception expected) {
                // the caller gets the failure
            }
        }
    }
}
