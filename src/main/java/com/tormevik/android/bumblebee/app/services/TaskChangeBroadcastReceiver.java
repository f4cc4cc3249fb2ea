/*
 * Turns an alarm broadcast into a TimeIntervalEvent posted on the default EventBus, where
 * TimeIntervalConfigService picks it up.
 */
package com.tormevik.android.bumblebee.app.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tormevik.android.bumblebee.app.eventbus.TimeIntervalEvent;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

/**
 *时间间隔改变广播接收器
 */
public class TaskChangeBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("TimeInterval:" + "定时任务启动（到达发车时间等情况）" ,new Object[0]);

        int upOrDown = intent.getIntExtra("UP_OR_DOWN", TimeIntervalEvent.TimeIntervalStatus.SPEED_NORMAL.ordinal());
        // The extra holds an enum ordinal; without it SPEED_NORMAL's ordinal is used, and a number
        // outside the enum's range throws here.
        TimeIntervalEvent.TimeIntervalStatus status = TimeIntervalEvent.TimeIntervalStatus.values()[upOrDown];

        //发送时间间隔改变事件
        EventBus.getDefault().post(new TimeIntervalEvent(status));
    }

}
