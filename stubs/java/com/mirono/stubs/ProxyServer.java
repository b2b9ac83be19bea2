package com.mirono.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the local playback/download proxy (an outside program on the box), on 127.0.0.1:5656,
 * the port the app's code uses. GET /localm3u8?type=... answers in the XML that ProxyResultParser reads
 * (result: value, fid, description, totalsize, currentsize, cryptsize, averspeed, realspeed):
 * <ul>
 * <li>downloadstart&url='URL' downloads URL for real into a temporary directory (stopping the download
 * before it) and gives its fid;</li>
 * <li>downloadstop stops the current download; downloadspeed gives its speeds in bytes per second
 * (averspeed since its start, realspeed since the last speed question);</li>
 * <li>filestatus&fid= gives a download's sizes and state (description: downloading, finished, stopped
 * or failed); filedelete&fid= stops it and deletes its file;</li>
 * <li>version gives the proxy's version, buildTime and m3u8Version.</li>
 * </ul>
 * value is "0" when done, "-1" when there is no such download.
 */
public final class ProxyServer {
    public static final int PORT = 5656;
    private static final Map<String, Download> downloads = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger();
    private static volatile Download current;
    private static File dir;

    private ProxyServer() {
    }

    static void start() throws IOException {
        HttpServer server = Stubs.http(PORT);
        dir = Files.createTempDirectory("proxy-downloads").toFile();
        server.createContext("/localm3u8", ProxyServer::handle);
        server.start();
    }

    private static void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = Stubs.query(ex);
        String type = String.valueOf(q.get("type"));
        Download d = "downloadstop".equals(type) || "downloadspeed".equals(type) ? current : downloads.get(String.valueOf(q.get("fid")));
        String xml;
        if ("version".equals(type)) {
            xml = Stubs.element("value", "0") + Stubs.element("version", "1.0") + Stubs.element("buildTime", "20240101")
                    + Stubs.element("m3u8Version", "1.0");
        } else if ("downloadstart".equals(type)) {
            // the URL comes unencoded between single quotes, and may hold & itself
            String raw = ex.getRequestURI().getRawQuery();
            String url = raw.substring(raw.indexOf("url='") + 5, raw.lastIndexOf('\''));
            if (current != null) {
                current.stop = true;
            }
            current = d = new Download(String.valueOf(ids.incrementAndGet()), url);
            downloads.put(d.fid, d);
            new Thread(d, "proxy-download-" + d.fid).start();
            xml = Stubs.element("value", "0") + Stubs.element("fid", d.fid) + Stubs.element("description", d.state);
        } else if (d == null) {
            xml = Stubs.element("value", "-1") + Stubs.element("description", "no such download");
        } else {
            if ("downloadstop".equals(type) || "filedelete".equals(type)) {
                d.stop = true;
            }
            if ("filedelete".equals(type)) {
                downloads.remove(d.fid);
                d.file.delete();
            }
            xml = Stubs.element("value", "0") + d.toXml("downloadspeed".equals(type));
        }
        Stubs.reply(ex, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><result>" + xml + "</result>");
    }

    private static final class Download implements Runnable {
        final String fid;
        final String url;
        final File file;
        final long start = System.nanoTime();
        volatile boolean stop;
        volatile String state = "downloading";
        volatile long total = -1;
        volatile long size;
        volatile long end;
        long askedAt = start;
        long askedSize;

        Download(String fid, String url) {
            this.fid = fid;
            this.url = url;
            this.file = new File(dir, fid);
        }

        @Override
        public void run() {
            try {
                URLConnection c = new URL(url).openConnection();
                total = c.getContentLengthLong();
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[16384];
                    for (int n; !stop && (n = in.read(buf)) > 0; size += n) {
                        out.write(buf, 0, n);
                    }
                }
                state = stop ? "stopped" : "finished";
            } catch (IOException e) {
                state = "failed";
            }
            end = System.nanoTime();
        }

        synchronized String toXml(boolean speedAsked) {
            long now = end != 0 ? end : System.nanoTime();
            long aver = size * 1_000_000_000L / Math.max(1, now - start);
            long real = (size - askedSize) * 1_000_000_000L / Math.max(1, now - askedAt);
            if (speedAsked) {
                askedAt = now;
                askedSize = size;
            }
            return Stubs.element("fid", fid) + Stubs.element("description", state)
                    + Stubs.element("totalsize", total < 0 ? size : total) + Stubs.element("currentsize", size)
                    + Stubs.element("cryptsize", size) + Stubs.element("averspeed", aver)
                    + Stubs.element("realspeed", real);
        }
    }
}
