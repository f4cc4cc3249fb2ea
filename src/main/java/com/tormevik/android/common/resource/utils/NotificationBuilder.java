/*
 * Builds a Notification with build() on API 16 and up and with getNotification() below that.
 */
package com.tormevik.android.common.resource.utils;

import android.app.Notification;
import android.os.Build;

/**
 * Notification.Builder生成通知（API 16前为getNotification）
 */
public class NotificationBuilder {

    public static Notification build(Notification.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return builder.build();
        }
        return builder.getNotification();
    }
}
