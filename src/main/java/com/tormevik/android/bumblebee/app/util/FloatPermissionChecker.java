/*
 * Checks the permission to draw over other apps, and opens the system usage access settings
 * screen.
 */
package com.tormevik.android.bumblebee.app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗权限：是否可显示悬浮窗，以及打开系统的“使用情况访问”设置
 */
public class FloatPermissionChecker {

    /** Android 6起需用户在系统设置里允许显示在其他应用上层 */
    public static boolean hasPermission(Context context) {
        // Below Android 6 the permission is granted at install, so the check passes without
        // asking.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void openUseSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // NEW_TASK lets a context that is not an activity start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
