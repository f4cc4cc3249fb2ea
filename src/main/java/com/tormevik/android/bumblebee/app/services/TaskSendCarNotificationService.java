/*
 * Arms a wake-up alarm for each stored send-car reminder whose time is still ahead, and deletes
 * the records whose time has passed. Each alarm is aimed at GoingSendCarBroadcastReceiver with the
 * record as extra "OBJECT". The service also listens on EventBus for TaskSendCarEvent. For each
 * event it deletes the event's reminder record and asks the server for the order by its CID. When
 * data comes back, it speaks the reminder's voice text and opens the reminder activity; when the
 * server returns no data, it cancels the alarm. The DAO created in onCreate is shared by every one
 * of these paths.
 */
package com.tormevik.android.bumblebee.app.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.tormevik.android.bumblebee.app.IntentActions;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.GoingToSendCarReminderInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.ReminderAlarmInfo;
import com.tormevik.android.bumblebee.app.db.dao.ReminderAlarmDao;
import com.tormevik.android.bumblebee.app.eventbus.TaskSendCarEvent;
import com.tormevik.android.bumblebee.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.service.CommonService;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.xunfeisdk.VoiceSpeaker;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Date;
import java.util.List;

/**
 * 即将送车提醒Service
 */
public class TaskSendCarNotificationService extends CommonService {

    /**
     * Set in onCreate; scheduling, the event handler and cancelAlarm all read and delete records
     * through it.
     */
    private ReminderAlarmDao reminderDao;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d("GoingToSendCar:首次启动Service，需要查询数据库，将所有闹钟启动", new Object[0]);
        // This registration is paired with the unregister in onDestroy; without that pair,
        // EventBus would keep a reference to the destroyed service.
        EventBus.getDefault().register(this);
        reminderDao = new ReminderAlarmDao(this);
        scheduleAlarms(reminderDao.queryAllReminders());
    }

    /**
     * A null or empty list does nothing, and null entries are skipped. A record whose time is
     * ahead gets an alarm; any other record loses its alarm and is deleted. For example, a record
     * due 1000 ms ago is cancelled and removed, and no alarm fires for it.
     */
    private void scheduleAlarms(List<ReminderAlarmInfo> reminders) {
        if (reminders != null && reminders.size() > 0) {
            for (ReminderAlarmInfo reminderAlarm : reminders) {
                if (reminderAlarm != null) {
                    Intent intent = new Intent(this, GoingSendCarBroadcastReceiver.class);
                    intent.putExtra("OBJECT", reminderAlarm);
                    // The request code is the reminder id, so each reminder has its own
                    // PendingIntent. cancelAlarm builds the same receiver intent and id so that it
                    // matches. Extras play no part in that match, so FLAG_UPDATE_CURRENT puts the
                    // current record into an alarm armed before.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
                            reminderAlarm.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
                    // Both sides are epoch milliseconds, and a time exactly equal to now counts as
                    // expired.
                    if (reminderAlarm.getAlarmTime() > (new Date().getTime())) {
                        Logger.d("GoingToSendCar:数据库中有未完成的闹钟。", new Object[0]);
                        // Setting an alarm with a matching PendingIntent replaces the earlier
                        // alarm, so starting the service again does not double any alarm.
                        manager.set(AlarmManager.RTC_WAKEUP, reminderAlarm.getAlarmTime(), pendingIntent);
                    } else {
                        Logger.d("GoingToSendCar:数据库中有过期的闹钟。", new Object[0]);
                        manager.cancel(pendingIntent);
                        reminderDao.deleteReminder(reminderAlarm);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. The record is deleted before the fetch, so it is gone from the
     * database whatever the server answers.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onTaskEvent(TaskSendCarEvent event) {
        reminderDao.deleteReminder(event.getReminderAlarmInfo());
        fetchOrderInfo(event);
    }

    /**
     * Does nothing for a null reminder. The callback decides between showing the reminder and
     * cancelling its alarm.
     */
    private void fetchOrderInfo(TaskSendCarEvent event) {
        Logger.d("GoingToSendCar:获取订单信息", new Object[0]);
        final ReminderAlarmInfo reminderInfo = event.getReminderAlarmInfo();
        if (reminderInfo != null) {
            RetrofitManager.createAutobotsService()
                    .getGoingToSendCarReminderInfo(reminderInfo.getOrderCID())
                    .enqueue(new TormevikCallback<GoingToSendCarReminderInfo>() {
                        @Override
                        public void onSuccess(TormevikBase<GoingToSendCarReminderInfo> response) {
                            Logger.d("GoingToSendCar:获取订单信息成功", new Object[0]);
                            GoingToSendCarReminderInfo data = response.getData();
                            if (data != null) {
                                showReminderDialog(data, reminderInfo);
                            } else {
                                // No order data means there is nothing to show, so the alarm is
                                // dropped and the record is deleted.
                                cancelAlarm(reminderInfo);
                            }
                        }

                        @Override
                        public void onFailure(TormevikBase<GoingToSendCarReminderInfo> response) {
                            // Only logged. The record was already deleted in onTaskEvent, so this
                            // reminder is neither shown nor fetched again.
                            Logger.d("GoingToSendCar:获取订单信息失败", new Object[0]);
                        }
                    });
        }
    }

    /**
     * Speaks first, then opens the activity by action with both the reminder record and the server
     * data as extras. FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service
     * context.
     */
    private void showReminderDialog(GoingToSendCarReminderInfo info,
                                    ReminderAlarmInfo reminderInfo) {
        Logger.d("GoingToSendCar:弹出提示对话框", new Object[0]);
        VoiceSpeaker.speak(this, reminderInfo.getExtraVoiceContent());
        Intent intent = new Intent(IntentActions.ACTION_GOING_TO_SEND_CAR);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("OBJECT", reminderInfo);
        intent.putExtra("reminder", info);
        startActivity(intent);
    }

    /**
     * Rebuilds the same receiver component and the same request code (the reminder id) that
     * scheduleAlarms used, so the PendingIntent matches and cancel removes the armed alarm.
     */
    private void cancelAlarm(ReminderAlarmInfo reminderInfo) {
        Intent intent = new Intent(this, GoingSendCarBroadcastReceiver.class);
        intent.putExtra("OBJECT", reminderInfo);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
                reminderInfo.getId(), intent, 0);
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        manager.cancel(pendingIntent);
        reminderDao.deleteReminder(reminderInfo);
    }
}
