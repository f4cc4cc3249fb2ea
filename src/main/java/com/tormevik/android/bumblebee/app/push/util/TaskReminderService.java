/*
 * Speaks a new-task reminder, then sets an AlarmManager alarm that starts the same service again a
 * minute later. Each start is counted, and once the limit is reached the service stops itself. The
 * spoken text is read again on each start from the extra saved by PushExtraUtils. stop cancels the
 * pending alarm and stops the service, and onDestroy cancels the alarm too, so no reminder
 * outlives the service.
 */
package com.tormevik.android.bumblebee.app.push.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import apl.compact.util.StringUtils;

import com.tormevik.android.bumblebee.app.bean.message.MessageExtra;
import com.tormevik.android.xunfeisdk.VoiceSpeaker;

/**
 * 新任务的语音提醒：收到新订单推送后提醒，每分钟一次，最多三次；
 * 司机点开该订单的通知时停止
 */
public class TaskReminderService extends Service {

    private static final String EXTRA_IMMEDIATELY = "IMMEDIATELY";
    private static final long REMIND_INTERVAL = 60 * 1000;
    private static final int REMIND_TIMES = 3;
    private static final String DEFAULT_VOICE = "您有一条新任务，请及时查看";

    /**
     * Counts the reminders spoken by this service instance. Only startImmediately resets it, so
     * starts from the alarm keep counting.
     */
    private int remindCount;
    private String voice = DEFAULT_VOICE;

    /** 立即重新开始提醒 */
    public static void startImmediately(Context context) {
        context.startService(new Intent(context, TaskReminderService.class).putExtra(EXTRA_IMMEDIATELY, true));
    }

    public static void stop(Context context) {
        getAlarmManager(context).cancel(getRemindIntent(context));
        context.stopService(new Intent(context, TaskReminderService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra(EXTRA_IMMEDIATELY, false)) {
            remindCount = 0;
        }
        MessageExtra extra = PushExtraUtils.get(this);
        // With no saved extra, the text from the previous start, or the default, is kept.
        if (extra != null) {
            voice = StringUtils.isNotEmpty(extra.getExtraVoiceContent()) ? extra.getExtraVoiceContent() : DEFAULT_VOICE;
        }
        // With REMIND_TIMES 3, starts one to three speak and set the next alarm. The fourth start,
        // a minute after the third reminder, stops the service without speaking.
        if (remindCount >= REMIND_TIMES) {
            stopSelf();
            return START_NOT_STICKY;
        }
        remindCount++;
        VoiceSpeaker.speak(this, voice);
        getAlarmManager(this).set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + REMIND_INTERVAL, getRemindIntent(this));
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        getAlarmManager(this).cancel(getRemindIntent(this));
        super.onDestroy();
    }

    /**
     * Uses request code 0 and an explicit intent with no extras, so every call yields the same
     * PendingIntent. That way set replaces the earlier alarm and cancel in stop finds it.
     */
    private static PendingIntent getRemindIntent(Context context) {
        return PendingIntent.getService(context, 0, new Intent(context, TaskReminderService.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}
