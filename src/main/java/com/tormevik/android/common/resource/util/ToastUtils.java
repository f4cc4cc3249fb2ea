/*
 * Shows the text in a short Toast over the activity.
 */
package com.tormevik.android.common.resource.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * 短提示
 */
public class ToastUtils {

    public static void show(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
