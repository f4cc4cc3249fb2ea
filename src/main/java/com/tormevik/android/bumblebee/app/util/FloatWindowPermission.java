/*
 * Opens the system overlay permission screen for this app.
 */
package com.tormevik.android.bumblebee.app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 悬浮窗权限：打开系统中本应用的“显示在其他应用的上层”设置
 */
public class FloatWindowPermission {

    public static void openPermissionSettings(Activity activity) {
        // The package: URI points the settings screen straight at this app's entry instead of the
        // list of all apps.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
