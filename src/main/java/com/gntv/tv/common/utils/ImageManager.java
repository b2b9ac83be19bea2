package com.gntv.tv.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads network images into views off the main thread, with a memory cache and a disk cache in the
 * directory given to init ("sdcard/..." is on the external storage). A view shows the image of the
 * last URL asked for it.
 */
public class ImageManager {
    private static final ImageManager instance = new ImageManager();

    private final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The URL each view waits for; used on the main thread only. */
    private final Map<View, String> wanted = new WeakHashMap<View, String>();
    private File diskDir;

    private ImageManager() {
    }

    public static ImageManager GetInstance() {
        return instance;
    }

    public void init(Context context, String diskPath) {
        File dir = new File(diskPath);
        if (!dir.isAbsolute()) {
            dir = diskPath.startsWith("sdcard/")
                    ? new File(Environment.getExternalStorageDirectory(), diskPath.substring("sdcard/".length()))
                    : new File(context.getFilesDir(), diskPath);
        }
        diskDir = dir;
    }

    /** Shows the image at url in the ImageView. */
    public void displayImage(String url, ImageView view) {
        load(url, view);
    }

    /** Shows the image at url as the view's background. */
    public void displayImage(String url, View view) {
        load(url, view);
    }

    public void clearMemoryCache() {
        memoryCache.evictAll();
    }

    private void load(final String url, final View view) {
        wanted.put(view, url);
        if (url == null || url.length() == 0) {
            return;
        }
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            show(view, cached);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                if (bitmap == null) {
                    return;
                }
                memoryCache.put(url, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(wanted.get(view))) {
                            show(view, bitmap);
                        }
                    }
                });
            }
        });
    }

    private void show(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    private static String fileName(String url) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The image from the disk cache, else from the network (then stored on disk); null on failure. */
    private Bitmap fetch(String url) {
        File file = diskDir == null ? null : new File(diskDir, fileName(url));
        try {
            if (file != null && file.isFile()) {
                byte[] data = Files.readAllBytes(file.toPath());
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    return bitmap;
                }
            }
            byte[] data = NetUtil.get(url);
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null && file != null && (diskDir.isDirectory() || diskDir.mkdirs())) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                }
            }
            return bitmap;
        } catch (Exception e) {
            LogUtil.e("ImageManager: " + url + " failed: " + e);
            return null;
        }
    }
}
