/*
 * Stand-in for the Umeng push SDK: the handler of arriving messages; by default it posts a
 * notification message as a system notification and ignores a custom one.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    private static final String CHANNEL = "umeng_push";
    private static int notificationId;

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .build();
        manager.notify(++notificationId, notification);
    }

    /** A custom message is not shown; the app's handler takes it. */
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
