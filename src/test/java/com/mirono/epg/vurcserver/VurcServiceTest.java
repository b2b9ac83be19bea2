package com.mirono.epg.vurcserver;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.gntv.tv.common.ap.AuthManager;
import com.gntv.tv.common.ap.User;
import com.mirono.android.client.data.model.controller.DeviceInfoMsg;
import com.mirono.android.client.data.model.controller.ResponseMsg;
import com.mirono.android.client.data.parser.MironoData;
import com.mirono.epg.view.movies.TvApp;
import com.mirono.epg.view.movies.favorite.FavoriteActivity;
import com.mirono.epg.view.movies.home.HomeActivity;
import com.mirono.host.AppHost;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The remote-control server as the app starts it (the launcher, once the user is signed in), talked to by a
 * phone on this machine's loopback: TCP 9819/9815/9814, UDP 9816, HTTP 23456 and 28888.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class VurcServiceTest {
    private final MironoData data = MironoData.GetInstance();
    private final ExecutorService phones = Executors.newCachedThreadPool();
    private final List<Phone> connected = new ArrayList<>();
    @Rule
    public TvApp app = new TvApp();
    private AppHost host;

    /** An activity of the app in front: notes the keys and touches that reach its window. */
    public static class Front extends Activity {
        final List<String> got = new CopyOnWriteArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            View view = new View(this);
            view.setBackgroundColor(Color.BLUE);
            setContentView(view);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            got.add("key " + event.getAction() + " " + event.getKeyCode());
            return true;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            got.add("touch " + event.getAction() + " " + (int) event.getX() + "," + (int) event.getY());
            return true;
        }
    }

    @Before
    public void theServerRuns() {
        host = app.host;
        assertTrue(host.pumpUntil(5000, () -> host.service(VurcService.class) != null));
        host.pump(1000);
    }

    @After
    public void hangUp() throws IOException {
        for (Phone phone : connected) {
            phone.socket.close();
        }
        phones.shutdownNow();
    }

    @Test
    public void thePhonesArrowKeysMoveHomesFocusAndItsOkOpensWhatIsFocused() throws Exception {
        assertTrue(host.foreground() instanceof HomeActivity);
        Phone phone = new Phone(9819);
        // from the channel column to the large poster, the topic poster below it, then the function row's 我的收藏
        phone.send(data.generateDirectonKeyInfoRight_MultiTerminal());
        phone.send(data.generateDirectonKeyInfoDown_MultiTerminal());
        phone.send(data.generateDirectonKeyInfoDown_MultiTerminal());
        phone.send(data.generateEnterOrBackInfoEnter_MultiTerminal());
        assertTrue(host.pumpUntil(10000, () -> host.foreground() instanceof FavoriteActivity));
    }

    @Test
    public void tcpRequestsGetTheirTvResponse() throws Exception {
        Phone phone = new Phone(9819);
        phone.send("CONNECTION_IS_ALIVEING");
        assertEquals("CONNECTION_ALIVEING", phone.read());

        phone.send(data.generateRequestDeviceInfo_MultiTerminal());
        ResponseMsg reply = data.ParserResponseMsg(phone.read());
        assertEquals("deviceInfo", reply.value);
        DeviceInfoMsg tv = data.ParserDeviceInfo(reply.body);
        assertEquals(Build.MODEL, tv.name);
        assertEquals("BS", tv.clientType);

        Phone other = new Phone(9814);
        other.send(data.generateTvDeviceListInfoFromTV_MultiTerminal());
        reply = data.ParserResponseMsg(other.read());
        assertEquals("tvAppListInfo", reply.value);
        assertTrue(reply.body, reply.body.contains("db=\"com.mirono.epg\""));
    }

    @Test
    public void unknownTypesAndEmptyBodiesAreDroppedAndTheChannelGoesOn() throws Exception {
        Front front = (Front) host.start(Front.class);
        Phone phone = new Phone(9819);
        phone.send(data.generateRcMsgInfo("<Message type=\"Rc_NoSuchType\" value=\"MoveSideways\"/>",
                "com.vurc.system"));
        phone.send(data.generateRcMsgInfo("", "com.vurc.system"));
        phone.send("");
        phone.send(data.generateRequestDeviceInfo_MultiTerminal());
        assertEquals("deviceInfo", data.ParserResponseMsg(phone.read()).value);
        assertEquals("[]", front.got.toString());
    }

    @Test
    public void keysAndTouchesReachTheAppsWindowAndMoveTheCursor() throws Exception {
        Front front = (Front) host.start(Front.class);
        Phone phone = new Phone(9819);
        phone.send(data.generateDirectonKeyInfoDown_MultiTerminal());
        phone.send(data.generateSendKeyCodeInfo_MultiTerminal("a"));
        phone.send(data.generateSendPointerCoordInfo_MultiTerminal(100f, 50f, 200, 100));
        phone.send(data.generateSendPointerOffsetInfo_MultiTerminal(10f, 10f, 200, 100));
        assertTrue(host.pumpUntil(5000, () -> front.got.size() >= 6));
        assertEquals("[key 0 20, key 1 20, key 0 29, key 1 29, touch 2 480,270, touch 2 528,324]",
                front.got.toString());

        ImageView cursor = cursor();
        assertEquals(View.VISIBLE, cursor.getVisibility());
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) cursor.getLayoutParams();
        assertEquals(528, at.x);
        assertEquals(324, at.y);
        assertTrue(host.pumpUntil(8000, () -> cursor.getVisibility() == View.INVISIBLE));
    }

    @Test
    public void messagesForAnAppReachItAndItsAnswerReachesThePhone() throws Exception {
        List<Intent> forwarded = new CopyOnWriteArrayList<>();
        host.app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                forwarded.add(intent);
                context.sendBroadcast(new Intent("ServerCommandAction").putExtra("ip", intent.getStringExtra("ip"))
                        .putExtra("MessageSendByWhichServer", intent.getStringExtra("MessageSendByWhichServer"))
                        .putExtra("data", "<Message type=\"TV_Response\" value=\"typed\"/>"));
            }
        }, new IntentFilter("keyboard.vurc.action"));
        List<String> connectAnswers = new CopyOnWriteArrayList<>();
        host.app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                connectAnswers.add(intent.getStringExtra("data"));
            }
        }, new IntentFilter("epg.vurc.action"));

        Phone phone = new Phone(9815);
        String line = data.generateSendInputInfo_MultiTerminal("<Message type=\"Rc_Input\" value=\"abc\"/>");
        phone.send(line);
        assertEquals("<Message type=\"TV_Response\" value=\"typed\"/>", phone.read());
        Intent intent = forwarded.get(0);
        assertEquals(line, intent.getStringExtra("data"));
        assertEquals("127.0.0.1", intent.getStringExtra("ip"));
        assertEquals("sendByPort9815", intent.getStringExtra("MessageSendByWhichServer"));

        Intent ask = new Intent("ServerCommandAction").putExtra("MessageSendByWhichServer", "sendByPort9814")
                .putExtra("data", "deviceConnect");
        host.broadcast(ask);
        new Phone(9814);
        host.pump(1500);
        host.broadcast(ask);
        assertEquals("[false, true]", connectAnswers.toString());
    }

    @Test
    public void udpDiscoveryAnswersWithTheDeviceAndOnAskingItsUser() throws Exception {
        String plain = call(() -> datagram("where are you"));
        DeviceInfoMsg tv = data.ParserDeviceInfo(data.ParserResponseMsg(plain).body);
        assertEquals(Build.MODEL, tv.name);
        assertFalse(plain, plain.contains("uid="));

        ResponseMsg withUser = data.ParserResponseMsg(call(() -> datagram("GET_UID")));
        assertEquals("deviceInfo", withUser.value);
        tv = data.ParserDeviceInfo(withUser.body);
        User user = AuthManager.GetInstance().getUser();
        assertEquals("10001 " + user.getOemid() + " " + user.getHid(), tv.uid + " " + tv.oemid + " " + tv.hid);
    }

    @Test
    public void httpAnswersTheDeviceXmlAndRelaysRequests() throws Exception {
        String info = call(() -> post("gain_system_info"));
        DeviceInfoMsg tv = data.ParserDeviceInfo(data.ParserResponseMsg(info).body);
        assertEquals(Build.MODEL, tv.name);
        assertEquals("-1", tv.uid);

        String relayed = call(() -> post(URLEncoder.encode(data.generateTvDeviceListInfoFromTV_MultiTerminal(), "UTF-8")));
        assertEquals("tvAppListInfo", data.ParserResponseMsg(relayed).value);
        // a command with no result answers empty, not the last command's result
        assertEquals("", call(() -> post(URLEncoder.encode(data.generateEnterOrBackInfoBack_MultiTerminal(), "UTF-8"))));
    }

    @Test
    public void aScreenshotOfTheAppsWindowIsServedOn28888() throws Exception {
        host.start(Front.class);
        Phone phone = new Phone(9819);
        phone.send(data.generateRcMsgInfo("<Message type=\"Rc_RequstScreenShotsInfo\"/>", "com.vurc.system"));
        ResponseMsg reply = data.ParserResponseMsg(phone.read());
        assertEquals("tvScreenShotsInfo", reply.value);
        Matcher url = Pattern.compile("Content=\"http://[^:]+:28888(/[^\"]+)\"").matcher(reply.body);
        assertTrue(reply.body, url.find());

        byte[] image = call(() -> get("http://127.0.0.1:28888" + url.group(1)));
        Bitmap shot = BitmapFactory.decodeByteArray(image, 0, image.length);
        assertNotNull(shot);
        assertTrue(shot.getWidth() + " px", shot.getWidth() > 0 && shot.getWidth() <= 800);
        int middle = shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2);
        assertTrue(Integer.toHexString(middle), Color.blue(middle) > 200 && Color.red(middle) < 50);
        // only the screenshots are served, no other file of the app
        File other = new File(host.app().getFilesDir(), "other.png");
        Files.write(other.toPath(), image);
        assertEquals(404, (int) call(() -> ((HttpURLConnection) new URL("http://127.0.0.1:28888" + other.getAbsolutePath()).openConnection()).getResponseCode()));
    }

    @Test
    public void stoppingTheServiceTellsThePhonesAndClosesThePorts() throws Exception {
        Phone phone = new Phone(9819);
        host.pump(500);
        VurcHelper.getInsnt().stopControllerService(host.app(), VurcHelper.DB_APP_TYPE, null);
        host.pump(500);
        ResponseMsg bye = data.ParserResponseMsg(phone.read());
        assertEquals("systemExits", data.ParserResponseMsg(bye.body).value);
        try {
            new Socket("127.0.0.1", 9819).close();
            throw new AssertionError("9819 still open");
        } catch (ConnectException expected) {
            // closed
        }
    }

    private ImageView cursor() {
        WindowManager wm = (WindowManager) host.service(VurcService.class).getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view instanceof ImageView) {
                return (ImageView) view;
            }
        }
        throw new AssertionError("no cursor window");
    }

    /** Runs a phone's call off the main thread while the app's main looper runs. */
    private <T> T call(Callable<T> phoneCall) throws Exception {
        Future<T> result = phones.submit(phoneCall);
        assertTrue(host.pumpUntil(15000, result::isDone));
        return result.get();
    }

    private static String datagram(String text) throws IOException {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(10000);
            byte[] out = text.getBytes(UTF_8);
            socket.send(new DatagramPacket(out, out.length, InetAddress.getLoopbackAddress(), 9816));
            DatagramPacket in = new DatagramPacket(new byte[65536], 65536);
            socket.receive(in);
            return new String(in.getData(), 0, in.getLength(), UTF_8);
        }
    }

    private static String post(String body) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:23456/").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(UTF_8));
        }
        return new String(read(http), UTF_8);
    }

    private static byte[] get(String url) throws IOException {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    private static byte[] read(HttpURLConnection http) throws IOException {
        try (InputStream in = http.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** A phone on a TCP port of the TV: one line per message each way. */
    private class Phone {
        final Socket socket;
        final BufferedReader in;

        Phone(int port) throws IOException {
            socket = new Socket("127.0.0.1", port);
            socket.setSoTimeout(10000);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF_8));
            connected.add(this);
        }

        void send(String line) throws IOException {
            socket.getOutputStream().write((line + "\n").getBytes(UTF_8));
        }

        String read() throws Exception {
            return call(in::readLine);
        }
    }
}
