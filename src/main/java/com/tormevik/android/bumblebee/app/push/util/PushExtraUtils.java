/*
 * Keeps one push extra, the latest new-order push, as Gson JSON in private SharedPreferences, so
 * the reminder service and other screens can read it after the push handler has returned. A new
 * save overwrites the previous one, and clear and initExtras both drop it.
 */
package com.tormevik.android.bumblebee.app.push.util;

import android.content.Context;

import com.google.gson.Gson;
import com.tormevik.android.bumblebee.app.bean.message.MessageExtra;

/**
 * 最近一条需要提醒的推送（新订单）：提醒结束或被处理后清除
 */
public class PushExtraUtils {

    private static final String PREFS_NAME = "PushExtraUtils";
    private static final String KEY_EXTRA = "MessageExtra";

    public static void save(Context context, MessageExtra extra) {
        // commit writes synchronously, so a get right after this call already sees the new extra.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_EXTRA, new Gson().toJson(extra)).commit();
    }

    /** The stored extra, or null. */
    public static MessageExtra get(Context context) {
        String json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_EXTRA, null);
        return json == null ? null : new Gson().fromJson(json, MessageExtra.class);
    }

    public static void clear(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().remove(KEY_EXTRA).commit();
    }

    /** 新任务提醒页已打开：清除保存的推送，首页和回到前台时不再打开提醒页 */
    public static void initExtras(Context context) {
        clear(context);
    }
}
