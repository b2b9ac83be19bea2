package com.mirono.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.TextView;

import com.gntv.tv.common.ap.AuthManager;
import com.gntv.tv.common.ap.ProxyManager;
import com.gntv.tv.common.utils.DisplayManager;
import com.gntv.tv.common.utils.LocalManager;
import com.mirono.epg.InitManager;
import com.mirono.epg.auth.ConfigAuth;
import com.mirono.epg.corelib.model.xmpp.XmppManager;
import com.mirono.epg.corelib.model.xmpp.XmppService;
import com.mirono.epg.proxy.ConfigProxy;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.EpgFontManager;
import com.mirono.epg.vurcserver.VurcHelper;
import com.mirono.stubs.SignInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Robolectric as the app's host: it does what the system would do for the app (starts the activities and
 * services that the app asks for, keeps the main looper running in step with real time, hands remote-control
 * keys to the foreground window, hands an activity's result to the one that started it for it) and reads the
 * screen back (visible texts, screenshot).
 */
public class AppHost {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
    /** The request code of each activity started for a result; its result goes to the activity below it. */
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    /** The host of the running test or start, which takes the keys the app injects. */
    static AppHost current;

    public AppHost() {
        current = this;
        ShadowServiceStarts.take(); // an earlier test's calls
        // The device's storage is this machine's disk (Robolectric's StatFs reports an empty one by default).
        File root = new File("/");
        long block = ShadowStatFs.BLOCK_SIZE;
        ShadowStatFs.registerStats("/", (int) Math.min(Integer.MAX_VALUE, root.getTotalSpace() / block),
                (int) Math.min(Integer.MAX_VALUE, root.getFreeSpace() / block),
                (int) Math.min(Integer.MAX_VALUE, root.getUsableSpace() / block));
        // A TV box has no touch screen: its windows are not in touch mode, so a screen's requestFocus takes.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
    }

    public Application app() {
        return app;
    }

    /**
     * Tries and tests begin behind the licence check, by their own call: the app signs in with their own URL
     * list (the sign-in stand-in's list of this name), whose OTT policy "3" asks no licence server.
     */
    public void behindLicenceCheck(String list) throws IOException {
        SignInServer.set(list, "ottPlateAuthPolicy", "3");
        AuthManager.GetInstance().init(new ConfigAuth() {
            @Override
            public String getAuthUrl() {
                return SignInServer.url(list);
            }
        }, app, true);
    }

    /**
     * What the app's start-up (InitManager, InitService) does before its screens load, for screens started by
     * name: screen metrics and text sizes, the local store, the sign-in behind the licence check (sign-in
     * stand-in), the local proxy, the push connection of the user, and BaseActivity.isInit. Gives the user id.
     */
    public String signIn() throws IOException {
        DisplayManager.GetInstance().init(app);
        EpgFontManager.GetInstance().init();
        LocalManager.GetInstance().init(app);
        behindLicenceCheck("tries");
        if (!AuthManager.GetInstance().startAuth()) {
            throw new IllegalStateException("the sign-in failed");
        }
        ProxyManager.GetInstance().init(new ConfigProxy(), app);
        ProxyManager.GetInstance().startProxy();
        String uid = AuthManager.GetInstance().getUser().getUid();
        app.startService(new Intent(app, XmppService.class).putExtra("uid", uid));
        BaseActivity.isInit = true;
        InitManager.GetInstance().setInit(true);
        pump(100);
        return uid;
    }

    /** Stops the services the app started (e.g. the push connection), as the system does when the app ends. */
    public void stopServices() {
        for (ComponentName cn : new ArrayList<>(services.keySet())) {
            destroyService(cn);
        }
    }

    /** The app's process ends: its remote control, services, push listeners and start-up state go. */
    public void endProcess() {
        VurcHelper.getInsnt().stopControllerService(app, VurcHelper.DB_APP_TYPE, VurcHelper.SYSTEM_VURC_ACTION_DB);
        stopServices();
        XmppManager.getInstance().removeListener();
        InitManager.GetInstance().setInit(false);
        BaseActivity.isInit = false;
    }

    /** Starts an activity as the system would for this intent, and makes it the foreground. */
    public Activity start(Intent intent) {
        Class<? extends Activity> cls = activityClass(intent);
        ActivityController<? extends Activity> kept = singleTaskInstance(cls);
        if (kept != null) {
            return bringBack(kept, intent);
        }
        // as on a device: the one below pauses, the new one comes to the front, then the one below stops
        Activity top = foreground();
        if (top != null) {
            controllerOf(top).pause();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        stack.add(c);
        if (top != null) {
            controllerOf(top).stop();
        }
        runningTasks();
        return c.get();
    }

    /** The instance in the stack of a singleTask activity (manifest launchMode), which the system keeps; or null. */
    private ActivityController<? extends Activity> singleTaskInstance(Class<? extends Activity> cls) {
        try {
            if (app.getPackageManager().getActivityInfo(new ComponentName(app, cls), 0).launchMode
                    != ActivityInfo.LAUNCH_SINGLE_TASK) {
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get().getClass() == cls) {
                return c;
            }
        }
        return null;
    }

    /**
     * As the system does for a singleTask activity already in the stack: the activities above it finish, and it
     * gets the intent through onNewIntent (paused and resumed around it if it is in front).
     */
    private Activity bringBack(ActivityController<? extends Activity> kept, Intent intent) {
        boolean inFront = foreground() == kept.get();
        controllerOf(foreground()).pause();
        while (foreground() != kept.get()) {
            ActivityController<? extends Activity> above = stack.remove(stack.size() - 1);
            requestCodes.remove(above.get());
            above.get().finish();
            above.stop().destroy();
        }
        if (!inFront) {
            kept.restart();
        }
        kept.newIntent(intent).resume();
        runningTasks();
        return kept.get();
    }

    public Activity start(Class<? extends Activity> cls) {
        return start(new Intent(app, cls));
    }

    /** The user leaves the app (e.g. HOME): its foreground activity stops, as the system would do. */
    public void leave() {
        controllerOf(foreground()).pause().stop();
    }

    /** The user comes back to the app: its foreground activity starts again. */
    public void comeBack() {
        controllerOf(foreground()).restart().resume();
    }

    /** The configuration changes (e.g. the screen's size): the foreground activity is recreated, as the system does. */
    public void changeConfiguration() {
        controllerOf(foreground()).recreate();
    }

    /** The activity on top of the stack, or null. */
    public Activity foreground() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper for about this long in real time, following what the app starts and stops. */
    public void pump(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            follow();
            sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    /** Pumps until the condition holds or the time runs out; returns the condition. */
    public boolean pumpUntil(long millis, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            pump(50);
        }
        return true;
    }

    /** A remote-control key, down and up, to the front window (a shown dialog, else the foreground activity). */
    public void key(int keyCode) {
        dispatch(KeyEvent.ACTION_DOWN, keyCode);
        pump(100);
        dispatch(KeyEvent.ACTION_UP, keyCode);
        pump(400);
    }

    /** A remote-control key held down this long (on the app's clock), then let go. */
    public void hold(String name, long millis) {
        int keyCode = KeyEvent.keyCodeFromString("KEYCODE_" + name);
        long up = SystemClock.uptimeMillis() + millis;
        dispatch(KeyEvent.ACTION_DOWN, keyCode);
        pumpUntil(millis * 10, () -> SystemClock.uptimeMillis() >= up);
        dispatch(KeyEvent.ACTION_UP, keyCode);
        pump(300);
    }

    private void dispatch(int action, int keyCode) {
        long now = SystemClock.uptimeMillis();
        dispatch(new KeyEvent(now, now, action, keyCode, 0));
    }

    /** A key to the front window, as the window's input stage hands it on (also for keys the app injects). */
    void dispatch(KeyEvent event) {
        Dialog dialog = frontDialog();
        boolean handled = true;
        if (dialog != null) {
            handled = dialog.dispatchKeyEvent(event);
        } else if (foreground() != null) {
            handled = foreground().dispatchKeyEvent(event);
        }
        if (!handled && event.getAction() == KeyEvent.ACTION_DOWN) {
            moveFocus((dialog != null ? dialog.getWindow() : foreground().getWindow()).getDecorView(),
                    event.getKeyCode());
        }
    }

    /**
     * What the window does with an arrow key that no view takes: in touch mode the first one leaves it (focusing
     * the first view that takes focus); with nothing focused it focuses the default view; else it moves the focus
     * that way.
     */
    private static void moveFocus(View decor, int keyCode) {
        int[] keys = {KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT,
            KeyEvent.KEYCODE_DPAD_RIGHT};
        int[] directions = {View.FOCUS_UP, View.FOCUS_DOWN, View.FOCUS_LEFT, View.FOCUS_RIGHT};
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] != keyCode) {
                continue;
            }
            if (decor.isInTouchMode()) {
                try {
                    Method leave = ViewRootImpl.class.getDeclaredMethod("ensureTouchMode", boolean.class);
                    leave.setAccessible(true);
                    leave.invoke(decor.getViewRootImpl(), false);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            } else if (decor.findFocus() == null) {
                decor.restoreDefaultFocus();
            } else if (decor.findFocus().focusSearch(directions[i]) != null) {
                decor.findFocus().focusSearch(directions[i]).requestFocus(directions[i]);
            }
        }
    }

    /** A key by its name without the KEYCODE_ prefix, e.g. DPAD_DOWN, ENTER, BACK, MENU. */
    public void key(String name) {
        key(KeyEvent.keyCodeFromString("KEYCODE_" + name));
    }

    /** Sends a broadcast as another app or the system would. */
    public void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        pump(200);
    }

    /** The service the app started or bound, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Service> T service(Class<T> cls) {
        ServiceController<? extends Service> c = services.get(new ComponentName(app, cls));
        return c == null ? null : (T) c.get();
    }

    public Dialog frontDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The texts shown in the foreground activity and its dialogs, in view order. */
    public List<String> visibleTexts() {
        List<String> out = new ArrayList<>();
        if (foreground() != null) {
            collect(foreground().getWindow().getDecorView(), out);
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                collect(d.getWindow().getDecorView(), out);
            }
        }
        return out;
    }

    /** Draws the foreground activity and the dialogs above it into a PNG file. */
    public File screenshot(File file) throws Exception {
        View decor = foreground().getWindow().getDecorView();
        int w = Math.max(decor.getWidth(), 1);
        int h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                View v = d.getWindow().getDecorView();
                canvas.save();
                canvas.translate((w - v.getWidth()) / 2f, (h - v.getHeight()) / 2f);
                v.draw(canvas);
                canvas.restore();
            }
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    private void follow() {
        ShadowApplication sa = shadowOf(app);
        Intent next;
        while (sa.getNextStoppedService() != null || sa.getNextStartedService() != null) {
            // taken below, in the order the app made them
        }
        for (Object[] call : ShadowServiceStarts.take()) {
            next = (Intent) call[0];
            ComponentName cn = component(next, true);
            if (cn == null || !(Boolean) call[1]) {
                destroyService(cn);
                continue;
            }
            ServiceController<? extends Service> c = services.get(cn);
            if (c == null) {
                c = Robolectric.buildService(serviceClass(cn), next).create();
                services.put(cn, c);
            }
            c.withIntent(next).startCommand(0, 1);
        }
        for (ComponentName cn : new ArrayList<>(services.keySet())) {
            if (shadowOf(services.get(cn).get()).isStoppedBySelf()) {
                destroyService(cn);
            }
        }
        while ((next = sa.getNextStartedActivity()) != null) {
            ShadowActivity.IntentForResult forResult = foreground() == null ? null
                    : shadowOf(foreground()).peekNextStartedActivityForResult();
            if (forResult != null && forResult.intent.filterEquals(next)) {
                shadowOf(foreground()).getNextStartedActivityForResult();
            }
            if (activityClass(next) != null) {
                Activity started = start(next);
                if (forResult != null && forResult.intent.filterEquals(next) && forResult.requestCode >= 0) {
                    requestCodes.put(started, forResult.requestCode);
                }
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing() || c.get().isDestroyed()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                if (!c.get().isDestroyed()) {
                    c.pause();
                }
                Integer requestCode = requestCodes.remove(c.get());
                if (requestCode != null && i > 0) {
                    shadowOf(stack.get(i - 1).get()).callOnActivityResult(requestCode, shadowOf(c.get()).getResultCode(),
                            shadowOf(c.get()).getResultIntent());
                }
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
                if (!c.get().isDestroyed()) {
                    c.stop().destroy();
                }
            }
        }
        runningTasks();
    }

    /** The app's task as ActivityManager.getRunningTasks shows it: the foreground activity on top. */
    private void runningTasks() {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (foreground() != null) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = new ComponentName(app, foreground().getClass());
            tasks.add(task);
        }
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(tasks);
    }

    private void destroyService(ComponentName cn) {
        ServiceController<? extends Service> c = cn == null ? null : services.remove(cn);
        if (c != null) {
            c.destroy();
        }
    }

    private ActivityController<? extends Activity> controllerOf(Activity a) {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() == a) {
                return c;
            }
        }
        throw new IllegalStateException("not hosted: " + a);
    }

    private ComponentName component(Intent intent, boolean service) {
        if (intent.getComponent() != null) {
            return intent.getComponent();
        }
        ResolveInfo ri = service ? app.getPackageManager().resolveService(intent, 0)
                : app.getPackageManager().resolveActivity(intent, 0);
        if (ri == null) {
            return null;
        }
        String name = service ? ri.serviceInfo.name : ri.activityInfo.name;
        return new ComponentName(app.getPackageName(), name);
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        ComponentName cn = component(intent, false);
        try {
            return cn == null ? null : (Class<? extends Activity>) Class.forName(cn.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Service> serviceClass(ComponentName cn) {
        try {
            return (Class<? extends Service>) Class.forName(cn.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
