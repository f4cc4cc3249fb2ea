/*
 * Keeps AMap navigation settings in private SharedPreferences: the truck info as Gson JSON, and a
 * boolean for the navigation prompt. Both setters use commit, so the value is on disk before they
 * return.
 */
package com.tormevik.android.bumblebee.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.amap.api.navi.model.AMapCarInfo;
import com.google.gson.Gson;

/**
 * 导航设置：货车信息、是否已同意导航使用提示
 */
public class NaviPreferences {
    private static final String NAME = "NaviPreferences";
    private static final String KEY_CAR_INFO = "car_info";
    private static final String KEY_PROMPT_AGREED = "navi_prompt_agreed";

    public static void saveCarInfo(Context context, AMapCarInfo carInfo) {
        prefs(context).edit().putString(KEY_CAR_INFO, new Gson().toJson(carInfo)).commit();
    }

    /** Null until the car info form was saved once. */
    public static AMapCarInfo getCarInfo(Context context) {
        // Gson fills only the fields present in the stored JSON.
        return new Gson().fromJson(prefs(context).getString(KEY_CAR_INFO, null), AMapCarInfo.class);
    }

    public static void setNaviPromptAgreed(Context context, boolean agreed) {
        prefs(context).edit().putBoolean(KEY_PROMPT_AGREED, agreed).commit();
    }

    public static boolean isNaviPromptAgreed(Context context) {
        // False until setNaviPromptAgreed has stored true.
        return prefs(context).getBoolean(KEY_PROMPT_AGREED, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
