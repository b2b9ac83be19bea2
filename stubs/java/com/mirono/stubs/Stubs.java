package com.mirono.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Starts the stand-in servers on this machine's loopback (not part of the app): the start
 * (com.mirono.host.Start) and the tests that need servers call startAll() before the app runs.
 * A stand-in whose port is taken is taken to be running already. To add a stand-in: one start(...)
 * line in startAll().
 */
public final class Stubs {
    private Stubs() {
    }

    /** A stand-in's start; throws BindException when its port is taken. */
    public interface Starter {
        void start() throws IOException;
    }

    public static synchronized void startAll() {
        start(SignInServer::start);
        start(LicenceServer::start);
        start(ProxyServer::start);
        start(PushServer::start);
        start(BackendServer::start);
        start(LogUploadServer::start);
    }

    public static void start(Starter starter) {
        try {
            starter.start();
        } catch (BindException e) {
            // the port is taken: the stand-in is running already
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** An HTTP server on 127.0.0.1:port, answering on daemon threads. */
    public static HttpServer http(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-" + port);
            t.setDaemon(true);
            return t;
        }));
        return server;
    }

    /** The request's query parameters, decoded. */
    public static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String q = exchange.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return s;
        }
    }

    /** Sends a 200 reply with this body as UTF-8 XML. */
    public static void reply(HttpExchange exchange, String xml) throws IOException {
        byte[] body = xml.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One XML element holding this text, escaped. */
    public static String element(String name, Object text) {
        String s = String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + s + "</" + name + ">";
    }
}
