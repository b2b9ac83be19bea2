package com.mirono.epg.corelib.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.mirono.epg.base.EpgBaseActivity;
import com.mirono.epg.corelib.model.cache.LocalCacheService;
import com.mirono.epg.corelib.ui.R;
import com.mirono.epg.corelib.ui.ReportSink;
import com.mirono.epg.corelib.ui.Screen;
import com.mirono.host.AppHost;
import com.mirono.statistics.report.ReportManager;
import com.mirono.statistics.useraction.ActionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private static Intent initCompleted(String code, String msg) {
        return new Intent(BaseActivity.ACTION_INIT_COMPLETED).putExtra("code", code).putExtra("msg", msg);
    }

    @Test
    public void initBroadcastLoadsOnSuccessAndShowsTheFailure() {
        AppHost host = new AppHost();
        Screen screen = (Screen) host.start(Screen.class);

        host.broadcast(initCompleted("-1", "终端认证失败(错误码:0191100001)"));
        assertEquals(0, screen.serviceDataCalls);
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("终端认证失败(错误码:0191100001)"));

        host.broadcast(initCompleted("0", ""));
        assertEquals(1, screen.serviceDataCalls);

        host.frontDialog().findViewById(R.id.positiveButton).performClick();
        host.pump(100);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void workerResultsReachTheScreenAndFailuresCloseIt() throws Exception {
        AppHost host = new AppHost();
        Screen screen = (Screen) host.start(Screen.class);
        screen.progress();
        Dialog progress = host.frontDialog();
        assertNotNull(progress);

        Thread worker = new Thread(() -> screen.send(7));
        worker.start();
        worker.join();
        host.pump(100);
        assertEquals(7, (int) screen.handled.get(0));
        assertFalse(progress.isShowing());

        new Thread(() -> screen.netFail("获取影片列表失败(错误码:0101200009)")).start();
        host.pumpUntil(2000, () -> host.frontDialog() != null);
        assertTrue(host.visibleTexts().contains("获取影片列表失败(错误码:0101200009)"));
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backReportsReturnAndDestroyFreesTheScreen() throws Exception {
        try (ReportSink sink = new ReportSink()) {
            ReportManager.getInstance().setActionReportBaseUrl(sink.url("/report/action"));
            AppHost host = new AppHost();
            Screen screen = (Screen) host.start(Screen.class);
            final int[] gc = {0};
            screen.show(new BaseLinearLayout(screen) {
                @Override
                public void execGc() {
                    gc[0]++;
                }
            });
            screen.reportAs(new ActionInfo.Epg("Myvoole"));

            host.key(KeyEvent.KEYCODE_BACK);
            sink.await("path", "/report/action", "action", "return", "pagetype", "Myvoole");
            host.pump(100);
            assertTrue(screen.isDestroyed());
            assertEquals(1, screen.gcCalls);
            assertEquals(1, gc[0]);
        }
    }

    public static class DataScreen extends EpgBaseActivity {
        LocalCacheService connected;

        @Override
        protected void onXmlServiceConnected() {
            connected = xmlService;
        }

        @Override
        protected void doHandleMessage(android.os.Message msg) {
        }

        @Override
        protected void execGC() {
        }
    }

    @Test
    public void epgScreenBindsTheDataService() {
        AppHost host = new AppHost();
        DataScreen screen = (DataScreen) host.start(DataScreen.class);
        host.pumpUntil(2000, () -> screen.connected != null);
        assertNotNull(screen.connected);
    }
}
