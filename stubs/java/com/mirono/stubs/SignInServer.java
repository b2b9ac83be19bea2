package com.mirono.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the sign-in server (a plain stand-in, not the real service), on 127.0.0.1:18081.
 * GET /auth?mac=... signs the box in as one user (hid = the box's MAC) and gives it the URL list,
 * which points at the stand-ins on this machine. The list's OTT policy is "1", so the app waits for its
 * licence check (which the licence stand-in refuses) before it goes on. A test's own URL list: set(list, name, value) changes an entry in
 * the list that GET /auth/LIST gives (url(list)); /auth itself never changes, so tests running beside
 * each other don't meet.
 * To add a URL: one entry in URLS (element name = the UrlList getter's name without "get") and one
 * getter in com.gntv.tv.common.ap.UrlList.
 */
public final class SignInServer {
    public static final int PORT = 18081;
    private static final String BACK_END = "http://127.0.0.1:" + BackendServer.PORT;

    /** The URL list as the server gives it at /auth. */
    private static final Map<String, String> URLS = new LinkedHashMap<>();
    static {
        URLS.put("status", "0");
        URLS.put("ottPlateAuthPolicy", "1");
        URLS.put("ottPlateAuthUrl", "http://127.0.0.1:" + LicenceServer.PORT + "/ottauth?spid=mirono");
        URLS.put("terminalInfoStat", BACK_END + "/report/terminal?spid=mirono");
        URLS.put("playReport", BACK_END + "/report/action?spid=mirono");
        URLS.put("cacheNotice", BACK_END + "/cache/notice?spid=mirono");
        URLS.put("upgradeCheck", BACK_END + "/upgrade/check?spid=mirono");
        URLS.put("payList", BACK_END + "/pay/list?epgid=1&spid=mirono");
        URLS.put("karaokeDownload", BACK_END + "/download/Sing.apk");
        URLS.put("guideDownload", BACK_END + "/download/guide");
        URLS.put("remoteDownload", BACK_END + "/download/remote");
        URLS.put("error_qq", "10001");
        URLS.put("error_weixin", BACK_END + "/support/weixin");
        URLS.put("navigation", BACK_END + "/epg/nav?epgid=1");
        URLS.put("recommend", BACK_END + "/epg/recommend?epgid=1");
        URLS.put("filmDetail", BACK_END + "/epg/detail?epgid=1");
        URLS.put("search", BACK_END + "/epg/search?epgid=1");
        URLS.put("searchLabel", BACK_END + "/epg/label?epgid=1");
        URLS.put("relate", BACK_END + "/epg/relate?epgid=1");
        URLS.put("topicList", BACK_END + "/epg/topics?epgid=1");
        URLS.put("topicFilms", BACK_END + "/epg/topic?epgid=1");
        URLS.put("rank", BACK_END + "/epg/rank?epgid=1");
        URLS.put("productFilms", BACK_END + "/epg/pidfilms?epgid=1");
        URLS.put("playAuth", BACK_END + "/epg/playinfo?epgid=1");
        URLS.put("transScreen", BACK_END + "/trans?spid=mirono");
        URLS.put("account", BACK_END + "/pay?spid=mirono");
        URLS.put("mobilePay", BACK_END + "/mobile/pay?spid=mirono");
        URLS.put("live", BACK_END + "/live?epgid=1");
    }

    /** The tests' own lists: list name to the entries changed in it. */
    private static final Map<String, Map<String, String>> lists = new HashMap<>();

    private SignInServer() {
    }

    static void start() throws IOException {
        HttpServer server = Stubs.http(PORT);
        server.createContext("/auth", ex -> {
            String list = ex.getRequestURI().getPath().substring("/auth".length()).replace("/", "");
            Stubs.reply(ex, signIn(Stubs.query(ex).get("mac"), list));
        });
        server.createContext("/set", ex -> {
            Map<String, String> q = Stubs.query(ex);
            synchronized (lists) {
                if (!q.getOrDefault("list", "").isEmpty()) {
                    lists.computeIfAbsent(q.get("list"), k -> new HashMap<>()).put(q.get("name"), q.get("value"));
                }
            }
            Stubs.reply(ex, "<result>" + Stubs.element("status", "0") + "</result>");
        });
        server.start();
    }

    private static String signIn(String mac, String list) {
        Map<String, String> urls = new LinkedHashMap<>(URLS);
        synchronized (lists) {
            urls.putAll(lists.getOrDefault(list, new HashMap<>()));
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><auth><user>");
        sb.append(Stubs.element("status", "0")).append(Stubs.element("uid", "10001"))
                .append(Stubs.element("oemid", "mirono")).append(Stubs.element("hid", mac == null ? "" : mac))
                .append(Stubs.element("version", "1.0")).append(Stubs.element("buildtime", "20240101"));
        sb.append("</user><urllist>");
        for (Map.Entry<String, String> e : urls.entrySet()) {
            sb.append(Stubs.element(e.getKey(), e.getValue()));
        }
        return sb.append("</urllist></auth>").toString();
    }

    /** The sign-in address of a test's own URL list. */
    public static String url(String list) {
        return "http://127.0.0.1:" + PORT + "/auth/" + list;
    }

    /** A test's own URL list: from now on url(list) gives this entry this value (the server must be running). */
    public static void set(String list, String name, String value) throws IOException {
        String path = "/set?list=" + URLEncoder.encode(list, "UTF-8") + "&name=" + URLEncoder.encode(name, "UTF-8")
                + "&value=" + URLEncoder.encode(value, "UTF-8");
        try (InputStream in = new URL("http://127.0.0.1:" + PORT + path).openStream()) {
            in.read();
        }
    }
}
