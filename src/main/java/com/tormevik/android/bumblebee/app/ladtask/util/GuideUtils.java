/*
 * Keeps one flag in private SharedPreferences. isGuideShown reads it and is false until it is set.
 * setGuideShown stores true asynchronously through apply, and this class has no way to reset it.
 */
package com.tormevik.android.bumblebee.app.ladtask.util;

import android.content.Context;

/**
 * 执行任务页面的操作引导：关闭一次后不再显示
 */
public class GuideUtils {

    private static final String PREFS = "GuideUtils", KEY_SHOWN = "executeTaskGuideShown";

    public static boolean isGuideShown(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SHOWN, false);
    }

    public static void setGuideShown(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_SHOWN, true).apply();
    }
}
