/*
 * Holds one task event as a Serializable record: an int action type, the event time and attached
 * pictures as text, and a description.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

import java.io.Serializable;

/**
 * Same four fields and accessors as FeedbackShortInfo; only the class name and toString label
 * differ.
 */
public class EventShortInfo implements Serializable {

	private int EventAction; // 事件类型
	private String EventTime; // 事件时间
	private String Pics; // 附件图片
	private String TextContent; // 文字描述

	public int getEventAction() {
		return EventAction;
	}

	public void setEventAction(int eventAction) {
		EventAction = eventAction;
	}

	public String getEventTime() {
		return EventTime;
	}

	public void setEventTime(String eventTime) {
		EventTime = eventTime;
	}

	public String getPics() {
		return Pics;
	}

	public void setPics(String pics) {
		Pics = pics;
	}

	public String getTextContent() {
		return TextContent;
	}

	public void setTextContent(String textContent) {
		TextContent = textContent;
	}

	@Override
	public String toString() {
		return "EventShortInfo [EventAction=" + EventAction + ", EventTime="
				+ EventTime + ", Pics=" + Pics + ", TextContent="
				+ TextContent + "]";
	}

}
