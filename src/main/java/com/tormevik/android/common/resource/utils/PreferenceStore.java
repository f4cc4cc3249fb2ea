/*
 * Writes one string under key into the private preferences file named fileName; apply commits in
 * memory at once and writes to disk in the background.
 */
package com.tormevik.android.common.resource.utils;

import android.content.Context;

/**
 * 按文件名写入SharedPreferences
 */
public class PreferenceStore {

    public static void putString(Context context, String fileName, String key, String value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
