/*
 * Passes a forced-logout error code from push handling to the UI through private
 * SharedPreferences. show stores the latest code, replacing any earlier one, and getConflictInfo
 * reads it and removes it.
 */
package com.tormevik.android.bumblebee.app.push.util;

import android.content.Context;

/**
 * 账号在别处登录等强制登出的通知：收到时记下错误码，应用回到前台时取出一次并打开登出提示页
 */
public class LoginConflictNotifier {

    private static final String PREFS_NAME = "LoginConflictNotifier";
    private static final String KEY_CODE = "ConflictCode";

    public static void show(Context context, String errorCode) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_CODE, errorCode).commit();
    }

    /** The recorded error code, or null; reading it clears it, so it is shown once. */
    public static String getConflictInfo(Context context) {
        String code = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_CODE, null);
        if (code != null) {
            // Removed with commit before returning, so a second call returns null until show runs
            // again.
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().remove(KEY_CODE).commit();
        }
        return code;
    }
}
