package com.mirono.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the back end (a small working replacement, not the real service), on 127.0.0.1:18082.
 * It serves the catalogue of its own data file (stubs/resources/backend.xml): channels and their
 * sub-categories, film pages, details and contents, search by name or pinyin initials, the filter
 * and its labels, related films, topics, ranks, recommendations, play authorisation and live
 * channels, filtering and paging for real. The stream of a charged film not paid for carries its preview
 * limit (preview=SECONDS). It keeps each user's favourites and play history (/trans).
 * Billing (/pay) answers unpaid and empty: orders are refused, nothing is covered, unless a test's
 * own call setPaid(true) says the user pays. It also takes reports, answers the upgrade check with
 * the current version (or the one a test sets, with its package) and the cache notice with its program serial (JSON, as LocalCacheManager
 * reads it), draws a plain placeholder for each image URL it hands out and serves each content's
 * stream (/media/, an empty playlist) for downloads. It also serves the Haier desk's widget and film
 * lists (/b2c/desk/, desk element of the data file).
 * Replies are XML named after the app's model fields; the account replies that first-commit parsers
 * read (order list, film order state, gift cards) are in those parsers' formats.
 * Test API (over HTTP, like the other stand-ins): setPaid, setGiftCard, setFailure (every reply an HTTP
 * error), setProgramSerial, setLatestVersion, reset.
 */
public final class BackendServer {
    public static final int PORT = 18082;
    /** How much of a film not paid for may be watched. */
    static final int PREVIEW_SECONDS = 300;

    private static final List<Element> channels = new ArrayList<>();
    private static final List<Element> films = new ArrayList<>();
    private static final List<Element> topics = new ArrayList<>();
    private static final List<Element> products = new ArrayList<>();
    private static final Map<String, Element> byMid = new LinkedHashMap<>();
    private static Element root;

    /** Per user: favourites by mid, resume points by "mid|sid", orders by pid (latest last). */
    private static final Map<String, Map<String, Map<String, String>>> favourites = new LinkedHashMap<>();
    private static final Map<String, Map<String, Map<String, String>>> resumes = new LinkedHashMap<>();
    private static final Map<String, Map<String, Map<String, String>>> orders = new LinkedHashMap<>();
    private static final List<String> shortLinks = new ArrayList<>();
    private static boolean paid = false;
    private static boolean giftCard = false;
    private static int failure = 0;
    private static String programSerial = "1";
    private static String latestVersion = "1";

    private BackendServer() {
    }

    static void start() throws IOException {
        HttpServer server = Stubs.http(PORT);
        load();
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (RuntimeException e) {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
            }
        });
        server.start();
    }

    private static void load() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend.xml")) {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            throw new IOException("backend.xml: " + e, e);
        }
        channels.addAll(children(root, "channel"));
        films.addAll(children(root, "film"));
        topics.addAll(children(root, "topic"));
        products.addAll(children(root, "product"));
        for (Element f : films) {
            byMid.put(f.getAttribute("mid"), f);
        }
    }

    private static synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = Stubs.query(ex);
        ex.getRequestBody().readAllBytes();
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        if (path.equals("/test")) {
            test(q);
            Stubs.reply(ex, "<result>" + Stubs.element("status", "0") + "</result>");
        } else if (failure != 0) {
            send(ex, failure, "text/plain", new byte[0]);
        } else if (path.startsWith("/media/")) {
            send(ex, 200, "application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-ENDLIST\n".getBytes("UTF-8"));
        } else if (path.startsWith("/img/")) {
            send(ex, 200, "image/png", image(path));
        } else if (path.startsWith("/s/")) {
            ex.getResponseHeaders().set("Location", shortLinks.get(Integer.parseInt(path.substring(3))));
            send(ex, 302, "text/plain", new byte[0]);
        } else if (path.equals("/cache/notice")) {
            String json = "{\"status\":\"1\",\"client_notice_type\":\"1\",\"play_cache_serial\":\"" + programSerial
                    + "\",\"authentry_cache_serial\":\"1\",\"timer_task_delay\":\"60\"}";
            send(ex, 200, "application/json", json.getBytes("UTF-8"));
        } else if (path.startsWith("/report")) {
            Stubs.reply(ex, "<response>" + Stubs.element("status", "0") + "</response>");
        } else if (path.startsWith("/upgrade/") && path.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", ("mirono " + latestVersion).getBytes("UTF-8"));
        } else if (path.startsWith("/upgrade")) {
            boolean current = "1".equals(latestVersion);
            Stubs.reply(ex, "<upgrade>" + Stubs.element("status", "0") + Stubs.element("versionCode", latestVersion)
                    + Stubs.element("description", current ? "已是最新版本" : "新版本 " + latestVersion)
                    + Stubs.element("url", current ? "" : base + "/upgrade/mirono-" + latestVersion + ".apk") + "</upgrade>");
        } else if (path.startsWith("/trans") || path.startsWith("/pay")) {
            String uid = q.get("uid");
            if (uid == null || uid.isEmpty()) {
                send(ex, 400, "text/plain", new byte[0]);
            } else {
                Stubs.reply(ex, path.startsWith("/trans") ? trans(uid, q, base) : pay(uid, q, base));
            }
        } else {
            String xml = catalogue(path, q, base);
            if (xml == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                Stubs.reply(ex, xml);
            }
        }
    }

    // ---- catalogue

    private static String catalogue(String path, Map<String, String> q, String base) {
        switch (path) {
        case "/epg/nav":
            return q.containsKey("channel") ? subs(q.get("channel"), base) : categories(channels, c -> channel(c, base), q);
        case "/epg/films":
            return channelFilms(q, base);
        case "/epg/detail":
            return detail(byMid.get(q.get("mid")), base);
        case "/epg/content":
            return content(q, base);
        case "/epg/search":
            return search(q, base);
        case "/epg/label":
            return labels(q.get("mtype"));
        case "/epg/relate":
            return relate(q, base);
        case "/epg/rank":
            return filmPage(ranked(visible(f -> f.getAttribute("mtype").equals("dsj".equals(q.get("type")) ? "1" : "0"))),
                    sizeOnly(q), base, "");
        case "/epg/topics":
            return categories(topics, t -> topic(t, base), q);
        case "/epg/topic":
            return topicFilms(q, base);
        case "/epg/recommend":
            return recommend(q.get("type"), base);
        case "/epg/pidfilms":
            return productFilms(q, base);
        case "/epg/playinfo":
            return playInfo(q);
        case "/live":
            return live(q.get("type"));
        case "/b2c/desk/service.php":
        case "/b2c/desk/list.php":
            return desk(path, q.get("deskcode"), base);
        default:
            return null;
        }
    }

    private static String subs(String channelCode, String base) {
        Element c = find(channels, "channelCode", channelCode);
        if (c == null) {
            return "<info>" + Stubs.element("status", "0") + Stubs.element("message", "频道不存在") + "</info>";
        }
        StringBuilder sb = new StringBuilder("<info>" + Stubs.element("status", "1") + "<filmList>");
        for (Element s : children(c, "sub")) {
            sb.append("<filmClass>").append(Stubs.element("channelCode", s.getAttribute("channelCode")))
                    .append(Stubs.element("channelId", c.getAttribute("channelId")))
                    .append(Stubs.element("filmClassName", s.getAttribute("filmClassName")))
                    .append(Stubs.element("filmClassUrl", base + "/epg/films?channel=" + channelCode + "&sub=" + s.getAttribute("channelCode")))
                    .append(Stubs.element("template", c.getAttribute("template")))
                    .append(Stubs.element("mtype", c.getAttribute("mtype"))).append("</filmClass>");
        }
        return sb.append("</filmList></info>").toString();
    }

    private static String channel(Element c, String base) {
        return "<filmClass>" + Stubs.element("channelCode", c.getAttribute("channelCode"))
                + Stubs.element("channelId", c.getAttribute("channelId"))
                + Stubs.element("filmClassName", c.getAttribute("filmClassName"))
                + Stubs.element("filmClassUrl", base + "/epg/nav?channel=" + c.getAttribute("channelCode"))
                + Stubs.element("template", c.getAttribute("template")) + Stubs.element("mtype", c.getAttribute("mtype"))
                + Stubs.element("smallImgUrl", base + "/img/" + c.getAttribute("channelCode") + "_s.png")
                + Stubs.element("bigImgUrl", base + "/img/" + c.getAttribute("channelCode") + "_b.png") + "</filmClass>";
    }

    private static String topic(Element t, String base) {
        return "<filmClass>" + Stubs.element("channelCode", t.getAttribute("id")) + Stubs.element("channelId", t.getAttribute("id"))
                + Stubs.element("filmClassName", t.getAttribute("filmClassName"))
                + Stubs.element("filmClassUrl", base + "/epg/topic?id=" + t.getAttribute("id"))
                + Stubs.element("template", t.getAttribute("template"))
                + Stubs.element("smallImgUrl", base + "/img/" + t.getAttribute("id") + "_s.png")
                + Stubs.element("bigImgUrl", base + "/img/" + t.getAttribute("id") + "_b.png") + "</filmClass>";
    }

    private static String channelFilms(Map<String, String> q, String base) {
        Element c = find(channels, "channelCode", q.get("channel"));
        Element s = c == null ? null : find(children(c, "sub"), "channelCode", q.get("sub"));
        if (s == null) {
            return status("0", "分类不存在");
        }
        String label = s.getAttribute("label");
        return filmPage(visible(f -> f.getAttribute("mtype").equals(c.getAttribute("mtype"))
                && (label.isEmpty() || label.equals(f.getAttribute("label")))), q, base, "");
    }

    private static String search(Map<String, String> q, String base) {
        String kw = q.getOrDefault("keyword", "");
        String type = q.getOrDefault("type", "keyword");
        List<Element> list = visible(f -> (kw.isEmpty()
                || ("jianpin".equals(type) ? f.getAttribute("initials").startsWith(kw.toUpperCase())
                        : "quanpin".equals(type) ? f.getAttribute("pinyin").startsWith(kw.toLowerCase())
                                : f.getAttribute("filmName").contains(kw)))
                && matches(f, "mtype", q.get("channel")) && matches(f, "year", q.get("year"))
                && matches(f, "area", q.get("area")) && matches(f, "label", q.get("label")));
        if ("hot".equals(q.get("sort"))) {
            list = ranked(list);
        } else if ("new".equals(q.get("sort"))) {
            list.sort(Comparator.comparing((Element f) -> f.getAttribute("year")).reversed());
        }
        return filmPage(list, q, base, "");
    }

    private static String labels(String mtype) {
        StringBuilder sb = new StringBuilder("<reply>" + Stubs.element("status", "1"));
        if (mtype == null) {
            sb.append("<mtypeList>");
            for (Element c : channels) {
                if (!c.getAttribute("mtype").isEmpty()) {
                    sb.append("<mtype>").append(Stubs.element("type", c.getAttribute("mtype")))
                            .append(Stubs.element("name", c.getAttribute("filmClassName"))).append("</mtype>");
                }
            }
            return sb.append("</mtypeList></reply>").toString();
        }
        sb.append("<labelList>");
        String[][] groups = { { "type", "类型", "label" }, { "area", "地区", "area" }, { "year", "年份", "year" } };
        for (String[] g : groups) {
            TreeSet<String> values = new TreeSet<>(Comparator.reverseOrder());
            for (Element f : visible(f -> f.getAttribute("mtype").equals(mtype))) {
                values.add(f.getAttribute(g[2]));
            }
            sb.append("<label>").append(Stubs.element("type", g[0])).append(Stubs.element("name", g[1])).append("<valueList>");
            for (String v : values) {
                sb.append(Stubs.element("value", v));
            }
            sb.append("</valueList></label>");
        }
        return sb.append("</labelList></reply>").toString();
    }

    private static String relate(Map<String, String> q, String base) {
        Element film = byMid.get(q.get("mid"));
        if (film == null) {
            return status("0", "影片不存在");
        }
        return filmPage(ranked(visible(f -> f != film && f.getAttribute("mtype").equals(film.getAttribute("mtype"))
                && f.getAttribute("label").equals(film.getAttribute("label")))), sizeOnly(q), base, "");
    }

    private static String topicFilms(Map<String, String> q, String base) {
        Element t = find(topics, "id", q.get("id"));
        if (t == null) {
            return status("0", "专题不存在");
        }
        return filmPage(mids(t.getAttribute("films")), q, base, Stubs.element("name", t.getAttribute("filmClassName"))
                + Stubs.element("imageUrl", base + "/img/" + t.getAttribute("id") + "_b.png"));
    }

    private static String recommend(String type, String base) {
        Element r = find(children(root, "recommend"), "type", type);
        if (r == null) {
            return status("0", "推荐不存在");
        }
        StringBuilder sb = new StringBuilder("<info>" + Stubs.element("status", "1") + "<filmList>");
        for (String id : r.getAttribute("items").split(",")) {
            Element t = find(topics, "id", id);
            if (t == null) {
                sb.append(film(byMid.get(id), base));
            } else {
                String img = base + "/img/" + id + "_s.png";
                sb.append("<film>").append(Stubs.element("mid", id)).append(Stubs.element("filmName", t.getAttribute("filmClassName")))
                        .append(Stubs.element("contentType", "1")).append(Stubs.element("template", t.getAttribute("template")))
                        .append(Stubs.element("interfaceUrl", base + "/epg/topic?id=" + id)).append(Stubs.element("relateColumnImgS", img))
                        .append(Stubs.element("relateName", t.getAttribute("filmClassName"))).append(Stubs.element("imgUrl", img))
                        .append(Stubs.element("imgUrlZ", img)).append("</film>");
            }
        }
        return sb.append("</filmList></info>").toString();
    }

    /** A TV maker's desk (deskcode): one widget, whose list holds its recommended (showType 0) and favourite (1) films. */
    private static String desk(String path, String code, String base) {
        Element d = find(children(root, "desk"), "code", code);
        if (d == null) {
            return null;
        } else if (path.endsWith("service.php")) {
            return "<widgets><widget>" + Stubs.element("listUrl", base + "/b2c/desk/list.php?deskcode=" + code) + "</widget></widgets>";
        }
        StringBuilder sb = new StringBuilder("<films>");
        String[] lists = { d.getAttribute("recommend"), d.getAttribute("favorite") };
        for (int type = 0; type < lists.length; type++) {
            for (Element f : mids(lists[type])) {
                sb.append("<film>").append(filmFields(f, base)).append(Stubs.element("showType", type)).append("</film>");
            }
        }
        return sb.append("</films>").toString();
    }

    private static String productFilms(Map<String, String> q, String base) {
        List<String> pids = Arrays.asList(q.getOrDefault("pid", "").split(","));
        boolean pack = pids.contains("p_month") || pids.contains("p_year");
        return filmPage(visible(f -> !fee(f).equals("0") && (pack || pids.contains("s" + f.getAttribute("mid")))), q, base, "");
    }

    private static String detail(Element f, String base) {
        if (f == null) {
            return "<detail>" + Stubs.element("status", "0") + Stubs.element("message", "影片不存在") + "</detail>";
        }
        String mid = f.getAttribute("mid");
        StringBuilder sb = new StringBuilder("<detail>" + Stubs.element("status", "1") + filmFields(f, base));
        sb.append(Stubs.element("stype", attr(f, "stype", "0"))).append(Stubs.element("template", attr(f, "template", "1")))
                .append(Stubs.element("mType", f.getAttribute("mtype"))).append(Stubs.element("contentUrl", base + "/epg/content?mid=" + mid))
                .append(Stubs.element("isdownload", "1")).append(Stubs.element("cdnType", "1")).append(Stubs.element("cpid", "mirono"))
                .append(Stubs.element("epgid", "1")).append(Stubs.element("ispid", "0")).append(Stubs.element("viewType", "0"))
                .append(Stubs.element("imgUrlB", base + "/img/" + mid + "_b.png"));
        for (String a : new String[] { "year", "area", "director", "actor", "longTime" }) {
            sb.append(Stubs.element(a, f.getAttribute(a)));
        }
        sb.append(Stubs.element("introduction", f.getAttribute("filmName") + "：" + attr(f, "watchFocus", f.getAttribute("label"))))
                .append(Stubs.element("movieLevel", attr(f, "movieLevel", "2"))).append("<unEnableList>");
        for (String sid : f.getAttribute("unenable").split(",")) {
            if (!sid.isEmpty()) {
                sb.append(Stubs.element("sid", sid));
            }
        }
        return sb.append("</unEnableList></detail>").toString();
    }

    private static String content(Map<String, String> q, String base) {
        Element f = byMid.get(q.get("mid"));
        if (f == null) {
            return status("0", "影片不存在");
        }
        if (!q.containsKey("sid")) {
            return filmPage(members(f), q, base, "");
        }
        String sid = q.get("sid");
        int n = sid.matches("\\d+") ? Integer.parseInt(sid) : 0;
        if (n < 1 || n > Integer.parseInt(online(f)) || Arrays.asList(f.getAttribute("unenable").split(",")).contains(sid)) {
            return "<contentInfo>" + Stubs.element("status", "0") + Stubs.element("message", "该集介质不存在") + "</contentInfo>";
        }
        String mid = f.getAttribute("mid");
        // the stream of a film not paid for is a preview: the player stops it at its limit
        String preview = fee(f).equals("0") || covered(q.get("uid"), f) ? "" : "?preview=" + PREVIEW_SECONDS;
        return "<contentInfo>" + Stubs.element("status", "1") + "<content>" + Stubs.element("fid", mid + "_" + sid)
                + Stubs.element("contentIndex", sid) + Stubs.element("is3dvideo", "0")
                + Stubs.element("downUrl", base + "/media/" + mid + "/" + sid + ".m3u8" + preview) + "</content></contentInfo>";
    }

    private static String playInfo(Map<String, String> q) {
        Element f = byMid.get(q.get("mid"));
        if (f == null) {
            return "<playInfo>" + Stubs.element("status", "1") + Stubs.element("orderDescription", "影片不存在") + "</playInfo>";
        }
        StringBuilder sb = new StringBuilder("<playInfo>" + Stubs.element("status", "0"));
        if (fee(f).equals("0")) {
            return sb.append(Stubs.element("orderInfo", "FREE")).append(Stubs.element("orderDescription", "免费"))
                    .append("<currentProduct>").append(productFields("0", "0", "免费", "0", "0", "", "1"))
                    .append("</currentProduct><productList></productList></playInfo>").toString();
        }
        boolean covered = covered(q.get("uid"), f);
        sb.append(Stubs.element("orderInfo", covered ? "ORDERED" : "CHARGE"))
                .append(Stubs.element("orderDescription", covered ? "已订购" : "本片需付费观看，单片" + Integer.parseInt(fee(f)) / 100 + "元"))
                .append("<currentProduct>").append(single(q.get("uid"), f)).append("</currentProduct><productList>");
        return sb.append("<product>").append(single(q.get("uid"), f)).append("</product><product>")
                .append(product(q.get("uid"), find(products, "pid", "p_month"))).append("</product></productList></playInfo>").toString();
    }

    private static String live(String type) {
        StringBuilder sb = new StringBuilder("<today>" + Stubs.element("status", "1") + "<assortList>");
        for (Element a : children(root, "assort")) {
            if (a.getAttribute("type").equals(type)) {
                sb.append("<assort>").append(Stubs.element("name", a.getAttribute("name"))).append("<channelList>");
                for (Element c : children(a, "live")) {
                    sb.append("<channel>").append(Stubs.element("channelId", c.getAttribute("channelId")))
                            .append(Stubs.element("title", c.getAttribute("title"))).append("</channel>");
                }
                sb.append("</channelList></assort>");
            }
        }
        return sb.append("</assortList></today>").toString();
    }

    // ---- favourites and history

    private static String trans(String uid, Map<String, String> q, String base) {
        Map<String, Map<String, String>> fav = favourites.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        Map<String, Map<String, String>> res = resumes.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        String mid = q.get("mid");
        List<String> mids = Arrays.asList(String.valueOf(mid).split(","));
        switch (q.getOrDefault("action", "")) {
        case "favadd":
            fav.remove(mid);
            fav.put(mid, entry(q, base));
            return done();
        case "favdel":
            fav.keySet().removeAll(mids);
            return done();
        case "favclear":
            fav.clear();
            return done();
        case "favlist":
            return entryPage(latestFirst(fav, e -> mid == null || e.get("mid").equals(mid)), q, "filmList");
        case "resumeadd":
            Map<String, String> e = entry(q, base);
            e.put("sid", q.get("sid"));
            e.put("playTime", q.get("time"));
            res.remove(mid + "|" + q.get("sid"));
            res.put(mid + "|" + q.get("sid"), e);
            return done();
        case "resumedel":
            res.values().removeIf(r -> mids.contains(r.get("mid")));
            return done();
        case "resumeclear":
            res.clear();
            return done();
        case "resumelist":
            List<Map<String, String>> list = latestFirst(res, r -> mid == null || r.get("mid").equals(mid));
            if (mid == null) {
                List<String> seen = new ArrayList<>();
                list.removeIf(r -> seen.contains(r.get("mid")) || !seen.add(r.get("mid")));
            }
            return entryPage(list, q, "filmList");
        default:
            return "<result>" + Stubs.element("resultCode", "1") + Stubs.element("resultText", "未知操作") + "</result>";
        }
    }

    private static Map<String, String> entry(Map<String, String> q, String base) {
        Map<String, String> e = new LinkedHashMap<>();
        e.put("mid", q.get("mid"));
        e.put("filmName", q.get("name"));
        e.put("imgUrl", q.get("img"));
        e.put("sourceUrl", base + "/epg/detail?mid=" + q.get("mid"));
        return e;
    }

    private static String done() {
        return "<result>" + Stubs.element("resultCode", "0") + Stubs.element("resultText", "成功") + "</result>";
    }

    // ---- billing

    private static String pay(String uid, Map<String, String> q, String base) {
        Map<String, Map<String, String>> mine = orders.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        switch (q.getOrDefault("action", "")) {
        case "orderinfo":
            StringBuilder sb = new StringBuilder("<response>" + Stubs.element("respsequenceno", "1") + Stubs.element("status", "000")
                    + Stubs.element("resultdesc", "成功") + Stubs.element("uid", uid) + Stubs.element("hid", "")
                    + Stubs.element("spid", "mirono") + Stubs.element("balance", "0") + "<password></password><mobile></mobile>");
            for (Map<String, String> o : mine.values()) {
                sb.append("<orderlist count=\"").append(mine.size()).append("\">");
                for (String k : new String[] { "pid", "name", "fee", "usefullife", "starttime", "stoptime" }) {
                    sb.append(Stubs.element(k, o.get(k)));
                }
                sb.append(Stubs.element("spid", "mirono")).append(Stubs.element("servicestatus", "1")).append("</orderlist>");
            }
            return sb.append("</response>").toString();
        case "products":
            StringBuilder p = new StringBuilder();
            for (Element e : products) {
                p.append("<product>").append(product(uid, e)).append("</product>");
            }
            return productList(p.toString());
        case "filmproduct":
            Element f = byMid.get(q.get("mid"));
            return productList(f == null || fee(f).equals("0") ? "" : "<product>" + single(uid, f) + "</product><product>"
                    + product(uid, find(products, "pid", "p_month")) + "</product>");
        case "filmorder":
            StringBuilder fo = new StringBuilder();
            int count = 0;
            for (String mid : q.getOrDefault("mid", "").split(",")) {
                Element film = byMid.get(mid);
                if (film != null) {
                    boolean free = fee(film).equals("0");
                    fo.append("<film mid=\"").append(mid).append("\" pid=\"").append(free ? "0" : "s" + mid)
                            .append("\" ptype=\"").append(free ? "0" : "1").append("\" fee=\"").append(fee(film))
                            .append("\" costfee=\"").append(Integer.parseInt(fee(film)) * 2).append("\" isorder=\"")
                            .append(free || covered(uid, film) ? "1" : "0").append("\" name=\"").append(film.getAttribute("filmName"))
                            .append("\" usefullife=\"48小时\"/>");
                    count++;
                }
            }
            return "<response>" + Stubs.element("status", "0") + Stubs.element("resultdesc", "成功") + Stubs.element("count", count)
                    + "<filmlist>" + fo + "</filmlist></response>";
        case "order":
            return order(uid, mine, q);
        case "cancel":
            boolean had = mine.remove(q.get("pid")) != null;
            return orderResult(had ? "000" : "001", had ? "退订成功" : "未订购该产品");
        case "recharge":
            return "<reply>" + Stubs.element("status", "0") + "<rechargelist></rechargelist></reply>";
        case "message":
            return "<reply>" + Stubs.element("status", "0") + "<list></list></reply>";
        case "consume":
            StringBuilder c = new StringBuilder("<reply>" + Stubs.element("status", "0") + "<consumeList>");
            for (Map<String, String> o : mine.values()) {
                c.append("<consume>").append(Stubs.element("seqno", o.get("pid"))).append(Stubs.element("type", o.get("name")))
                        .append(Stubs.element("price", o.get("fee"))).append(Stubs.element("date", o.get("starttime")))
                        .append(Stubs.element("activetime", o.get("usefullife"))).append("</consume>");
            }
            return c.append("</consumeList></reply>").toString();
        case "giftcheck":
            if (giftCard) {
                return "<response>" + Stubs.element("status", "0") + Stubs.element("resultstatus", "1")
                        + Stubs.element("resultdesc", "您有一张礼品卡") + Stubs.element("hint", "您有一张礼品卡可以领取") + "</response>";
            }
            return "<response>" + Stubs.element("status", "0") + Stubs.element("resultstatus", "0")
                    + Stubs.element("resultdesc", "没有礼品卡") + "<hint></hint></response>";
        case "gift":
            if (giftCard) {
                giftCard = false;
                return "<response>" + Stubs.element("status", "0") + Stubs.element("resultdesc", "礼品卡领取成功") + "</response>";
            }
            return "<response>" + Stubs.element("status", "1") + Stubs.element("resultdesc", "没有可领取的礼品卡") + "</response>";
        case "weixinqr":
            return "<link>" + Stubs.element("status", "0") + Stubs.element("url", base + "/weixin?uid=" + uid) + "</link>";
        case "shortlink":
            shortLinks.add(q.get("url"));
            return "<link>" + Stubs.element("status", "0") + Stubs.element("url", base + "/s/" + (shortLinks.size() - 1)) + "</link>";
        default:
            return "<link>" + Stubs.element("status", "0") + "</link>";
        }
    }

    private static String order(String uid, Map<String, Map<String, String>> mine, Map<String, String> q) {
        Element product = find(products, "pid", q.get("pid"));
        product = product != null ? product : find(children(root, "gift"), "pid", q.get("pid"));
        Element film = byMid.get(q.getOrDefault("mid", String.valueOf(q.get("pid")).substring(1)));
        String name = product != null ? product.getAttribute("name") : film != null ? "单片:" + film.getAttribute("filmName") : null;
        if (name == null) {
            return orderResult("002", "产品不存在");
        }
        if (!paid) {
            return orderResult("100", "余额不足，请充值");
        }
        Map<String, String> o = new LinkedHashMap<>();
        o.put("pid", q.get("pid"));
        o.put("name", name);
        o.put("fee", product != null ? product.getAttribute("fee") : fee(film));
        o.put("usefullife", product != null ? product.getAttribute("usefulLife") : "48小时");
        o.put("starttime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        o.put("stoptime", "");
        mine.put(q.get("pid"), o);
        return orderResult("000", "订购成功");
    }

    private static boolean covered(String uid, Element film) {
        Map<String, Map<String, String>> mine = orders.getOrDefault(uid, new LinkedHashMap<>());
        return paid || mine.containsKey("s" + film.getAttribute("mid")) || mine.containsKey("p_month") || mine.containsKey("p_year");
    }

    private static String single(String uid, Element f) {
        int fee = Integer.parseInt(fee(f));
        return productFields("s" + f.getAttribute("mid"), "1", "单片:" + f.getAttribute("filmName"), String.valueOf(fee),
                String.valueOf(fee * 2), "48小时", covered(uid, f) ? "1" : "0");
    }

    private static String product(String uid, Element p) {
        boolean ordered = orders.getOrDefault(uid, new LinkedHashMap<>()).containsKey(p.getAttribute("pid"));
        return productFields(p.getAttribute("pid"), p.getAttribute("ptype"), p.getAttribute("name"), p.getAttribute("fee"),
                p.getAttribute("costFee"), p.getAttribute("usefulLife"), ordered ? "1" : "0");
    }

    private static String productFields(String pid, String ptype, String name, String fee, String costFee, String life, String isOrder) {
        return Stubs.element("pid", pid) + Stubs.element("ptype", ptype) + Stubs.element("name", name) + Stubs.element("fee", fee)
                + Stubs.element("costFee", costFee) + Stubs.element("usefulLife", life) + Stubs.element("isOrder", isOrder)
                + Stubs.element("cancelOrder", "0") + Stubs.element("userOrder", "0") + "<startTime></startTime><stopTime></stopTime>";
    }

    private static String productList(String items) {
        return "<reply>" + Stubs.element("status", "0") + Stubs.element("resultdesc", "成功") + "<productList>" + items + "</productList></reply>";
    }

    private static String orderResult(String status, String desc) {
        return "<result>" + Stubs.element("status", status) + Stubs.element("resultDesc", desc) + "</result>";
    }

    // ---- replies

    private static String filmPage(List<Element> list, Map<String, String> q, String base, String extra) {
        return page(list, f -> film(f, base), q, "filmList", extra);
    }

    private static String categories(List<Element> list, Function<Element, String> writer, Map<String, String> q) {
        return page(list, writer, q, "filmList", "");
    }

    private static String entryPage(List<Map<String, String>> list, Map<String, String> q, String listName) {
        return page(list, e -> {
            StringBuilder sb = new StringBuilder("<film>");
            e.forEach((k, v) -> sb.append(Stubs.element(k, v == null ? "" : v)));
            return sb.append("</film>").toString();
        }, q, listName, "");
    }

    /** One page (page, size: 1-based, all when no size) of items, with its index and counts. */
    private static <T> String page(List<T> items, Function<T, String> writer, Map<String, String> q, String listName, String extra) {
        int size = number(q.get("size"), Math.max(items.size(), 1));
        int page = number(q.get("page"), 1);
        int pages = (items.size() + size - 1) / size;
        StringBuilder sb = new StringBuilder("<page>" + Stubs.element("status", "1") + Stubs.element("pageIndex", page)
                + Stubs.element("pageCount", pages) + Stubs.element("allFilmCount", items.size()) + extra + "<" + listName + ">");
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(items.size(), page * size); i++) {
            sb.append(writer.apply(items.get(i)));
        }
        return sb.append("</").append(listName).append("></page>").toString();
    }

    private static String film(Element f, String base) {
        return "<film>" + filmFields(f, base) + "</film>";
    }

    private static String filmFields(Element f, String base) {
        String mid = f.getAttribute("mid");
        StringBuilder sb = new StringBuilder(Stubs.element("mid", mid) + Stubs.element("filmName", f.getAttribute("filmName"))
                + Stubs.element("imgUrl", base + "/img/" + mid + ".png") + Stubs.element("imgUrlZ", base + "/img/" + mid + "_z.png")
                + Stubs.element("sourceUrl", base + "/epg/detail?mid=" + mid) + Stubs.element("contentType", "0")
                + Stubs.element("contentCount", contents(f)) + Stubs.element("contentTrueCount", online(f)));
        for (String a : new String[] { "watchFocus", "subject", "mshowtime", "mname" }) {
            sb.append(Stubs.element(a, f.getAttribute(a)));
        }
        return sb.toString();
    }

    private static String status(String status, String message) {
        return "<reply>" + Stubs.element("status", status) + Stubs.element("message", message) + "</reply>";
    }

    // ---- data

    private static List<Element> visible(Predicate<Element> p) {
        List<Element> list = new ArrayList<>();
        for (Element f : films) {
            if (f.getAttribute("of").isEmpty() && p.test(f)) {
                list.add(f);
            }
        }
        return list;
    }

    private static List<Element> members(Element series) {
        List<Element> list = new ArrayList<>();
        for (Element f : films) {
            if (f.getAttribute("of").equals(series.getAttribute("mid"))) {
                list.add(f);
            }
        }
        return list;
    }

    private static List<Element> ranked(List<Element> list) {
        list.sort(Comparator.comparing((Element f) -> Integer.parseInt(f.getAttribute("hot"))).reversed());
        return list;
    }

    private static List<Element> mids(String csv) {
        List<Element> list = new ArrayList<>();
        for (String mid : csv.split(",")) {
            if (byMid.containsKey(mid)) {
                list.add(byMid.get(mid));
            }
        }
        return list;
    }

    private static List<Map<String, String>> latestFirst(Map<String, Map<String, String>> map, Predicate<Map<String, String>> p) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> e : map.values()) {
            if (p.test(e)) {
                list.add(0, e);
            }
        }
        return list;
    }

    private static String contents(Element f) {
        return "1".equals(f.getAttribute("stype")) ? String.valueOf(members(f).size()) : attr(f, "contents", "1");
    }

    private static String online(Element f) {
        return attr(f, "online", contents(f));
    }

    private static String fee(Element f) {
        return attr(f, "fee", "0");
    }

    private static boolean matches(Element f, String attr, String value) {
        return value == null || value.isEmpty() || value.equals(f.getAttribute(attr));
    }

    private static Map<String, String> sizeOnly(Map<String, String> q) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("size", q.get("size"));
        return m;
    }

    private static String attr(Element e, String name, String def) {
        return e.getAttribute(name).isEmpty() ? def : e.getAttribute(name);
    }

    private static Element find(List<Element> list, String attr, String value) {
        for (Element e : list) {
            if (e.getAttribute(attr).equals(value)) {
                return e;
            }
        }
        return null;
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element && ((Element) nodes.item(i)).getTagName().equals(name)) {
                list.add((Element) nodes.item(i));
            }
        }
        return list;
    }

    private static int number(String s, int def) {
        return s == null || !s.matches("\\d+") || Integer.parseInt(s) == 0 ? def : Integer.parseInt(s);
    }

    /** A plain placeholder: one solid colour per image name. */
    private static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (path.hashCode() & 0x7f7f7f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    // ---- test API

    private static void test(Map<String, String> q) {
        if (q.containsKey("paid")) {
            paid = "1".equals(q.get("paid"));
        }
        if (q.containsKey("fail")) {
            failure = Integer.parseInt(q.get("fail"));
        }
        if (q.containsKey("serial")) {
            programSerial = q.get("serial");
        }
        if (q.containsKey("gift")) {
            giftCard = "1".equals(q.get("gift"));
        }
        if (q.containsKey("version")) {
            latestVersion = q.get("version");
        }
        if (q.containsKey("reset")) {
            latestVersion = "1";
            paid = false;
            giftCard = false;
            failure = 0;
            programSerial = "1";
            favourites.clear();
            resumes.clear();
            orders.clear();
        }
    }

    /** A test's own call: the user pays (orders go through and cover every film) or not. */
    public static void setPaid(boolean yes) throws IOException {
        call("paid=" + (yes ? "1" : "0"));
    }

    /** A test's own call: the user has a gift card to claim (the next claim takes it) or not. */
    public static void setGiftCard(boolean yes) throws IOException {
        call("gift=" + (yes ? "1" : "0"));
    }

    /** A test's own call: every reply is this HTTP status from now on (0: answer again). */
    public static void setFailure(int httpStatus) throws IOException {
        call("fail=" + httpStatus);
    }

    /** A test's own call: the cache notice gives this program serial. */
    public static void setProgramSerial(String serial) throws IOException {
        call("serial=" + serial);
    }

    /** A test's own call: the upgrade check offers this version (its package under /upgrade/); "1" is the app's. */
    public static void setLatestVersion(String versionCode) throws IOException {
        call("version=" + versionCode);
    }

    /** Unpaid, answering, serial "1", version "1", no favourites, history or orders. */
    public static void reset() throws IOException {
        call("reset=1");
    }

    private static void call(String query) throws IOException {
        try (InputStream in = new URL("http://127.0.0.1:" + PORT + "/test?" + query).openStream()) {
            in.readAllBytes();
        }
    }
}
