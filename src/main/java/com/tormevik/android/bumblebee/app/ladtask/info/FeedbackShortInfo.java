/*
 * Serializable record of one feedback entry with the same four fields as EventShortInfo;
 * OrdersDetail holds one as its LastFeedback.
 */
package com.tormevik.android.bumblebee.app.ladtask.info;

import java.io.Serializable;

public class FeedbackShortInfo implements Serializable {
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
	 * Its output is embedded in OrdersDetail.toString through string concatenation, so the two
	 * texts nest; a null LastFeedback prints as null there.
	 */
	@Override
	public String toString() {
		return "FeedbackShortInfo [EventAction=" + EventAction + ", EventTime="
				+ EventTime + ", Pics=" + Pics + ", TextContent="
				+ TextContent + "]";
	}

}
