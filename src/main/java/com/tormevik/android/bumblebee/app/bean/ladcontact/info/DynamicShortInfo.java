/*
 * Holds one short activity entry as Serializable state: an int action code, a time string, a
 * pictures string and text content. It has plain accessors and a toString that prints all four
 * fields.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

import java.io.Serializable;

public class DynamicShortInfo implements Serializable{

	private static final long serialVersionUID = -50570771324973811L;
	private int EventAction;
	/**
	 * EventTime is kept as raw text. Nothing here parses or validates it, so any time comparison
	 * needs the caller to parse it first.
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
