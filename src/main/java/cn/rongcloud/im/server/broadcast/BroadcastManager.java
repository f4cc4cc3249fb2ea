/*
 * Thin wrapper that sends intents through LocalBroadcastManager, so they reach only receivers
 * registered in this process. obtain builds a new wrapper on each call, but getInstance hands
 * every wrapper the same shared manager.
 */
package cn.rongcloud.im.server.broadcast;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 应用内广播
 */
public class BroadcastManager {

    private final LocalBroadcastManager localBroadcastManager;

    private BroadcastManager(Context context) {
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
    }

    public static BroadcastManager obtain(Context context) {
        return new BroadcastManager(context);
    }

    public void sendBroadcast(String action) {
        sendBroadcast(new Intent(action));
    }

    public void sendBroadcast(Intent intent) {
        localBroadcastManager.sendBroadcast(intent);
    }
}
