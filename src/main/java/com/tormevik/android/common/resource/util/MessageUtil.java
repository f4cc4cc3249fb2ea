/*
 * Shows a short Toast from a string resource id or from plain text; the two showMessage overloads
 * forward to showResource and showText.
 */
package com.tormevik.android.common.resource.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 以Toast显示提示信息
 */
public class MessageUtil {

    /**
     * An int is read as a string resource id, so a plain number shows that resource's text, not
     * the digits.
     */
    public static void showMessage(Context context, int messageResId) {
        showResource(context, messageResId);
    }

    public static void showMessage(Context context, String message) {
        showText(context, message);
    }

    public static void showResource(Context context, int messageResId) {
        Toast.makeText(context, messageResId, Toast.LENGTH_SHORT).show();
    }

    public static void showText(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
