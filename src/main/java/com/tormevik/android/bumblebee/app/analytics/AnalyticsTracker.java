/*
 * Starts the app's GPS services and records page views. The GPS methods build an explicit Intent
 * and hand it to startService, so the work runs in the named service and the call itself does not
 * wait for it. uploadGps sends the history pack only when enough time has passed since the last
 * history upload and history points exist; reportStatus is uploadGps without history. Page
 * tracking passes the activity's simple class name to MobclickAgent, so the start and end calls
 * for one screen pair up by that name.
 */
package com.tormevik.android.bumblebee.app.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tormevik.android.bumblebee.app.prefs.GpsSettings;
import com.tormevik.android.bumblebee.app.services.GpsLocationHelper;
import com.tormevik.android.bumblebee.app.services.LocationService;
import com.tormevik.android.bumblebee.app.services.OnceLocationUploadService;
import com.tormevik.android.bumblebee.app.services.UploadGpsPackService;
import com.tormevik.android.bumblebee.app.services.UploadLastGpsService;
import com.umeng.analytics.MobclickAgent;

/**
 * GPS采集、上传与状态上报（启动对应的服务），以及页面统计
 */
public class AnalyticsTracker {

    /**
     * 按包上传：本地的最新点与历史点都上传
     */
    public static void uploadGpsPacks(Context context) {
        context.startService(new Intent(context, UploadLastGpsService.class));
        context.startService(new Intent(context, UploadGpsPackService.class));
    }

    /**
     * 上传最新点；withHistory为true时，如有历史点且距上次上传历史点已满上传历史点的间隔，也上传历史点
     */
    public static void uploadGps(Context context, boolean withHistory) {
        context.startService(new Intent(context, UploadLastGpsService.class));
        // The flag is checked first and hasHistoryGps runs only after the time test passes. For
        // example, with the last upload at 1,000,000 ms, an interval of 600,000 and now at
        // 1,500,000: 500,000 < 600,000, so only the latest point is sent.
        if (withHistory && System.currentTimeMillis() - GpsLocationHelper.getLastUploadHistoryTime(context)
                >= GpsSettings.getUploadHistoryInterval(context) && UploadGpsPackService.hasHistoryGps(context)) {
            context.startService(new Intent(context, UploadGpsPackService.class));
        }
    }

    /**
     * 采集GPS：持续定位（已在定位时只会按新的间隔重启），或按设置只定位一次并上传
     */
    public static void collectGps(Context context) {
        // The saved setting is read on every call, and exactly one of the two services is started.
        if (GpsSettings.isLocateOnce(context)) {
            context.startService(new Intent(context, OnceLocationUploadService.class));
        } else {
            context.startService(new Intent(context, LocationService.class));
        }
    }

    /**
     * 上报当前状态：上传最新的定位点
     */
    public static void reportStatus(Context context) {
        uploadGps(context, false);
    }

    /**
     * 取得定位权限后立即定位一次并上传
     */
    public static void report(Activity activity) {
        activity.startService(new Intent(activity, OnceLocationUploadService.class));
    }

    public static void trackPageStart(Activity activity) {
        MobclickAgent.onPageStart(activity.getClass().getSimpleName());
    }

    public static void trackPageEnd(Activity activity) {
        MobclickAgent.onPageEnd(activity.getClass().getSimpleName());
    }
}
