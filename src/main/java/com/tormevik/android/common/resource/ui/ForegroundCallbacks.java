/*
 * Follows activity lifecycle callbacks to keep a foreground flag, the last resumed activity and
 * when the app last went to the background. A resume while in the background flips the flag on and
 * calls each listener's onBecameForeground; the stop of the top activity flips it off and calls
 * onBecameBackground. Listeners therefore hear only the changes, not every resume or stop.
 */
package com.tormevik.android.common.resource.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells whether the app is in the foreground (some activity resumed) and calls its listeners when
 * that changes. Installed once by the Application through init.
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * Null until init runs; get() returns it as is.
     */
    private static ForegroundCallbacks instance;

    /**
     * Copy-on-write, so a listener may add or remove listeners while being called without breaking
     * the loop.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    private boolean foreground;
    /**
     * Set at construction, so before any resume the background time counts from when the object
     * was made.
     */
    private long backgroundSince = SystemClock.elapsedRealtime();
    private Activity topActivity;

    /**
     * Registers once; later calls return the same instance and ignore the application passed in.
     */
    public static synchronized ForegroundCallbacks init(Application application) {
        if (instance == null) {
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * Calls init, so this works before the Application has installed the callbacks.
     */
    public static ForegroundCallbacks get(Context context) {
        return init((Application) context.getApplicationContext());
    }

    public static ForegroundCallbacks get() {
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public boolean isForeground() {
        return foreground;
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    /** Time since the app went to the background; 0 while it is in the foreground. */
    public long getBackgroundDurationMillis() {
        // 0 while in the foreground; e.g. 5000 when the app has been in the background for five
        // seconds.
        return foreground ? 0 : SystemClock.elapsedRealtime() - backgroundSince;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Recorded on every resume, while listeners are called only when the flag goes from false
        // to true.
        topActivity = activity;
        if (!foreground) {
            foreground = true;
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When activity A opens B, B resumes before A stops, so topActivity is B and A's stop
        // leaves the app in the foreground.
        if (foreground && activity == topActivity) {
            foreground = false;
            backgroundSince = SystemClock.elapsedRealtime();
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared so getTopActivity does not return a destroyed activity; another activity's
        // destruction leaves it unchanged.
        if (activity == topActivity) {
            topActivity = null;
        }
    }
}
