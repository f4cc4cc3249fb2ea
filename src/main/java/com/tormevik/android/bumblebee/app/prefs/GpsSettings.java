/*
 * Stores GPS collection and upload settings in one private SharedPreferences file. It holds the
 * server time configs and their history as JSON through Gson, plus the current interval type, the
 * task status, the last fix and two flags. Each interval getter picks one config through
 * getGpsTimeConfig, matching the stored interval type and whether a task is active. It turns that
 * config's seconds into milliseconds, or falls back to a fixed default when nothing matches or the
 * value is not positive. So saveTimeConfigs, saveTimeIntervalType and saveTaskStatus together
 * decide what the next getter call returns.
 */
package com.tormevik.android.bumblebee.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.GpsTimeConfig;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.GpsTimeConfigRecord;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskStatus;
import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;
import com.tormevik.android.bumblebee.app.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * GPS采集与上传的设置（SharedPreferences "GpsSettings"）
 * 时间间隔取自服务端的Gps时间参数（GpsTimeConfigService），单位毫秒，总是大于0
 */
public class GpsSettings {

    private static final String PREFS_NAME = "GpsSettings";
    private static final String KEY_TIME_CONFIGS = "time_configs";
    private static final String KEY_TIME_CONFIG_RECORDS = "time_config_records";
    private static final String KEY_TIME_INTERVAL_TYPE = "time_interval_type";
    private static final String KEY_TASK_STATUS = "task_status";
    private static final String KEY_LAST_GPS = "last_gps";
    private static final String KEY_PACK_UPLOAD = "pack_upload";
    private static final String KEY_LOCATE_ONCE = "locate_once";

    /**
     * Defaults in milliseconds: 30 s for collecting, 60 s for the latest-point upload and 5 min
     * for the history upload.
     */
    private static final long DEFAULT_COLLECT_INTERVAL = 30 * 1000;
    private static final long DEFAULT_UPLOAD_LATEST_INTERVAL = 60 * 1000;
    private static final long DEFAULT_UPLOAD_HISTORY_INTERVAL = 5 * 60 * 1000;

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** 是否按包上传（同时上传最新点与历史点），默认否 */
    public static boolean isPackUploadEnabled(Context context) {
        return getPrefs(context).getBoolean(KEY_PACK_UPLOAD, false);
    }

    /** 采集时是否只定位一次（OnceLocationUploadService），默认否（持续定位LocationService） */
    public static boolean isLocateOnce(Context context) {
        return getPrefs(context).getBoolean(KEY_LOCATE_ONCE, false);
    }

    /** 采集间隔 */
    public static long getCollectInterval(Context context) {
        GpsTimeConfig config = getGpsTimeConfig(context);
        // Multiplying by 1000L does the arithmetic in long; for example, 15 s gives 15000 ms.
        return config != null && config.getCollectTimeSeconds() > 0
                ? config.getCollectTimeSeconds() * 1000L : DEFAULT_COLLECT_INTERVAL;
    }

    /** 持续定位的间隔：与采集间隔相同 */
    public static long getLocationInterval(Context context) {
        return getCollectInterval(context);
    }

    /** 上传最新点的间隔 */
    public static long getUploadLatestInterval(Context context) {
        GpsTimeConfig config = getGpsTimeConfig(context);
        return config != null && config.getUploadLastGpsTimeSeconds() > 0
                ? config.getUploadLastGpsTimeSeconds() * 1000L : DEFAULT_UPLOAD_LATEST_INTERVAL;
    }

    public static long getUploadInterval(Context context) {
        return getUploadLatestInterval(context);
    }

    /** 上传历史点的间隔 */
    public static long getUploadHistoryInterval(Context context) {
        GpsTimeConfig config = getGpsTimeConfig(context);
        return config != null && config.getUploadHistoryGpsTimeSeconds() > 0
                ? config.getUploadHistoryGpsTimeSeconds() * 1000L : DEFAULT_UPLOAD_HISTORY_INTERVAL;
    }

    /**
     * 当前适用的Gps时间参数：类型等于当前时间间隔类型、是否关联任务与当前任务状态一致，
     * 手机型号相同的优先；没有时为null
     */
    public static GpsTimeConfig getGpsTimeConfig(Context context) {
        int type = getTimeIntervalType(context);
        // Any status other than NO_TASK counts as having a task, so configs are split only into a
        // task set and a no-task set.
        boolean hasTask = getTaskStatus(context) != TaskStatus.NO_TASK;
        GpsTimeConfig found = null;
        for (GpsTimeConfig config : getTimeConfigs(context)) {
            if (config.getType() == type && config.isTask() == hasTask) {
                // A config for this exact device model is returned at once; otherwise the first
                // match in stored order is kept. For example, [generic A, model match B] returns
                // B, and [generic A, generic C] returns A.
                if (Build.MODEL.equals(config.getPhoneModel())) {
                    return config;
                }
                if (found == null) {
                    found = config;
                }
            }
        }
        return found;
    }

    private static List<GpsTimeConfig> getTimeConfigs(Context context) {
        // With nothing saved, the string is null and Gson returns null, so the empty list below is
        // returned instead.
        List<GpsTimeConfig> configs = new Gson().fromJson(getPrefs(context).getString(KEY_TIME_CONFIGS, null),
                new TypeToken<List<GpsTimeConfig>>() {}.getType());
        return configs != null ? configs : new ArrayList<GpsTimeConfig>();
    }

    /**
     * 保存服务端的Gps时间参数，并记入历史记录
     */
    public static void saveTimeConfigs(Context context, List<GpsTimeConfig> configs) {
        Gson gson = new Gson();
        // History only grows: each save appends one record per config, all with the same
        // timestamp, and nothing here trims it.
        List<GpsTimeConfigRecord> records = getGpsTimeConfigRecords(context);
        String now = DateUtils.format(new Date(), DateUtils.DEFAULT_PATTERN);
        for (GpsTimeConfig config : configs) {
            records.add(new GpsTimeConfigRecord(config, now));
        }
        // Both keys go through one editor, so the configs and their history are written together.
        // apply returns before the disk write finishes.
        getPrefs(context).edit()
                .putString(KEY_TIME_CONFIGS, gson.toJson(configs))
                .putString(KEY_TIME_CONFIG_RECORDS, gson.toJson(records))
                .apply();
    }

    public static List<GpsTimeConfigRecord> getGpsTimeConfigRecords(Context context) {
        List<GpsTimeConfigRecord> records = new Gson().fromJson(getPrefs(context).getString(KEY_TIME_CONFIG_RECORDS, null),
                new TypeToken<List<GpsTimeConfigRecord>>() {}.getType());
        return records != null ? records : new ArrayList<GpsTimeConfigRecord>();
    }

    /** 时间间隔类型（TimeIntervalEvent.TimeIntervalStatus的key），默认0：正常 */
    public static int getTimeIntervalType(Context context) {
        return getPrefs(context).getInt(KEY_TIME_INTERVAL_TYPE, 0);
    }

    public static void saveTimeIntervalType(Context context, int type) {
        getPrefs(context).edit().putInt(KEY_TIME_INTERVAL_TYPE, type).apply();
    }

    public static TaskStatus getTaskStatus(Context context) {
        // The stored int is mapped back through TaskStatus.getEnumForId; with nothing stored, the
        // NO_TASK value is used.
        return TaskStatus.getEnumForId(getPrefs(context).getInt(KEY_TASK_STATUS, TaskStatus.NO_TASK.getValue()));
    }

    public static void saveTaskStatus(Context context, int taskStatus) {
        getPrefs(context).edit().putInt(KEY_TASK_STATUS, taskStatus).apply();
    }

    /** 最后一次定位的点 */
    public static void saveLastGps(Context context, GpsShortInfo gpsShortInfo) {
        getPrefs(context).edit().putString(KEY_LAST_GPS, new Gson().toJson(gpsShortInfo)).apply();
    }

    public static GpsShortInfo getGpsShortInfo(Context context) {
        // Null until saveLastGps has run, because the missing key gives a null string.
        return new Gson().fromJson(getPrefs(context).getString(KEY_LAST_GPS, null), GpsShortInfo.class);
    }
}
