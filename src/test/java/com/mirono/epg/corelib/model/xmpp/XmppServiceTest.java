package com.mirono.epg.corelib.model.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mirono.stubs.PushServer;
import com.mirono.stubs.Stubs;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class XmppServiceTest {

    @Test
    public void aPushReachesTheRegisteredListenersWithItsFunctionAndParams() throws Exception {
        Stubs.startAll();
        String uid = "push-test-" + System.nanoTime(); // the push server may serve other runs beside this one
        BlockingQueue<Message> kept = new LinkedBlockingQueue<>();
        BlockingQueue<Message> removed = new LinkedBlockingQueue<>();
        XmppManager.XmppListener keptListener = kept::add;
        XmppManager.XmppListener removedListener = removed::add;
        XmppManager.getInstance().addListenr(keptListener);
        XmppManager.getInstance().addListenr(removedListener);
        XmppManager.getInstance().removeListener(removedListener);
        ServiceController<XmppService> service = Robolectric.buildService(XmppService.class,
                new Intent().putExtra("uid", uid)).create().startCommand(0, 1);
        try {
            long end = System.currentTimeMillis() + 10000;
            while (PushServer.send(uid, "PaymentNotification",
                    Collections.singletonMap("Message", "您已成功充值 a&b=c")) == 0) {
                assertTrue("the service never signed in to the push server", System.currentTimeMillis() < end);
                Thread.sleep(50);
            }
            Message msg = kept.poll(10, TimeUnit.SECONDS);
            assertEquals("PaymentNotification", msg.getFunction());
            assertEquals("您已成功充值 a&b=c", msg.getParams().get("Message"));
            assertNull(removed.poll(200, TimeUnit.MILLISECONDS));
        } finally {
            service.destroy();
            XmppManager.getInstance().removeListener();
        }
    }
}
