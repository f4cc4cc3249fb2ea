/*
 * Controls the two repeating alarms that drive the GPS services: one starts MapLocService and the
 * other starts UploadGpsPackService, each with a repeat interval of 300000 ms (five minutes) from
 * ServiceConstant. Each alarm is identified by a PendingIntent for its service class with request
 * code 0, so the stop methods rebuild the same PendingIntent to cancel what the invoke methods
 * armed. openServiceIfStop uses the last location time from ServiceRecord and a FLAG_NO_CREATE
 * probe to decide whether to start the location service and re-arm both alarms. stopService
 * cancels both alarms.
 */
package apl.compact.services;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * android广播服务帮助
 */
public class ServiceUtil {

    /**
     * 判断服务是否启动
     *
     * @param context
     * @param className
     * @return true 启动   false  未启动
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isOpen = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most RETRIVE_SERVICE_COUNT (50) running services are returned, so a service beyond
        // that number is not found.
        List<ActivityManager.RunningServiceInfo> infos =
                manager.getRunningServices(ServiceConstant.RETRIVE_SERVICE_COUNT);
        if (infos == null || infos.size() < 1) {
            return false;
        }
        for (int i = 0; i < infos.size(); i++) {
            String cn = infos.get(i).service.getClassName();
            // This is a substring match, so a className that is part of a longer running class
            // name also counts as running.
            if (cn.contains(className)) {
                isOpen = true;
                break;
            }
        }
        return isOpen;
    }

    /**
     * 开启间隔上传定时器
     *
     * @param context
     */
    public static void invokeTimerUploadGpsPackService(Context context) {
        Logger.t("Service").d("");
        // 获得PendingIntent对象
        PendingIntent sender = null;
        // 创建Intent对象
        Intent startIntent = new Intent(context, UploadGpsPackService.class);
        try {
            sender = PendingIntent.getService(context, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
            Logger.t("Service").e("\u4e0a\u4f20\u4efb\u52a1\u5f00\u542f\u5931\u8d25\uff1a" + e.toString());
        }
        // 获得AlarmManager对象
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first trigger time is now, so the upload service starts at once and then repeats at
        // roughly the 300000 ms interval; RTC_WAKEUP wakes the device for it.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                ServiceConstant.UPLOAD_ELAPSED_TIME, sender);
    }

    /**
     * 关闭间隔上传定时器
     *
     * @param context
     */
    public static void stopTimerUploadGpsPackService(Context context) {
        PendingIntent sender = null;
        // 创建Intent对象
        Intent startIntent = new Intent(context, UploadGpsPackService.class);
        try {
            // Builds a PendingIntent equal to the one in invokeTimerUploadGpsPackService (same
            // service class, request code 0); AlarmManager.cancel removes alarms whose
            // PendingIntent matches it.
            sender = PendingIntent.getService(context, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
            Logger.t("Service").e("\u4e0a\u4f20\u4efb\u52a1\u5173\u95ed\u5931\u8d25\uff1a" + e.toString());
        }
        // 获得AlarmManager对象
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }

    /**
     * 开启定位定时器
     *
     * @param context
     */
    public static void invokeTimerMapLocService(Context context) {
        Logger.t("Service").d("");
        // 获得PendingIntent对象
        PendingIntent sender = null;
        // 创建Intent对象
        Intent startIntent = new Intent(context, MapLocService.class);
        try {
            sender = PendingIntent.getService(context, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
            Logger.t("Service").e("\u5b9a\u4f4d\u4efb\u52a1\u5f00\u542f\u5931\u8d25\uff1a" + e.toString());
        }
        // 获得AlarmManager对象
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                ServiceConstant.MAPLOC_ELAPSED_TIME, sender);
    }

    /**
     * 关闭定位定时器
     *
     * @param context
     */
    public static void stopTimerMapLocService(Context context) {
        PendingIntent sender = null;
        // 创建Intent对象
        Intent startIntent = new Intent(context, MapLocService.class);
        try {
            sender = PendingIntent.getService(context, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
            Logger.t("Service").e("\u5b9a\u4f4d\u4efb\u52a1\u5173\u95ed\u5931\u8d25\uff1a" + e.toString());
        }
        // 获得AlarmManager对象
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }


    /**
     * 此处用于请求重启服务
     *
     * @param context 上下文
     */
    public static void openServiceIfStop(Context context) {
        Logger.d("");

        //没有记录时，记录时间为0
        long uploadGpsTime = ServiceRecord.getUploadGpsTime(context);

        long mapLocTime = ServiceRecord.getMapLocationTime(context);

        long now = System.currentTimeMillis();


        // These intervals are only logged.
        long uploadGpsInterval = now - uploadGpsTime;
        // Example: if now is 1,000,000 and mapLocTime is 700,000, the interval is 300,000 ms.
        long mapLocInterval = now - mapLocTime;
        Logger.d("uploadGpsTime:" + uploadGpsTime + "\nmapLocTime:" + mapLocTime);
        Logger.d("uploadGpsInterval-->" + uploadGpsInterval + "\nmapLocInterval-->" + mapLocInterval);
        //从未定位过或定位定时器不存在（如重启后）时，启动定位服务及其定时器
        if (mapLocTime == 0 || PendingIntent.getService(context, 0,
                new Intent(context, MapLocService.class), PendingIntent.FLAG_NO_CREATE) == null) {
            // Reached when no location time is stored, or when FLAG_NO_CREATE finds no
            // PendingIntent for MapLocService with request code 0. Besides starting MapLocService
            // at once, both alarms are armed again. The upload alarm is not checked on its own, so
            // it is re-armed only through this location condition.
            Intent intent = new Intent(context, MapLocService.class);
            context.startService(intent);
            invokeTimerMapLocService(context);
            invokeTimerUploadGpsPackService(context);
        }

    }

    /**
     * 关闭所有的服务
     *
     * @param context
     */
    public static void stopService(Context context) {
        // Only the alarms are cancelled here; an instance of either service that is already
        // running is not stopped.
        stopTimerUploadGpsPackService(context);//取消定时上传
        stopTimerMapLocService(context);//取消定时启动定位
    }
}
