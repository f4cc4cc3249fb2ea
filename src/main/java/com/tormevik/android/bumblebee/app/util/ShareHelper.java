/*
 * Keeps two invite links in private SharedPreferences, the one from the server and a default one.
 * clearInviteUrl drops both in a single edit.
 */
package com.tormevik.android.bumblebee.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 邀请注册的链接：服务端给的，取不到时用按本人 personId 拼成的默认链接
 */
public class ShareHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ShareHelper", Context.MODE_PRIVATE);
    }

    public static void saveInviteUrl(Context context, String url) {
        // apply writes the file in the background, but the value can be read from this process at
        // once.
        prefs(context).edit().putString("inviteUrl", url).apply();
    }

    public static void saveDefaultInviteUrl(Context context, String url) {
        prefs(context).edit().putString("defaultInviteUrl", url).apply();
    }

    public static void clearInviteUrl(Context context) {
        prefs(context).edit().remove("inviteUrl").remove("defaultInviteUrl").apply();
    }
}
