/*
 * Reads screen size and status bar height from the context's resources and converts dp to pixels.
 */
package com.tormevik.android.common.resource.util;

import android.content.Context;

/**
 * 屏幕尺寸 (px)
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The system's status bar height; 0 when the system gives none. */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the system has no such dimension, which gives 0 here.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Rounds as AppUtils does: 10 dp at density 1.5 gives (int)(15 + 0.5) = 15.
     */
    public static int dp2px(Context context, float dp) {
        return AppUtils.dp2px(context, dp);
    }
}
