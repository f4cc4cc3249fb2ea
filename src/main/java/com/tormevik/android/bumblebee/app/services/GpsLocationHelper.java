/*
 * Records GPS state in a private preferences file. It keeps the last valid point as Gson JSON and
 * the wall-clock time of the last fix. For latest-point uploads and history uploads, it keeps
 * separate running counts and the time of each kind's last upload. All writes use apply, which
 * updates the in-memory values at once and writes the file in the background.
 */
package com.tormevik.android.bumblebee.app.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;

/**
 * GPS定位与上传的记录（SharedPreferences "GpsLocationHelper"）：最后一个有效点、最后定位时间、
 * 上传次数与上次上传时间
 */
public class GpsLocationHelper {

    private static final String PREFS_NAME = "GpsLocationHelper";
    private static final String KEY_LAST_VALID_LOCATION = "last_valid_location";
    private static final String KEY_LAST_LOCATION_TIME = "last_location_time";
    private static final String KEY_UPLOAD_LATEST_COUNT = "upload_latest_count";
    private static final String KEY_UPLOAD_LATEST_TIME = "upload_latest_time";
    private static final String KEY_UPLOAD_HISTORY_COUNT = "upload_history_count";
    private static final String KEY_UPLOAD_HISTORY_TIME = "upload_history_time";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** 记下最后一次定位成功的时间 */
    public static void notifyLocationUpdated(Context context) {
        getPrefs(context).edit().putLong(KEY_LAST_LOCATION_TIME, System.currentTimeMillis()).apply();
    }

    public static void saveLastLocation(Context context, GpsShortInfo location) {
        getPrefs(context).edit().putString(KEY_LAST_VALID_LOCATION, new Gson().toJson(location)).apply();
    }

    public static GpsShortInfo getLastValidLocation(Context context) {
        // Gson returns null for a null string, so before any saveLastLocation this gives null.
        return new Gson().fromJson(getPrefs(context).getString(KEY_LAST_VALID_LOCATION, null), GpsShortInfo.class);
    }

    public static void onLastGpsUploaded(Context context) {
        SharedPreferences prefs = getPrefs(context);
        // Reads the count, then writes it back plus one. The count starts at 0, so the first
        // upload stores 1 and the second 2, and the time is stamped in the same edit.
        prefs.edit().putInt(KEY_UPLOAD_LATEST_COUNT, prefs.getInt(KEY_UPLOAD_LATEST_COUNT, 0) + 1)
                .putLong(KEY_UPLOAD_LATEST_TIME, System.currentTimeMillis()).apply();
    }

    public static void onHistoryGpsUploaded(Context context) {
        SharedPreferences prefs = getPrefs(context);
        // Counts the same way as onLastGpsUploaded, but under the history keys, so the two upload
        // kinds are tallied apart.
        prefs.edit().putInt(KEY_UPLOAD_HISTORY_COUNT, prefs.getInt(KEY_UPLOAD_HISTORY_COUNT, 0) + 1)
                .putLong(KEY_UPLOAD_HISTORY_TIME, System.currentTimeMillis()).apply();
    }

    public static int getUploadLatestCount(Context context) {
        return getPrefs(context).getInt(KEY_UPLOAD_LATEST_COUNT, 0);
    }

    public static int getUploadHistoryCount(Context context) {
        return getPrefs(context).getInt(KEY_UPLOAD_HISTORY_COUNT, 0);
    }

    /** 上次上传最新点的时间（毫秒，没有上传过为0） */
    public static long getLastUploadLatestTime(Context context) {
        return getPrefs(context).getLong(KEY_UPLOAD_LATEST_TIME, 0);
    }

    public static long getLastUploadHistoryTime(Context context) {
        // Gives 0 until onHistoryGpsUploaded has run once.
        return getPrefs(context).getLong(KEY_UPLOAD_HISTORY_TIME, 0);
    }
}
