/*
 * Activity that shrinks its window to a single pixel in the top-left corner and stays open until a
 * local broadcast with ACTION_FINISH_ONE_PIXEL_ACTIVITY arrives. onCreate resizes the window and
 * then registers the finish receiver with LocalBroadcastManager, and onDestroy unregisters it, so
 * the receiver lives exactly as long as the activity.
 */
package com.tormevik.android.keepalive.onepixel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class OnePixelActivity extends Activity {

    public static final String ACTION_FINISH_ONE_PIXEL_ACTIVITY = "ACTION_FINISH_ONE_PIXEL_ACTIVITY";

    private static final String TAG = OnePixelActivity.class.getSimpleName();

    /**
     * It is registered only for the finish action, so any intent it receives closes this activity.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, OnePixelActivity.class);
        // NEW_TASK is required when the caller is not an Activity, such as a Service, because
        // there is no existing task to launch into.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate");

        //将Activity画面切换为1像素
        drawOnePixel();

        //注册广播接收器以处理结束一像素画面通知
        registerFinishReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "onDestroy");

        //注销广播接收器
        unregisterFinishReceiver();
    }

    private void drawOnePixel() {
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // A width and height of 1 at x and y 0, together with the START|TOP gravity, place the
        // one-pixel window at the top-left corner.
        layoutParams.width = 1;
        layoutParams.height = 1;
        layoutParams.x = 0;
        layoutParams.y = 0;
        window.setAttributes(layoutParams);
    }

    private void registerFinishReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_FINISH_ONE_PIXEL_ACTIVITY);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    private void unregisterFinishReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
}
