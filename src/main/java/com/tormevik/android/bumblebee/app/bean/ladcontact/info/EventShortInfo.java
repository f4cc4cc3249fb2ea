/*
 * Holds one event entry: an integer action type, a time, a picture reference string and text
 * content, each set and read back unchanged. It implements Serializable but declares no
 * serialVersionUID, so Java derives one from the class structure. Any change to its members alters
 * that value and breaks reading back older serialized instances.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

import java.io.Serializable;

/**
 * 
 * @说明: 轨迹数据集合，主要表现为 不同的事件
 */
public class EventShortInfo implements Serializable {
	// 事件行动类型
	private int EventAction;
	// 事件时间 
	private String EventTime;
	// 相关多媒体链接集合
	private String Pics;
	//事件内容
	private String TextContent;

	public int getEventAction() {
		return EventAction;
	}

	public void setEventAction(int eventAction) {
		EventAction = eventAction;
	}

	/**
	 * EventTime is a String, so ordering or comparing events needs the caller to parse it; no date
	 * handling happens here.
	 */
	public String getEventTime() {
		return EventTime;
	}

	public void setEventTime(String eventTime) {
		EventTime = eventTime;
	}

	/**
	 * Pics is a single String; any splitting into separate items is left to callers.
	 */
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
