/*
 * Keeps at most one receiver registered. registerListener first calls destroy and then registers a
 * new receiver for the screen-on and screen-off actions, while destroy unregisters it. If destroy
 * is never called, the receiver stays registered on the stored context.
 */
package com.tormevik.android.keepalive.onepixel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells a listener when the screen turns on or off (the system sends these only to receivers
 * registered in code).
 */
public class ScreenBroadcastManager {

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();
    }

    /**
     * Used for both registering and unregistering; unregistering must use the same context that
     * registered the receiver.
     */
    private final Context context;
    private BroadcastReceiver receiver;

    public ScreenBroadcastManager(Context context) {
        this.context = context;
    }

    public void registerListener(final ScreenStateListener listener) {
        // Drops any earlier receiver, so calling registerListener again replaces the listener
        // instead of adding a second receiver that would fire twice.
        destroy();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any other action is ignored; the filter admits only these two.
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    listener.onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    listener.onScreenOff();
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(receiver, filter);
    }

    public void destroy() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Cleared so that a second destroy does nothing; unregistering a receiver that is no
            // longer registered throws IllegalArgumentException.
            receiver = null;
        }
    }
}
