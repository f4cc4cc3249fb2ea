package com.tormevik.android.bumblebee.app.view;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtils {

    /** dp to pixels on this device's density. */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
