package com.mirono.host;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import com.mirono.stubs.LogUploadServer;
import com.mirono.stubs.Stubs;

import java.io.File;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

/**
 * The start: runs the app under Robolectric as its host.
 * <pre>
 * Start [activity] [--keys K1,K2,...] [--stay SECONDS] [--broadcast ACTION[,key=value...]] [--app logsdk] [--signin 1]
 * </pre>
 * --app logsdk runs the log SDK's demo app (LogSdkRunner) instead of the launcher, with the log-upload
 * stand-in; the demo gives the SDK no upload host, so the JVM's HTTP proxy setting points its default host at
 * the stand-in.
 * activity: a class name, relative to com.mirono.epg when it starts with a dot-free package part
 * (e.g. vurcserver.HomeActivity), or an intent action; by default the manifest's launcher.
 * --broadcast: sent after the start, as another app or the system would; extras are strings, or typed
 * as key:int=4124, key:boolean=true.
 * Keys are KeyEvent names without KEYCODE_ (DPAD_DOWN, ENTER, BACK, MENU), KEY:MILLIS (held that long), or
 * wait:MILLIS.
 * The stand-in servers (com.mirono.stubs.Stubs) start first. The licence check is in force: the sign-in
 * stand-in's list asks the licence stand-in, which refuses. --signin 1 begins behind it
 * (AppHost.behindLicenceCheck) before the launcher starts, and for a screen opened by name also does the
 * app's start-up first (AppHost.signIn).
 * Prints the foreground activity, its visible texts and writes target/start.png. Once the app ends its
 * process, the start prints that and ends, whatever keys or stay are left.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class Start {

    public static void main(String[] args) throws Exception {
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            if (a.startsWith("--") && i + 1 < args.length) {
                System.setProperty("start." + a.substring(2), args[++i]);
            } else {
                System.setProperty("start.activity", a);
            }
        }
        Result r = new JUnitCore().run(Request.runner(logsdk() ? new LogSdkRunner(Start.class)
                : new RobolectricTestRunner(Start.class)));
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    private static boolean logsdk() {
        return "logsdk".equals(System.getProperty("start.app"));
    }

    @Test
    public void run() throws Exception {
        Stubs.startAll();
        if (logsdk()) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(LogUploadServer.PORT));
        }
        AppHost host = new AppHost();
        // the device's decoder: each stream (films and live channels) opens in 0.3 s and lasts 45 minutes
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(45 * 60 * 1000, 300));
        if (!System.getProperty("start.signin", "").isEmpty()) {
            if (System.getProperty("start.activity", "").isEmpty()) {
                host.behindLicenceCheck("tries");
            } else {
                System.out.println("signed in as " + host.signIn());
            }
        }
        host.start(launchIntent(host, System.getProperty("start.activity", "")));
        host.pump(3000);
        String broadcast = System.getProperty("start.broadcast", "");
        if (!broadcast.isEmpty()) {
            String[] parts = broadcast.split(",");
            Intent intent = new Intent(parts[0]);
            for (int i = 1; i < parts.length; i++) {
                String[] kv = parts[i].split("=", 2);
                String value = kv.length > 1 ? kv[1] : "";
                if (kv[0].endsWith(":int")) {
                    intent.putExtra(kv[0].substring(0, kv[0].length() - 4), Integer.parseInt(value));
                } else if (kv[0].endsWith(":boolean")) {
                    intent.putExtra(kv[0].substring(0, kv[0].length() - 8), Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(kv[0], value);
                }
            }
            host.broadcast(intent);
            host.pump(2000);
        }
        String keys = System.getProperty("start.keys", "");
        for (String k : keys.split(",")) {
            k = k.trim();
            if (ended()) {
                break; // nothing of the app runs on once it has ended its process
            } else if (k.startsWith("wait:")) {
                host.pump(Long.parseLong(k.substring(5)));
            } else if (k.contains(":")) {
                host.hold(k.substring(0, k.indexOf(':')), Long.parseLong(k.substring(k.indexOf(':') + 1)));
                System.out.println("key " + k + " -> " + name(host.foreground()));
            } else if (!k.isEmpty()) {
                host.key(k);
                System.out.println("key " + k + " -> " + name(host.foreground()));
            }
        }
        host.pump(1000);
        report(host);
        long stay = Long.parseLong(System.getProperty("start.stay", "0"));
        if (stay > 0 && !ended()) {
            System.out.println("staying up for " + stay + " s");
            host.pumpUntil(stay * 1000, Start::ended);
            report(host);
        }
    }

    /** Whether the app has ended its process (Process.killProcess); the start ends with it. */
    private static boolean ended() {
        return ShadowProcess.wasKilled(Process.myPid());
    }

    private static void report(AppHost host) throws Exception {
        Activity top = host.foreground();
        System.out.println("foreground: " + name(top));
        System.out.println("texts: " + host.visibleTexts());
        if (ended()) {
            System.out.println("the app ended its process");
        }
        if (top != null) {
            System.out.println("screenshot: " + host.screenshot(new File("target/start.png")));
        }
    }

    private static String name(Activity a) {
        return a == null ? "none" : a.getClass().getName();
    }

    private static Intent launchIntent(AppHost host, String what) throws Exception {
        String pkg = host.app().getPackageName();
        if (what.isEmpty()) {
            Intent i = host.app().getPackageManager().getLaunchIntentForPackage(pkg);
            if (i == null) {
                throw new IllegalStateException("the manifest names no launcher; name an activity");
            }
            return i;
        }
        for (String name : new String[] {what, pkg + "." + what}) {
            try {
                Class.forName(name);
                return new Intent().setClassName(pkg, name);
            } catch (ClassNotFoundException e) {
                // not a class: try the next form, then an action
            }
        }
        return new Intent(what);
    }
}
