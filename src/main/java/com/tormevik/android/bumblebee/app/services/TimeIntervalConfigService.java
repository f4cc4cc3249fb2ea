/*
 * Keeps the GPS refresh interval in step with the earliest pending departure. On each
 * TaskOrdersUpdateEvent it reads the local task orders in status 4 and finds the earliest planned
 * leave time. It then either switches to the fast interval at once or sets a wake-up alarm five
 * minutes before that time. The alarm fires TaskChangeBroadcastReceiver, which posts a
 * TimeIntervalEvent back to this service. With no such orders it cancels the alarm and restores
 * the normal interval, and every change is saved in GpsSettings and applied through
 * AlarmClockService.resetGpsTimer.
 */
package com.tormevik.android.bumblebee.app.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.Gson;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskOrdersInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskOrdersUpdateEvent;
import com.tormevik.android.bumblebee.app.db.dao.TaskOrdersDao;
import com.tormevik.android.bumblebee.app.eventbus.TimeIntervalEvent;
import com.tormevik.android.bumblebee.app.prefs.GpsSettings;
import com.tormevik.android.bumblebee.app.util.DateUtils;
import com.tormevik.android.common.resource.service.CommonService;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Date;
import java.util.List;

/**
 * 时间间隔配置的service
 */
public class TimeIntervalConfigService extends CommonService {

    /**
     * Shared by all instances, and null whenever this process holds no reference to a set alarm;
     * the empty-list branch nulls it after cancelling.
     */
    private static AlarmManager alarmManager = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Used only as a started service; no binding is offered.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Events reach this service only between onCreate and onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //监听任务更新事件，获取当前最早的发车时间
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onTaskChange(TaskOrdersUpdateEvent event) {

        // 查找当前待发车（状态4）的任务单列表数据
        TaskOrdersDao taskOrdersInfoDao = new TaskOrdersDao(
                TimeIntervalConfigService.this);
        List<TaskOrdersInfo> taskOrdersList = taskOrdersInfoDao
                .queryByStatus(4);

        Logger.d("TimeInterval:获取到本地任务列表待发车状态任务数量->" + taskOrdersList.size(),new Object[0]);

        long minStartTime = -1;
        if (taskOrdersList != null && taskOrdersList.size() > 0) {
            // An entry is skipped when its stored JSON gives null, its own status is not 4, or its
            // leave time does not parse.
            for (TaskOrdersInfo taskOrdersInfo : taskOrdersList) {
                OrdersInfo ordersInfo = new Gson().fromJson(taskOrdersInfo.getOrdersInfo(), OrdersInfo.class);

                if (ordersInfo != null) {
                    if (ordersInfo.getOrdersStatus() == 4) {// 待发车
                        Date startTime = DateUtils.parse(ordersInfo.getStartAreaPlanLeavTime());

                        if (startTime == null) {
                            continue;
                        }
                        long time = startTime.getTime();
                        //判断发车时间
                        if (minStartTime == -1 || minStartTime > time) {
                            minStartTime = time;
                        }
                    }

                }
            }

            // Still -1 when no entry had a usable time, and then neither the alarm nor the
            // interval changes.
            if (minStartTime != -1) {
                long currTime = new Date().getTime();

                //距离发车小于5分钟，改为快速刷新模式
                if (( minStartTime - (5 * 60 * 1000L) ) <= currTime) {
                    Logger.d("TimeInterval:有订单时间比当前时间早，直接加快频率" + minStartTime ,new Object[0]);
                    changeTimeInterval(TimeIntervalEvent.TimeIntervalStatus.SPEED_UP.getKey());
                } else {
                    //设置定时广播接收器
                    Intent receiverIntent = new Intent(this, TaskChangeBroadcastReceiver.class);
                    receiverIntent.putExtra("UP_OR_DOWN", TimeIntervalEvent.TimeIntervalStatus.SPEED_UP.ordinal());
                    // Request code 11 and the same receiver class make this the same PendingIntent
                    // each time, so cancel and set replace the one pending alarm rather than
                    // adding another.
                    PendingIntent sender = PendingIntent.getBroadcast(this,
                            11, receiverIntent, 0);

                    if(alarmManager != null){
                        alarmManager.cancel(sender);
                        alarmManager.set(AlarmManager.RTC_WAKEUP, minStartTime - (5 * 60 * 1000L), sender);
                        Logger.d("TimeInterval", alarmManager);
                    }else {
                        AlarmManager alarm = (AlarmManager) this
                                .getSystemService(Context.ALARM_SERVICE);
                        alarm.set(AlarmManager.RTC_WAKEUP, minStartTime - (5 * 60 * 1000L), sender);
                        alarmManager = alarm;
                        Logger.d("TimeInterval", alarmManager);
                    }
                }

            }
        } else {
            Logger.d("TimeInterval:没有待发车状态的任务" ,new Object[0]);

            if(alarmManager == null){
                // After a process restart the static reference is lost, but an alarm may still be pending.
                alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
            }
            if(alarmManager != null){
                // 取消已设置的定时广播
                Intent receiverIntent = new Intent(this, TaskChangeBroadcastReceiver.class);
                receiverIntent.putExtra("UP_OR_DOWN", TimeIntervalEvent.TimeIntervalStatus.SPEED_UP);
                PendingIntent sender = PendingIntent.getBroadcast(this,
                        11, receiverIntent, 0);

                // Alarm cancellation matches the PendingIntent by receiver class and request code;
                // extras are not compared.
                alarmManager.cancel(sender);
                // Cleared so the next non-empty update looks the AlarmManager up again.
                alarmManager = null;
            }

            // This is the only place the normal interval is restored; a SPEED_NORMAL
            // TimeIntervalEvent is ignored below.
            changeTimeInterval(TimeIntervalEvent.TimeIntervalStatus.SPEED_NORMAL.getKey());// 恢复默认值
        }
    }

    /**
     * Handles the events TaskChangeBroadcastReceiver posts when the alarm fires; SPEED_UP and
     * SPEED_DOWN map to their saved keys, and any other status leaves the interval alone.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onTimeIntervalConfig(TimeIntervalEvent event) {
        TimeIntervalEvent.TimeIntervalStatus timeIntervalStatus = event.getTimeIntervalStatus();
        switch (timeIntervalStatus){
            case SPEED_UP:
                Logger.d("TimeInterval:收到指令：改变时间间隔" ,new Object[0]);
                changeTimeInterval(TimeIntervalEvent.TimeIntervalStatus.SPEED_UP.getKey());// 快速
                break;
            case SPEED_DOWN:
                changeTimeInterval(TimeIntervalEvent.TimeIntervalStatus.SPEED_DOWN.getKey());
                break;
            default:
                break;
        }
    }

    /**
     * 更改时间间隔种子服务的时间状态
     * @param type
     */
    private void changeTimeInterval(int type){
        // The new type is saved before AlarmClockService rebuilds its timers. It is read back
        // only for the log.
        GpsSettings.saveTimeIntervalType(this, type);
        AlarmClockService.resetGpsTimer(this);
        Logger.d("TimeInterval:时间间隔改变为：" + GpsSettings.getTimeIntervalType(this),new Object[0]);
    }
}
