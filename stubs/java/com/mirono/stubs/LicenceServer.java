package com.mirono.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

/**
 * Stand-in for the OTT licence server (not the real service), on 127.0.0.1:18083. The app asks it at
 * the URL list's ottPlateAuthUrl (+ &type=1&recordemode=1&addr=MAC) and reads the XML with CIBNParser.
 * It always refuses: resultCode "2" (disabled), no device id.
 */
public final class LicenceServer {
    public static final int PORT = 18083;

    private LicenceServer() {
    }

    static void start() throws IOException {
        HttpServer server = Stubs.http(PORT);
        server.createContext("/ottauth", ex -> Stubs.reply(ex,
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><result>" + Stubs.element("resultCode", "2")
                        + "<deviceId></deviceId></result>"));
        server.start();
    }
}
