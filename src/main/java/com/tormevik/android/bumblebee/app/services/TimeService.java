/*
 * Sends app-local "ACTION_NEW_WEEK" and "ACTION_NEW_DAY" broadcasts when the week or day changes.
 * It listens to the system's minute tick, which can only be received through a receiver registered
 * in code, as done in onCreate. On each tick it checks the stored week and day timestamps against
 * the current week and day; after sending a broadcast it saves the current time, so each change is
 * announced once. The timestamps live in SharedPreferences named after the class.
 */
package com.tormevik.android.bumblebee.app.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.tormevik.android.bumblebee.app.util.DateUtils;
import com.tormevik.android.common.resource.service.CommonService;

import java.util.Date;

/**
 * 时间服务 Service
 */
public class TimeService extends CommonService {
    private static final String TAG = TimeService.class.getSimpleName();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //每分钟检测一次日期变更
                checkDateChanges();
            }
        }, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    /**
     * 检测日期是否改变
     */
    private void checkDateChanges() {
        // The stored value defaults to 0, which is in 1970, so the first tick after install sends
        // both broadcasts.
        if (!DateUtils.isThisWeek(new Date(getNewWeekDate()))) {
            LocalBroadcastManager.getInstance(service)
                    .sendBroadcast(new Intent("ACTION_NEW_WEEK"));
            // Saving now makes later ticks in the same week pass this check until the week turns
            // again.
            saveNewWeekDate(System.currentTimeMillis());
        }
        if (!DateUtils.isToday(new Date(getNewDayDate()))) {
            LocalBroadcastManager.getInstance(service)
                    .sendBroadcast(new Intent("ACTION_NEW_DAY"));
            saveNewDayDate(System.currentTimeMillis());
        }
    }

    /**
     * 保存新的日期
     *
     * @param date 具体日期
     */
    private void saveNewDayDate(long date) {
        // commit writes synchronously, so the next tick reads the new value.
        getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().putLong("KEY_NEW_DAY_DATE", date).commit();
    }

    /**
     * 获取上一次时间
     *
     * @return 时间戳 ms
     */
    private long getNewDayDate() {
        long newDayDate = getSharedPreferences(TAG, Context.MODE_PRIVATE).getLong("KEY_NEW_DAY_DATE", 0);
        return newDayDate;
    }

    /**
     * 保存新的第一天日期
     *
     * @param date 具体日期
     */
    private void saveNewWeekDate(long date) {
        getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().putLong("KEY_NEW_WEEK_DATE", date).commit();

    }

    /**
     * 获取上一次时间
     *
     * @return 时间戳 ms
     */
    private long getNewWeekDate() {
        long newDayDate = getSharedPreferences(TAG, Context.MODE_PRIVATE).getLong("KEY_NEW_WEEK_DATE", 0);
        return newDayDate;
    }
}
