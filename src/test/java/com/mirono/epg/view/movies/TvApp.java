package com.mirono.epg.view.movies;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.mirono.epg.InitManager;
import com.mirono.epg.corelib.model.movie.MovieManager;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.download.VDownloadService;
import com.mirono.epg.view.movies.detail.MovieDetailActivity;
import com.mirono.epg.view.movies.home.HomeActivity;
import com.mirono.host.AppHost;
import com.mirono.stubs.BackendServer;
import com.mirono.stubs.Stubs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A test's app: the stand-ins as they start, the app started from its launcher (behind the licence check) up to
 * home, the remote's keys, and the screens the app opened so far.
 */
public class TvApp extends ExternalResource {
    public AppHost host;
    /** The simple names of the activities the app created, in order. */
    public final List<String> opened = new ArrayList<>();
    /** The streams the app's player opened, in order. */
    public final List<DataSource> streams = new CopyOnWriteArrayList<>();

    @Override
    protected void before() throws Exception {
        Stubs.startAll();
        BackendServer.reset();
        // a new process: nothing initialised yet (the statics outlive the test before)
        InitManager.GetInstance().setInit(false);
        BaseActivity.isInit = false;
        host = new AppHost();
        // the device's decoder: every stream opens in 0.2 s and lasts 45 minutes
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            streams.add(source);
            return new ShadowMediaPlayer.MediaInfo(45 * 60 * 1000, 200);
        });
        host.app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
                opened.add(a.getClass().getSimpleName());
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityResumed(Activity a) {
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
            }
        });
        host.behindLicenceCheck("tries");
        host.start(host.app().getPackageManager().getLaunchIntentForPackage(host.app().getPackageName()));
        assertTrue("home: " + host.visibleTexts(), at(HomeActivity.class, "电影", "我的收藏"));
        // home has started the downloads, whose start the screens are told of (the downloads left are resumed)
        assertTrue(host.pumpUntil(10000, () -> host.service(VDownloadService.class) != null));
        host.pump(100);
    }

    @Override
    protected void after() {
        host.endProcess();
        try {
            BackendServer.reset();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Remote-control keys by name (DPAD_DOWN, ENTER, BACK...). */
    public void keys(String... names) {
        for (String name : names) {
            host.key(name);
        }
    }

    /** The key pressed n times. */
    public void keys(int n, String name) {
        for (int i = 0; i < n; i++) {
            host.key(name);
        }
    }

    /** Waits until this screen is in front, with no progress or other dialog, showing these texts. */
    public boolean at(Class<? extends Activity> screen, String... texts) {
        return host.pumpUntil(10000, () -> screen.isInstance(host.foreground()) && host.frontDialog() == null
                && host.visibleTexts().containsAll(Arrays.asList(texts)));
    }

    /** Waits until a dialog shows these texts. */
    public boolean asks(String... texts) {
        return host.pumpUntil(10000, () -> host.frontDialog() != null && host.visibleTexts().containsAll(Arrays.asList(texts)));
    }

    public List<String> texts() {
        return host.visibleTexts();
    }

    /** A film's detail, opened as the film lists open it. */
    public Activity detail(String mid) {
        return host.start(new Intent(host.foreground(), MovieDetailActivity.class).putExtra("movieUrl",
                MovieManager.GetInstance().getDetailUrlFromMid(mid, "8")));
    }
}
