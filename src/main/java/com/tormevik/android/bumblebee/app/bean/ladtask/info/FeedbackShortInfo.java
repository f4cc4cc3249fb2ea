/*
 * Holds one driver feedback record as a Serializable holder with plain getters and setters and no
 * validation of the time or picture text.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

import java.io.Serializable;

public class FeedbackShortInfo implements Serializable {

	private int EventAction;  //类型
	/**
	 * Parse with exactly this pattern before comparing times; the field itself is never checked.
	 */
	private String EventTime;//事件时间  yyyy-MM-dd HH:mm:ss
	/**
	 * Split on commas to get each URL, e.g. "a.jpg,b.jpg" holds two.
	 */
	private String Pics; // 附件图片  url地址用逗号隔开
	private String TextContent;//附加描述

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
		return "FeedbackShortInfo [EventAction=" + EventAction + ", EventTime="
				+ EventTime + ", Pics=" + Pics + ", TextContent="
				+ TextContent + "]";
	}

}
