/*
 * Event object that carries one ReminderAlarmInfo; it can be built with the info at once, or built
 * empty and filled later through the setter, and receivers read it back through the getter.
 */
package com.tormevik.android.bumblebee.app.eventbus;

import com.tormevik.android.bumblebee.app.bean.ladtask.info.ReminderAlarmInfo;

/**
 * 任务发车事件
 */
public class TaskSendCarEvent {

	private ReminderAlarmInfo reminderAlarmInfo;

	public TaskSendCarEvent() {
	}

	public TaskSendCarEvent(ReminderAlarmInfo reminderAlarmInfo) {
		this.reminderAlarmInfo = reminderAlarmInfo;
	}

	public ReminderAlarmInfo getReminderAlarmInfo()
	{
		return reminderAlarmInfo;
	}

	public void setReminderAlarmInfo(ReminderAlarmInfo reminderAlarmInfo)
	{
		this.reminderAlarmInfo = reminderAlarmInfo;
	}
}
