/*
 * Has no fields, so an instance carries no data beyond being of this type.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

/**
 * 通知刷新代办数量的事件
 *
 */
public class UpdateTaskReminderNumEvent {
	public UpdateTaskReminderNumEvent() {};
}
