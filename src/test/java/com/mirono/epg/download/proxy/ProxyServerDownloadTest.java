package com.mirono.epg.download.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gntv.tv.common.ap.ProxyManager;
import com.mirono.epg.proxy.ConfigProxy;
import com.mirono.stubs.Stubs;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class ProxyServerDownloadTest {

    @Test
    public void theProxyAnswersStatusAndSpeedForADownloadItWasAskedFor() throws Exception {
        Stubs.startAll();
        ProxyManager.GetInstance().init(new ConfigProxy(), RuntimeEnvironment.getApplication());
        assertTrue(ProxyManager.GetInstance().startProxy());
        HttpServer source = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        source.createContext("/film.ts", ex -> {
            ex.sendResponseHeaders(200, 300000);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(new byte[300000]);
            }
        });
        source.start();
        try {
            String proxy = new ConfigProxy().getProxyUrl() + "/localm3u8?type=";
            String film = "http://127.0.0.1:" + source.getAddress().getPort() + "/film.ts?a=1&b=2";
            String fid = ask(proxy + "downloadstart&url='" + film + "'").getFid();
            ProxyResult status = ask(proxy + "filestatus&fid=" + fid);
            for (long end = System.currentTimeMillis() + 10000; !"finished".equals(status.getDescription())
                    && System.currentTimeMillis() < end; status = ask(proxy + "filestatus&fid=" + fid)) {
                Thread.sleep(50);
            }
            assertEquals("0", status.getStatus());
            assertEquals("finished", status.getDescription());
            assertEquals("300000", status.getTotalsize());
            assertEquals("300000", status.getCurrentsize());
            ProxyResult speed = ask(proxy + "downloadspeed");
            assertEquals(fid, speed.getFid());
            assertTrue(Long.parseLong(speed.getAverspeed()) > 0);
            assertEquals("-1", ask(proxy + "filestatus&fid=no-such").getStatus());
        } finally {
            source.stop(0);
        }
    }

    private static ProxyResult ask(String url) throws Exception {
        ProxyResultParser parser = new ProxyResultParser();
        parser.setUrl(url);
        return parser.getProxyResult();
    }
}
