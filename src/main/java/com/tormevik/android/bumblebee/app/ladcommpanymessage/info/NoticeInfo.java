/*
 * Serializable holder for one notice or task message: its GUID, title, content, send time, read
 * flag, related GUID and car id. Only the read flag has a setter here.
 */
package com.tormevik.android.bumblebee.app.ladcommpanymessage.info;

import java.io.Serializable;

/**
 * 通知/任务消息
 */
public class NoticeInfo implements Serializable {

	private String GUID;
	private String Title;
	private String Content;
	private String SendTime;
	private boolean IsRead;
	private String RelationGUID;
	private String CarId;

	public String getGUID() {
		return GUID;
	}

	public String getTitle() {
		return Title;
	}

	public String getContent() {
		return Content;
	}

	public String getSendTime() {
		return SendTime;
	}

	public boolean isIsRead() {
		return IsRead;
	}

	public void setIsRead(boolean isRead) {
		IsRead = isRead;
	}

	public String getRelationGUID() {
		return RelationGUID;
	}

	public String getCarId() {
		return CarId;
	}
}
