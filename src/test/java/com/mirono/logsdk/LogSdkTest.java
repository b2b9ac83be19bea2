package com.mirono.logsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import com.mirono.host.AppHost;
import com.mirono.host.LogSdkRunner;
import com.mirono.logsdk.reaback.RebackInterface;
import com.mirono.logsdk.service.MironoLogService;
import com.mirono.stubs.LogUploadServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowStatFs;

/** The log SDK's jobs, as its demo app runs them: capture, upload, disk check, delete. */
@RunWith(LogSdkRunner.class)
public class LogSdkTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final AppHost host = new AppHost();
    private final MironoLogService sdk = MironoLogService.getInstance();
    private final List<Integer> codes = new CopyOnWriteArrayList<>();
    private final RebackInterface callback = (code, text) -> codes.add(code);

    /** Starts a capture and waits until a line logged now is in its file; returns that line. */
    private String capture() {
        sdk.logcat("1.0", "oem7", "mac9", "com.mirono.rizhi", callback, "5656");
        host.pump(200);
        String line = "capture " + UUID.randomUUID();
        Log.i("LogSdkTest", line);
        assertTrue(host.pumpUntil(10000, () -> read(new File(host.app().getFilesDir(), sdk.getFileName())).contains(line)));
        return line;
    }

    private List<String> files() {
        return Arrays.asList(host.app().fileList());
    }

    private static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void captureThenUploadReachesTheServerAndCallsBack107() throws Exception {
        LogUploadServer server = new LogUploadServer(0, tmp.newFolder());
        assertEquals(100, sdk.initBasicData(host.app(), "127.0.0.1:" + server.port()));
        String line = capture();
        String name = sdk.getFileName();

        sdk.closeLogcat();
        assertTrue(host.pumpUntil(10000, () -> codes.contains(107)));
        assertTrue(read(new File(server.dir(), name + ".log")).contains(line));
        assertFalse(files().contains(name));
    }

    @Test
    public void failedUploadCallsBack105AndKeepsTheFileForTheNextRun() throws Exception {
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        sdk.initBasicData(host.app(), "127.0.0.1:" + closed);
        String line = capture();
        String name = sdk.getFileName();
        sdk.closeLogcat();
        assertTrue(host.pumpUntil(10000, () -> codes.contains(105)));
        assertTrue(files().contains(name));

        // the next init uploads the file left behind, with the fields its name holds
        LogUploadServer server = new LogUploadServer(0, tmp.newFolder());
        sdk.initBasicData(host.app(), "127.0.0.1:" + server.port());
        assertTrue(host.pumpUntil(10000, () -> !files().contains(name)));
        assertTrue(read(new File(server.dir(), name + ".log")).contains(line));
    }

    @Test
    public void lowDiskCallsBack101UntilThereIsRoom() {
        File data = Environment.getDataDirectory();
        ShadowStatFs.registerStats(data, 1000, 100, 100);
        assertEquals(101, sdk.initBasicData(host.app(), null));
        assertEquals("", sdk.logcat("1.0", "oem7", "mac9", "com.mirono.rizhi", callback, "5656"));
        assertEquals(Arrays.asList(101), codes);

        ShadowStatFs.registerStats(data, 1 << 20, 1 << 20, 1 << 20);
        assertNotEquals("", sdk.logcat("1.0", "oem7", "mac9", "com.mirono.rizhi", callback, "5656"));
        assertEquals(102, sdk.getCurrentState());
        host.pump(200);
        sdk.closeProcess();
        host.pump(200);
    }

    @Test
    public void deleteButtonRemovesTheFiles() throws Exception {
        Activity demo = host.start(MainActivity.class);
        for (String name : new String[] {"1.0_2_3_com.mirono.rizhi_2020-01-01-00-00-00", "other"}) {
            try (FileOutputStream out = host.app().openFileOutput(name, 0)) {
                out.write("line\n".getBytes(StandardCharsets.UTF_8));
            }
        }
        demo.findViewById(R.id.deleteALL).performClick();
        assertEquals(Arrays.asList(), files());
    }
}
