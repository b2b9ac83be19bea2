package com.mirono.epg.vurcserver;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Hands the phone's keys and touches, in order and off the main thread, to the app's own window in front
 * (the activity last resumed): a key code as a press (down and up) injected as a remote's key, a Point or
 * MultiPoint as a touch at screen pixels. Windows of other apps are out of reach (that takes the system's INJECT_EVENTS).
 */
public class SendKeyEventThread extends Thread {

	private static final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<Object>();
	private static SendKeyEventThread thread;
	private static Activity frontActivity;

	private static final Application.ActivityLifecycleCallbacks watcher = new Application.ActivityLifecycleCallbacks() {
		public void onActivityResumed(Activity activity) {
			frontActivity = activity;
		}

		public void onActivityPaused(Activity activity) {
			if (frontActivity == activity) {
				frontActivity = null;
			}
		}

		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		public void onActivityStarted(Activity activity) {
		}

		public void onActivityStopped(Activity activity) {
		}

		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		public void onActivityDestroyed(Activity activity) {
		}
	};

	private long downTime;

	public static synchronized void startQueue() {
		if (thread == null) {
			thread = new SendKeyEventThread();
			thread.start();
		}
	}

	public static synchronized void stopQueue() {
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
		queue.clear();
	}

	/** Follows the app's activities from now on. */
	public static void watch(Application app) {
		app.unregisterActivityLifecycleCallbacks(watcher);
		app.registerActivityLifecycleCallbacks(watcher);
	}

	/** The app's own window in front, or null. */
	public static Activity getFrontActivity() {
		return frontActivity;
	}

	/** A key code, a Point or a MultiPoint. */
	public static void offerKeycode(Object event) {
		queue.offer(event);
	}

	@Override
	public void run() {
		try {
			while (!isInterrupted()) {
				send(queue.take());
			}
		} catch (InterruptedException e) {
			// stopQueue
		}
	}

	private void send(Object event) {
		Activity activity = frontActivity;
		if (activity == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (event instanceof Integer) {
			// injected as the remote's keys come: through the window's input stage, which moves the focus
			new Instrumentation().sendKeyDownUpSync((Integer) event);
		} else if (event instanceof Point) {
			Point p = (Point) event;
			post(activity, MotionEvent.obtain(downTime(p.isPointDown, now), now,
					action(p.isPointDown, p.isPointUp), p.x, p.y, 0));
		} else if (event instanceof MultiPoint) {
			MultiPoint m = (MultiPoint) event;
			MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(),
					new MotionEvent.PointerProperties() };
			MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
			props[0].id = 0;
			props[1].id = 1;
			coords[0].x = m.x0;
			coords[0].y = m.y0;
			coords[1].x = m.x1;
			coords[1].y = m.y1;
			post(activity, MotionEvent.obtain(downTime(m.isPointDown, now), now, action(m.isPointDown, m.isPointUp),
					2, props, coords, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
		}
	}

	private long downTime(boolean isDown, long now) {
		if (isDown) {
			downTime = now;
		}
		return downTime;
	}

	private static int action(boolean isDown, boolean isUp) {
		return isDown ? MotionEvent.ACTION_DOWN : isUp ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
	}

	private static void post(final Activity activity, final MotionEvent event) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.dispatchTouchEvent(event);
			}
		});
	}
}
