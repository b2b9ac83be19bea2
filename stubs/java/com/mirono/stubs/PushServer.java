package com.mirono.stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the push (XMPP) server (not the real service), on 127.0.0.1:18084: one line per
 * message, UTF-8.
 * <pre>
 * the app:  LOGIN uid                    the server: OK
 * the server to the app: MSG function k=v&amp;k=v   (keys and values URL-encoded)
 * a test:   SEND uid function k=v&amp;k=v   the server: SENT n   (n = connections of uid reached)
 * </pre>
 * It sends nothing by itself: FreeCardNotification and PaymentNotification go out only when a test's
 * own send(...) asks.
 */
public final class PushServer {
    public static final int PORT = 18084;
    private static final Map<String, List<PrintWriter>> sessions = new HashMap<>();

    private PushServer() {
    }

    static void start() throws IOException {
        ServerSocket server = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    daemon(() -> serve(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stub-push");
        t.setDaemon(true);
        t.start();
    }

    private static void serve(Socket s) {
        String uid = null;
        PrintWriter out = null;
        try (Socket socket = s;
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
            for (String line; (line = in.readLine()) != null;) {
                String[] p = line.split(" ", 4);
                if ("LOGIN".equals(p[0]) && p.length > 1 && uid == null) {
                    uid = p[1];
                    synchronized (sessions) {
                        sessions.computeIfAbsent(uid, k -> new ArrayList<>()).add(out);
                    }
                    out.println("OK");
                } else if ("SEND".equals(p[0]) && p.length > 2) {
                    out.println("SENT " + deliver(p[1], "MSG " + p[2] + " " + (p.length > 3 ? p[3] : "")));
                } else {
                    out.println("ERROR");
                }
            }
        } catch (IOException e) {
            // the connection ended
        } finally {
            synchronized (sessions) {
                if (uid != null) {
                    sessions.get(uid).remove(out);
                }
            }
        }
    }

    private static int deliver(String uid, String line) {
        synchronized (sessions) {
            List<PrintWriter> list = sessions.getOrDefault(uid, new ArrayList<>());
            for (PrintWriter w : list) {
                w.println(line);
            }
            return list.size();
        }
    }

    /** A test's own push: sends function with params to the app signed in as uid; gives how many connections got it. */
    public static int send(String uid, String function, Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        try (Socket s = new Socket(InetAddress.getLoopbackAddress(), PORT);
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true);
            out.println("SEND " + uid + " " + function + " " + sb);
            String reply = in.readLine();
            return reply != null && reply.startsWith("SENT ") ? Integer.parseInt(reply.substring(5)) : 0;
        }
    }
}
