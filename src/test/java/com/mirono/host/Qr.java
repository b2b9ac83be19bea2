package com.mirono.host;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.net.HttpURLConnection;
import java.net.URL;

/** Reads a QR code on the screen as a phone would: its text, and where a short link leads. */
public final class Qr {
    private Qr() {
    }

    /** The text of the QR code that the image view shows. */
    public static String text(ImageView view) throws Exception {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }

    /** Where the link sends the phone (its redirect), or the link itself when it sends it nowhere else. */
    public static String target(String link) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
        c.setInstanceFollowRedirects(false);
        try {
            String location = c.getHeaderField("Location");
            return location == null ? link : location;
        } finally {
            c.disconnect();
        }
    }
}
