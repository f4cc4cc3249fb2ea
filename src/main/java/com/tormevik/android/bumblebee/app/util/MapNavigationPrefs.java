/*
 * Stores one navigation preference object as Gson JSON in private SharedPreferences.
 * getPreferenceInfo wraps load so callers never get null.
 */
package com.tormevik.android.bumblebee.app.util;

import android.content.Context;

import com.google.gson.Gson;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.MapNavigationPrefenceInfo;

/**
 * 导航偏好设置的保存与读取
 */
public class MapNavigationPrefs {
    private static final String NAME = "MapNavigationPrefs";
    private static final String KEY_INFO = "preference_info";

    public static void save(Context context, MapNavigationPrefenceInfo info) {
        // commit writes synchronously, so a load right after this call sees the new preferences.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_INFO, new Gson().toJson(info)).commit();
    }

    /** Null when nothing was saved yet. */
    public static MapNavigationPrefenceInfo load(Context context) {
        String json = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(KEY_INFO, null);
        // Gson returns null for a null string, which is how the nothing-saved case reaches the
        // caller.
        return new Gson().fromJson(json, MapNavigationPrefenceInfo.class);
    }

    /** The saved preferences, or all options off when nothing was saved. */
    public static MapNavigationPrefenceInfo getPreferenceInfo(Context context) {
        MapNavigationPrefenceInfo info = load(context);
        // The fallback object is not saved, so load still returns null until save is called.
        return info != null ? info : new MapNavigationPrefenceInfo();
    }
}
