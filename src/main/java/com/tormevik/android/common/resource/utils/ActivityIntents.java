/*
 * Builds an Intent that opens the app's launcher screen in a new task.
 */
package com.tormevik.android.common.resource.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 打开应用页面的Intent
 */
public class ActivityIntents {

    /**
     * 应用的启动页（清单里的LAUNCHER）
     */
    public static Intent getLaunchIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            // Falls back to ACTION_MAIN limited to this package when no launcher activity is
            // found.
            intent = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
        }
        // Needed when the intent is started from outside an activity, such as from a notification.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 任务处理提示消息（TaskNotify）的通知点击：打开应用
     */
    public static Intent getTaskNotifyIntent(Context context) {
        return getLaunchIntent(context);
    }
}
