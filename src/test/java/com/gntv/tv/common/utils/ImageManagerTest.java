package com.gntv.tv.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Network images in views, and design sizes on the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageManagerTest {

    @Test
    public void imagesLoadOnceThenComeFromMemoryAndDisk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap poster = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        poster.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        poster.compress(Bitmap.CompressFormat.PNG, 100, png);
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/poster.png", ex -> {
            requests.incrementAndGet();
            ex.sendResponseHeaders(200, png.size());
            try (OutputStream out = ex.getResponseBody()) {
                png.writeTo(out);
            }
        });
        server.start();
        try {
            File dir = Files.createTempDirectory("images").toFile();
            ImageManager.GetInstance().init(app, dir.getPath());
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/poster.png";

            ImageView first = new ImageView(app);
            ImageManager.GetInstance().displayImage(url, first);
            for (int i = 0; i < 100 && first.getDrawable() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(4, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
            assertEquals(1, dir.list().length);

            RelativeLayout layout = new RelativeLayout(app);
            ImageManager.GetInstance().displayImage(url, layout);
            assertTrue(layout.getBackground() instanceof BitmapDrawable);

            ImageManager.GetInstance().clearMemoryCache();
            ImageView second = new ImageView(app);
            ImageManager.GetInstance().displayImage(url, second);
            for (int i = 0; i < 100 && second.getDrawable() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(second.getDrawable());
            assertEquals(1, requests.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-mdpi")
    public void designSizesScaleFrom1920x1080ToTheScreen() {
        DisplayManager.GetInstance().init(RuntimeEnvironment.getApplication());
        assertEquals(960, DisplayManager.GetInstance().getScreenWidth());
        assertEquals(115, DisplayManager.GetInstance().changeWidthSize(230));
        assertEquals(134, DisplayManager.GetInstance().changeHeightSize(268));
        assertEquals(15f, DisplayManager.GetInstance().changeTextSize(30), 0.01f);
    }
}
