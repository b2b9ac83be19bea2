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
 * so that AppHost runs onStartCommand only for services the app started.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowServiceStarts extends ShadowContextImpl {
    private static final List<Intent> started = new ArrayList<>();

    @Override
    @Implementation
    protected ComponentName startService(Intent service) {
        synchronized (started) {
            started.add(service);
        }
        return super.startService(service);
    }

    /** Whether the app started (not only bound) the service with this intent; each start counts once. */
    static boolean takeStart(Intent service) {
        synchronized (started) {
            for (int i = 0; i < started.size(); i++) {
                if (started.get(i) == service) {
                    started.remove(i);
                    return true;
                }
            }
            return false;
        }
    }
}
