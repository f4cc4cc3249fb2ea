/*
 * Keeps the driver's periodic GPS work and status reports running in a sticky background service.
 * On creation it syncs with the app's foreground state and registers as a ForegroundCallbacks
 * listener and an EventBus subscriber. It then builds the GPS timer and, for a logged-in user,
 * starts the keep-alive mechanism and the other timed services. scheduleTimer runs either a pack
 * upload or a single-point upload, plus a collect task; resetGpsTimer sends a start command that
 * rebuilds the timer with the current GpsSettings intervals. Going to the background turns the
 * service into a foreground service with a notification, and status is reported once five minutes
 * in the background have passed. Location and task-status events also trigger reports, and
 * onDestroy undoes the registrations and cancels both timers.
 */
package com.tormevik.android.bumblebee.app.services;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.tormevik.android.bumblebee.app.analytics.AnalyticsTracker;
import com.tormevik.android.bumblebee.app.bean.event.LAEvent;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskStatus;
import com.tormevik.android.bumblebee.app.prefs.GpsSettings;
import com.tormevik.android.bumblebee.app.push.NotificationHelper;
import com.tormevik.android.bumblebee.app.util.UserUtils;
import com.tormevik.android.im.service.ConnectService;
import com.tormevik.android.keepalive.util.KeepAliveUtil;
import com.tormevik.android.common.resource.utils.ActivityIntents;
import com.tormevik.android.common.resource.utils.NotificationBuilder;
import com.tormevik.android.common.resource.service.CommonService;
import com.tormevik.android.common.resource.ui.ForegroundCallbacks;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 用于定时操作的后台任务
 *
 */
public class AlarmClockService extends CommonService implements ForegroundCallbacks.Listener {

    /**
     * Each build of scheduleTimer schedules only one of primaryUploadTask and fallbackUploadTask,
     * chosen by GpsSettings.isPackUploadEnabled; the fields keep the last tasks created.
     */
    private TimerTask primaryUploadTask; // GPS任务
    private TimerTask fallbackUploadTask;    // 上传GPS任务
    private TimerTask gpsCollectTask;
    private TimerTask backgroundStopTask;
    /**
     * Holds the upload and collect tasks. It is replaced rather than reused on every reschedule,
     * because a cancelled Timer cannot take new tasks.
     */
    private Timer scheduleTimer;
    /**
     * Holds only the single delayed status report used in the background case; it is cancelled on
     * return to the foreground and in onDestroy.
     */
    private Timer backgroundTimer;
    /**
     * Zero until the first report triggered by a location event; it limits such reports to at most
     * one per 60 seconds.
     */
    private long lastLocationTime; // 上次定位成功的时间

    @Override
    public void onCreate() {
        super.onCreate();
        ForegroundCallbacks foregroundCallbacks = ForegroundCallbacks.get(this);
        // Applied before the listener is added, so the service starts in the right foreground or
        // background mode even if no change is ever reported.
        updateForegroundState(foregroundCallbacks.isForeground());
        foregroundCallbacks.addListener(this);
        scheduleGpsTasks();

        // Required for onLocationSuccessEvent and onTaskStatusEvent to be called; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // The other background services of a logged-in driver: GPS time settings, day/week changes, the
        // departure interval (before the orders it reads), unfinished orders, departure reminders, the IM connection.
        if (UserUtils.isLoggedIn(service)) {
            KeepAliveUtil.startKeepAlive(this);
            for (Class<?> timed : new Class<?>[]{GpsTimeConfigService.class, TimeService.class, TimeIntervalConfigService.class,
                    TaskOrdersProviderService.class, TaskSendCarNotificationService.class, ConnectService.class}) {
                startService(new Intent(this, timed));
            }
        }
    }

    /**
     * 安排GPS任务
     */
    private void scheduleGpsTasks() {
        if (scheduleTimer != null) scheduleTimer.cancel();
        scheduleTimer = new Timer();
        if (GpsSettings.isPackUploadEnabled(service)) {
            primaryUploadTask = new TimerTask() {
                @Override
                public void run() {
                    AnalyticsTracker.uploadGpsPacks(service);
                }
            };
            // A delay of 0 runs the first upload at once. The period must be positive, or
            // Timer.schedule throws IllegalArgumentException.
            scheduleTimer.schedule(primaryUploadTask, 0, GpsSettings.getLocationInterval(service));
        } else {
            fallbackUploadTask = new TimerTask() {
                @Override
                public void run() {
                    AnalyticsTracker.uploadGps(service, true);
                }
            };
            scheduleTimer.schedule(fallbackUploadTask, 0, GpsSettings.getUploadInterval(this));
        }

        gpsCollectTask = new TimerTask() {
            @Override
            public void run() {
                AnalyticsTracker.collectGps(service);
            }
        };
        // Collection runs on the same single Timer thread as the upload, so a slow task delays the
        // next runs of the other.
        scheduleTimer.schedule(gpsCollectTask, 0, GpsSettings.getCollectInterval(this));
    }

    private void updateForegroundState(boolean isForeground) {
        if (isForeground) {
            // Passing false drops foreground status but leaves the notification posted. The cancel
            // stops a pending background report, and a report is sent right away instead.
            stopForeground(false);
            if (backgroundTimer != null) backgroundTimer.cancel();
            AnalyticsTracker.reportStatus(service);
        } else {
            Context context = getApplicationContext();
            Intent notifyIntent = ActivityIntents.getLaunchIntent(context);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    notifyIntent, 0);
            // Promotes the service while the app is hidden. The notification opens the launch
            // activity and uses the app label as its title.
            startForeground(2016128, NotificationBuilder
                    .build(NotificationHelper.createBuilder(this)
                            .setContentTitle(getResources()
                                    .getString(getApplicationInfo().labelRes))
                            .setContentIntent(pendingIntent)
                            .setContentText("正在运行")));
            ForegroundCallbacks callbacks = ForegroundCallbacks.get(this);
            // Five minutes is 300000 ms. Example: after 90000 ms in the background the report is
            // scheduled 210000 ms later; at 300000 ms or more it is sent now.
            if (callbacks.getBackgroundDurationMillis() >= 5 * 60 * 1000) {
                AnalyticsTracker.reportStatus(service);
            } else {
                // Cancelling first keeps a single pending report when the app goes to the
                // background again before the delay ends.
                if (backgroundTimer != null) backgroundTimer.cancel();
                backgroundTimer = new Timer();
                backgroundStopTask = new TimerTask() {
                    @Override
                    public void run() {
                        AnalyticsTracker.reportStatus(service);
                    }
                };
                backgroundTimer.schedule(backgroundStopTask, 5 * 60 * 1000
                        - callbacks.getBackgroundDurationMillis());
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from the system restarting the sticky service; a delayed start is
        // then queued through DelayedServiceStarter.
        if (intent == null) {
            startWithDelay(this);
        } else {
            // On KitKat and later, every start command also queues the next delayed start 30
            // seconds ahead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                startWithDelay(this);
            }
            // This action is sent by resetGpsTimer so that new GpsSettings intervals take effect.
            if (ACTION_RESET_UPLOAD_GPS_TIMER_TASK.equals(intent.getAction())) {
                scheduleGpsTasks();
            }
        }
        checkServiceAlive();
        // START_STICKY asks the system to recreate the service after it is killed, which leads to
        // the null-intent branch above.
        return START_STICKY;
    }

    /**
     * Runs after every start command. A logged-out user makes the service stop itself and cancel
     * its delayed start.
     */
    private void checkServiceAlive() {
        if (!UserUtils.isLoggedIn(service)) {
            DelayedServiceStarter.stopService(this);
        }
    }

    /**
     * The delay is 1000 * 30 = 30000 ms.
     */
    public static void startWithDelay(Context context) {
        DelayedServiceStarter.startDelayed(context, new Intent(context,
                AlarmClockService.class), 1000 * 30);
    }

    public static void startServiceNow(Context context){
        DelayedServiceStarter.startNow(context, new Intent(context,
                AlarmClockService.class));
    }

    public static final String ACTION_RESET_UPLOAD_GPS_TIMER_TASK = "ACTION_RESET_UPLOAD_GPS_TIMER_TASK";

    /**
     * 重启GPS计时器
     */
    public static void resetGpsTimer(Context context) {
        Intent intent = new Intent(context, AlarmClockService.class);
        intent.setAction(ACTION_RESET_UPLOAD_GPS_TIMER_TASK);
        // If the service is not running, this also creates it, so onCreate builds the timers and
        // onStartCommand then builds them again.
        context.startService(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ForegroundCallbacks.get(this).removeListener(this);
        // Both timers run non-daemon threads. Cancelling them stops further uploads and reports
        // after the service is gone.
        if (scheduleTimer != null) scheduleTimer.cancel();
        if (backgroundTimer != null) backgroundTimer.cancel();
    }

    @Override
    public void onBecameForeground() {
        updateForegroundState(true);
    }

    @Override
    public void onBecameBackground() {
        updateForegroundState(false);
    }

    /**
     * Delivered on a background thread, not the main thread, and skipped while GpsSettings reports
     * NO_TASK. Example: a report at t, then location events at t+45 s (skipped) and t+60 s
     * (reported, and the new base time).
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLocationSuccessEvent(LAEvent.LocationSuccessEvent event) {
        Logger.d("onLocationSuccessEvent");
        TaskStatus taskStatus = GpsSettings.getTaskStatus(this);
        if (taskStatus == TaskStatus.NO_TASK) return;
        if (lastLocationTime == 0
                || (System.currentTimeMillis() - lastLocationTime >= 60 * 1000)) {
            lastLocationTime = System.currentTimeMillis();
            AnalyticsTracker.reportStatus(this);
        }
    }

    /**
     * Every task-status change reports at once, without the 60-second limit used for location
     * events.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onTaskStatusEvent(LAEvent.TaskStatusEvent event) {
        Logger.d("onTaskStatusEvent");
        AnalyticsTracker.reportStatus(this);
    }

}
