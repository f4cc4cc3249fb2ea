/*
 * Keeps one long token in private shared preferences and creates it from the clock on the first
 * read.
 */
package com.tormevik.android.bumblebee.app.auth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * GPS上传用的令牌：第一次取用时生成（当时的毫秒时间），之后保持不变
 */
public class TokenManager {

    private static final String PREFS_NAME = "TokenManager";
    private static final String KEY_TOKEN = "token";

    public static synchronized long getToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long token = prefs.getLong(KEY_TOKEN, 0);
        // 0 serves as the absent marker. synchronized keeps two first callers in this process from
        // creating different tokens. apply writes asynchronously, but the new value is returned at
        // once.
        if (token == 0) {
            token = System.currentTimeMillis();
            prefs.edit().putLong(KEY_TOKEN, token).apply();
        }
        return token;
    }
}
