package com.tormevik.android.bumblebee.app.bean.ladtask.info;

/**
 * 接收的反馈详情Event
 */
public class TaskFeedbackEvent {
}
