package com.mirono.host;

import android.app.ActivityManager;
import android.os.Process;

import java.util.Collections;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * The app's process, as the system lists it: unless a test set the list, the running processes are
 * the app's own one, named after its package (as on a device; Robolectric lists none).
 */
@Implements(ActivityManager.class)
public class ShadowAppProcess extends ShadowActivityManager {

    @Override
    @Implementation
    protected List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
        List<ActivityManager.RunningAppProcessInfo> set = super.getRunningAppProcesses();
        if (set != null) {
            return set;
        }
        String name = RuntimeEnvironment.getApplication().getPackageName();
        return Collections.singletonList(new ActivityManager.RunningAppProcessInfo(name, Process.myPid(), null));
    }
}
