package com.mirono.epg.corelib.ui;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** A report server for the tests: keeps the query of every request, by path. */
public class ReportSink implements AutoCloseable {
    private final HttpServer server;
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    public ReportSink() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 10);
        server.createContext("/", exchange -> {
            Map<String, String> q = new LinkedHashMap<>();
            q.put("path", exchange.getRequestURI().getPath());
            String raw = exchange.getRequestURI().getRawQuery();
            for (String kv : raw == null ? new String[0] : raw.split("&")) {
                String[] p = kv.split("=", 2);
                q.put(p[0], p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
            }
            reports.add(q);
            byte[] body = "0".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Waits up to 5 s for a report whose fields include these. */
    public Map<String, String> await(String... keyValues) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Map<String, String> r : reports) {
                boolean match = true;
                for (int k = 0; k < keyValues.length; k += 2) {
                    match &= keyValues[k + 1].equals(r.get(keyValues[k]));
                }
                if (match) {
                    return r;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no report " + String.join(",", keyValues) + " in " + reports);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
