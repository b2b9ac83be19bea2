package com.mirono.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the log-upload server (/apk-upload-log.do), on loopback. It takes the log SDK's
 * multipart/form-data POST (fields apkversion, oemid, mac, packageName, time and the part "file"),
 * stores the file as DIR/apkversion_oemid_mac_packageName_time.log and answers {"status": 0}; a request
 * without the file or a field gets {"status": 1} and nothing is stored.
 */
public class LogUploadServer {
    public static final int PORT = 18085;
    private static final String[] FIELDS = {"apkversion", "oemid", "mac", "packageName", "time"};

    private final HttpServer server;
    private final File dir;

    /** The start's stand-in (Stubs.startAll), on PORT, storing into target/log-uploads. */
    static void start() throws IOException {
        new LogUploadServer(PORT, new File("target/log-uploads"));
    }

    /** A stand-in on this port (0: a free one) that stores into dir. */
    public LogUploadServer(int port, File dir) throws IOException {
        this.dir = dir;
        server = Stubs.http(port);
        server.createContext("/apk-upload-log.do", this::upload);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The directory that holds what the server received. */
    public File dir() {
        return dir;
    }

    private void upload(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        Map<String, byte[]> parts = b < 0 ? new HashMap<>() : parts(readAll(ex.getRequestBody()), type.substring(b + 9));
        String name = "";
        for (String f : FIELDS) {
            byte[] v = parts.get(f);
            name += (name.isEmpty() ? "" : "_") + (v == null ? "" : new String(v, StandardCharsets.UTF_8));
            if (v == null || v.length == 0) {
                parts.remove("file");
            }
        }
        String reply = "{\"status\": 1, \"message\": \"no file or a field missing\"}";
        if (parts.containsKey("file") && "POST".equals(ex.getRequestMethod())) {
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(new File(dir, name.replace('/', '-') + ".log"))) {
                out.write(parts.get("file"));
            }
            reply = "{\"status\": 0, \"message\": \"stored " + parts.get("file").length + " bytes\"}";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** The parts of a multipart/form-data body by their names. */
    private static Map<String, byte[]> parts(byte[] body, String boundary) {
        Map<String, byte[]> out = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String sep = "--" + boundary.replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(sep))) {
            int head = part.indexOf("\r\n\r\n");
            int n = part.indexOf("name=\"");
            if (head < 0 || n < 0 || n > head) {
                continue;
            }
            String name = part.substring(n + 6, part.indexOf('"', n + 6));
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            out.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
