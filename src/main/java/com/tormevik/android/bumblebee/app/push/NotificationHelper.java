/*
 * Builds and posts the app's notifications on one shared channel. createBuilder prepares a builder
 * with the launcher icon and, from Android 8, registers the channel first. show uses that builder
 * for push messages, adding a click broadcast and a new id each time. The single instance holds
 * the id counter, so ids keep growing for the life of the process.
 */
package com.tormevik.android.bumblebee.app.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.message.PushMessageData;
import com.tormevik.android.common.resource.utils.NotificationBuilder;

/**
 * 应用的通知：前台服务的常驻通知与推送消息通知
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "bumblebee";
    /** 点击推送通知时发出的广播，由PushMsgReceiver处理 */
    public static final String ACTION_NOTIFICATION_CLICK = "action.com.tormevik.android.bumblebee.app.push.msgNotificationClickReceiver";

    private static final NotificationHelper instance = new NotificationHelper();

    /**
     * Starts at 0 and is incremented before use, so the first notification gets id 1. It is not
     * persisted, so ids start again at 1 after a process restart.
     */
    private int notificationId;

    public static NotificationHelper getInstance() {
        return instance;
    }

    /**
     * 带应用图标的通知Builder（Android 8起用应用的通知渠道）
     */
    public static Notification.Builder createBuilder(Context context) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Runs on every build; creating a channel whose id already exists only updates its
            // name, so repeating it is cheap. The user sees the app's label as the channel name.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setSmallIcon(R.drawable.ic_launcher);
    }

    /**
     * 显示一条推送消息；点击时把消息（"OBJECT"）广播给PushMsgReceiver
     */
    public void show(Context context, String ticker, String title, String text, boolean vibrate, boolean sound,
                     PushMessageData data) {
        Intent clickIntent = new Intent(ACTION_NOTIFICATION_CLICK);
        // setPackage limits the click broadcast to this app's receivers.
        clickIntent.setPackage(context.getPackageName());
        clickIntent.putExtra("OBJECT", data);
        int id = ++notificationId;
        // Using the new id as the request code keeps each PendingIntent distinct. With one shared
        // code, FLAG_UPDATE_CURRENT would overwrite the extras of earlier notifications with the
        // latest message.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The vibrate and sound flags are OR-ed together; with both false, defaults is 0.
        int defaults = (vibrate ? Notification.DEFAULT_VIBRATE : 0) | (sound ? Notification.DEFAULT_SOUND : 0);
        Notification notification = NotificationBuilder.build(createBuilder(context)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(text)
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, notification);
    }
}
