/*
 * Starts services now or after a delay through AlarmManager. It also stops the GPS timer service
 * AlarmClockService together with any alarm still waiting to start it. Delayed starts and
 * cancellation build their PendingIntent the same way, so a cancel matches an alarm set for an
 * equal intent.
 */
package com.tormevik.android.bumblebee.app.services;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 启动、延时启动与停止后台服务（GPS定时服务AlarmClockService）
 */
public class DelayedServiceStarter {

    /**
     * 稍后重新启动GPS定时服务
     */
    public static void schedule(Context context) {
        AlarmClockService.startWithDelay(context);
    }

    /**
     * 用AlarmManager在delayMillis毫秒后启动服务；同一服务只保留最后一次的闹钟
     */
    public static void startDelayed(Context context, Intent intent, long delayMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP counts from boot, so the delay is unaffected by wall-clock
        // changes, and the alarm wakes the device when it fires.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis,
                getPendingIntent(context, intent));
    }

    public static void startNow(Context context, Intent intent) {
        context.startService(intent);
    }

    /**
     * 停止GPS定时服务，并取消它的延时启动
     */
    public static void stopService(Context context) {
        Intent intent = new Intent(context, AlarmClockService.class);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancels first, so a waiting alarm cannot start the service again right after it is
        // stopped.
        alarmManager.cancel(getPendingIntent(context, intent));
        context.stopService(intent);
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    private static PendingIntent getPendingIntent(Context context, Intent intent) {
        // PendingIntents compare intents without their extras. With the fixed request code 0, the
        // same component gives one shared PendingIntent, and FLAG_UPDATE_CURRENT gives it the
        // newest extras.
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
