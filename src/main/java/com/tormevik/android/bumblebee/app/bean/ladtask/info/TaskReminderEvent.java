package com.tormevik.android.bumblebee.app.bean.ladtask.info;

/**
 * 接收提醒信息发送到Event
 */
public class TaskReminderEvent {
}
