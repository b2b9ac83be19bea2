package com.mirono.host;

import android.hardware.input.InputManagerGlobal;
import android.os.Handler;
import android.os.Looper;
import android.view.InputEvent;
import android.view.KeyEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowUiAutomation;

/**
 * A key injected into the app's own window (Instrumentation.sendKeySync, as the remote-control server sends
 * the phone's keys) goes through the window's input stage, as on a device: AppHost hands it to the front window
 * and moves the focus for an arrow key that no view takes (Robolectric hands it straight to the root view).
 */
@Implements(value = InputManagerGlobal.class, isInAndroidSdk = false, minSdk = 34)
public class ShadowInjectedKeys extends ShadowInputManagerGlobal {

    @Implementation
    protected boolean injectInputEvent(InputEvent event, int mode) {
        AppHost host = AppHost.current;
        if (!(event instanceof KeyEvent) || host == null) {
            return ShadowUiAutomation.injectInputEvent(event);
        }
        // handed on in order on the main thread, where the window takes its input
        new Handler(Looper.getMainLooper()).post(() -> host.dispatch((KeyEvent) event));
        return true;
    }
}
