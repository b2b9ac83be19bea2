package com.mirono.epg.download.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mirono.epg.corelib.model.SignedIn;
import com.mirono.epg.download.VDownLoadItem;
import com.mirono.epg.download.VDownloader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The download commands as the app sends them to the local proxy (its stand-in on 5656). */
@RunWith(RobolectricTestRunner.class)
public class ProxyHelperTest {
    @Rule
    public final SignedIn backEnd = new SignedIn();

    @Test
    public void theCommandsDriveADownloadOnTheProxyAndNothingComesBackWithoutIt() throws Exception {
        ProxyHelper proxy = ProxyHelper.GetInstance();
        VDownLoadItem item = new VDownLoadItem();
        item.mid = "1001";
        item.sid = "1";
        ProxyResult started = proxy.start(item);
        assertEquals("0", started.getStatus());
        String fid = started.getFid();
        ProxyResult status = proxy.getStatus(fid);
        for (long end = System.currentTimeMillis() + 10000; !"finished".equals(status.getDescription())
                && System.currentTimeMillis() < end; status = proxy.getStatus(fid)) {
            Thread.sleep(50);
        }
        assertEquals("finished", status.getDescription());
        assertEquals(fid, proxy.getSpeed().getFid());
        assertEquals(fid, proxy.finish().getFid());
        assertEquals("0", proxy.deleteFile(fid).getStatus());
        assertEquals("-1", proxy.getStatus(fid).getStatus());

        VDownloader.GetInstance().setProxyListener(() -> "http://127.0.0.1:1");
        try {
            assertNull(proxy.getSpeed());
        } finally {
            VDownloader.GetInstance().setProxyListener(null);
        }
    }
}
