package com.tormevik.android.bumblebee.app.bean.ladtask.info;

/**
 * 任务单更新事件
 */
public class TaskOrdersUpdateEvent {

}
