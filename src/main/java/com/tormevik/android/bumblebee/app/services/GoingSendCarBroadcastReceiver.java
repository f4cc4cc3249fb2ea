/*
 * Forwards a departure reminder from a broadcast to EventBus subscribers as a TaskSendCarEvent.
 */
package com.tormevik.android.bumblebee.app.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tormevik.android.bumblebee.app.bean.ladtask.info.ReminderAlarmInfo;
import com.tormevik.android.bumblebee.app.eventbus.TaskSendCarEvent;

import de.greenrobot.event.EventBus;

public class GoingSendCarBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// The reminder comes from the "OBJECT" extra. When that extra is absent, the cast yields
		// null and the event carries null.
		ReminderAlarmInfo reminder = (ReminderAlarmInfo) intent.getSerializableExtra("OBJECT");
		EventBus.getDefault().post(new TaskSendCarEvent(reminder));
	}
}
