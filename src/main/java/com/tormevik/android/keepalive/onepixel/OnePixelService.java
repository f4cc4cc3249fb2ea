/*
 * Started service that watches screen state through ScreenBroadcastManager. When the screen turns
 * off, it opens OnePixelActivity. When the screen turns on, it tells that activity over
 * LocalBroadcastManager to finish and then sends ACTION_SCREEN_ON_BROADCAST to receivers in this
 * app's package. The manager is created once, in init on the first start command, and destroyed in
 * onDestroy.
 */
package com.tormevik.android.keepalive.onepixel;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import static com.tormevik.android.keepalive.onepixel.OnePixelActivity.ACTION_FINISH_ONE_PIXEL_ACTIVITY;
import static com.tormevik.android.keepalive.util.KeepAliveUtil.ACTION_SCREEN_ON_BROADCAST;

public class OnePixelService extends Service {

    private static final String TAG = OnePixelService.class.getSimpleName();

    /**
     * Null until the first onStartCommand, and it also serves as the flag that keeps init from
     * registering a second listener.
     */
    private ScreenBroadcastManager screenBroadcastManager;

    public static void startService(Context context) {
        Intent intent = new Intent(context, OnePixelService.class);
        context.startService(intent);
    }

    public static void stopService(Context context) {
        Intent intent = new Intent(context, OnePixelService.class);
        context.stopService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service is driven only through startService and
        // stopService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        init();
        //返回START_REDELIVER_INTENT，服务被系统杀死后会被重启并重新传递最后的Intent
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager can still be null if the service is destroyed before any start command has
        // run init.
        if (screenBroadcastManager != null) {
            screenBroadcastManager.destroy();
        }
    }

    private void init() {
        // onStartCommand runs on every startService call, so later calls return here and keep the
        // single existing listener.
        if (screenBroadcastManager != null) {
            return;
        }
        //注册监听屏幕点亮的广播接收器
        screenBroadcastManager = new ScreenBroadcastManager(this);
        screenBroadcastManager.registerListener(new ScreenBroadcastManager.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                Log.d(TAG, "onScreenOn");

                //通知一像素画面销毁自己
                finishOnePixel();

                //发送广播给receiver以处理屏幕点亮回调
                Intent intent = new Intent(ACTION_SCREEN_ON_BROADCAST).setPackage(getPackageName());
                sendBroadcast(intent);
            }

            @Override
            public void onScreenOff() {
                Log.d(TAG, "onScreenOff");
                //启动1像素画面
                goToOnePixel();
            }
        });
    }

    /**
     * 启动1像素Activity
     */
    private void goToOnePixel() {
        OnePixelActivity.startActivity(this);
    }

    /**
     * 发送广播给1像素Activity，通知其销毁自己
     */
    private void finishOnePixel() {
        Intent intent = new Intent(ACTION_FINISH_ONE_PIXEL_ACTIVITY);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
