/*
 * Serializable record of one event: an int action code, its time kept as a String with no parsing,
 * a Pics string and text content.
 */
package com.tormevik.android.bumblebee.app.ladtask.info;

import java.io.Serializable;

/**
 * 事件信息
 */
public class EventShortInfo implements Serializable {
	private int EventAction;

	private String EventTime;

	private String Pics;

	private String TextContent;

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

	/**
	 * Has the same four fields and output shape as FeedbackShortInfo; only the class name in the
	 * text differs.
	 */
	@Override
	public String toString() {
		return "EventShortInfo [EventAction=" + EventAction + ", EventTime="
				+ EventTime + ", Pics=" + Pics + ", TextContent="
				+ TextContent + "]";
	}

}
