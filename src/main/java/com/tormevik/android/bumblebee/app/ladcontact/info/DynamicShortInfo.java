/*
 * Holds a short event entry as four fields, each behind a getter and setter. These are an int
 * action code, the event time and picture reference as raw strings, and the text content.
 */
package com.tormevik.android.bumblebee.app.ladcontact.info;

import java.io.Serializable;

public class DynamicShortInfo implements Serializable {

	/**
	 * 序列号
	 */
	private static final long serialVersionUID = -50570771324973811L;

	private int EventAction;

	/**
	 * EventTime is kept as a String and never parsed here, so any format checking falls to the
	 * caller.
	 */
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

	@Override
	public String toString() {
		return "DynamicShortInfo [EventAction=" + EventAction + ", EventTime="
				+ EventTime + ", Pics=" + Pics + ", TextContent=" + TextContent
				+ "]";
	}

}
