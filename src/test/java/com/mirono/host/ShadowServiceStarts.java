package com.mirono.host;

import android.content.ComponentName;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Keeps the intents of startService apart from those of bindService (Robolectric lists both as started),
 * so that AppHost runs onStartCommand only for services the app started, and keeps the order of the app's
 * starts and stops (a service started then stopped ends stopped).
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowServiceStarts extends ShadowContextImpl {
    /** The app's startService (true) and stopService (false) calls, in the order it made them. */
    private static final List<Object[]> calls = new ArrayList<>();

    @Override
    @Implementation
    protected ComponentName startService(Intent service) {
        synchronized (calls) {
            calls.add(new Object[] {service, true});
        }
        return super.startService(service);
    }

    @Override
    @Implementation
    protected boolean stopService(Intent name) {
        synchronized (calls) {
            calls.add(new Object[] {name, false});
        }
        return super.stopService(name);
    }

    /** The calls made since the last time, in order: {Intent, Boolean start}. */
    static List<Object[]> take() {
        synchronized (calls) {
            List<Object[]> taken = new ArrayList<>(calls);
            calls.clear();
            return taken;
        }
    }
}
