/*
 * Base for the library's services: it logs each lifecycle callback with the concrete class name
 * and keeps a flag that subclasses can read to tell whether onDestroy has run.
 */
package com.tormevik.android.common.resource.service;

import android.app.Service;
import android.content.Intent;
import android.util.Log;

public abstract class CommonService extends Service {
    private static final String TAG = CommonService.class.getSimpleName();
    /**
     * Set to this in onCreate so that anonymous inner classes in subclasses can use the service as
     * a Context; it is null before onCreate.
     */
    protected Service service;
    private String className = getClass().getSimpleName();
    protected boolean isDestroy;

    @Override
    public void onCreate() {
        super.onCreate();
        service = this;
        isDestroy = false;
        Log.d(TAG, "onCreate: " + className);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand: " + className);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: " + className);
        isDestroy = true;
        super.onDestroy();
    }
}
