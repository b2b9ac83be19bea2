package com.mirono.epg.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.mirono.epg.corelib.model.SignedIn;
import com.mirono.host.AppHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VDownloaderTest {
    @Rule
    public SignedIn backEnd = new SignedIn();

    @Test
    public void anEpisodeDownloadsThroughTheLocalProxyAndTheDetailScreenHearsItFinish() {
        AppHost host = new AppHost();
        Application app = host.app();
        DownloadResourceManager.getInstance().initContext(app);
        final List<String> finished = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finished.add(intent.getStringExtra("mid"));
            }
        }, new IntentFilter("b"), Context.RECEIVER_NOT_EXPORTED);

        VDownloader downloader = VDownloader.GetInstance();
        assertEquals(1, downloader.addDownloadItem("星河远航", "1001", "1", "1001_1", "0", app).getStatus());
        assertEquals(2, downloader.addDownloadItem("星河远航", "1001", "1", "1001_1", "0", app).getStatus());
        assertTrue(downloader.getDownloadStatus("1001", "1") + " " + finished, host.pumpUntil(20000, () -> finished.contains("1001")));
        assertEquals(VDownLoadItem.DownType.FINISH, downloader.getDownloadStatus("1001", "1"));
        assertEquals(VDownLoadItem.DownType.UNDOWN, downloader.getDownloadStatus("1001", "2"));
        assertEquals(1, downloader.getDownloadStatus("1001", "1", "星河远航").size());
    }
}
