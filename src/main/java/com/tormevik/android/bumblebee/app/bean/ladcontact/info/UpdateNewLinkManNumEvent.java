/*
 * Has no fields, so an instance conveys nothing except its own type.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

/**
 * 更新新联系人数量事件
 *
 */
public class UpdateNewLinkManNumEvent {
	public UpdateNewLinkManNumEvent() {};
}
