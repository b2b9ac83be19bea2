package com.mirono.host;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The host's clock: as on a device, SystemClock.sleep blocks the calling thread for that long (Robolectric's
 * own clock would return at once and move the app's time on, so a thread that sleeps in a loop never waits).
 * Named in robolectric.properties, for every test and the start.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class HostSystemClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        AppHost.sleep(millis);
    }

    @Resetter
    public static synchronized void reset() {
        ShadowPausedSystemClock.reset();
    }
}
