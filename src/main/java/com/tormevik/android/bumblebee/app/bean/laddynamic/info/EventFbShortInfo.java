/*
 * A serializable bean with the EventFbInfo fields minus Message and ParentGUID: IDs and time as
 * text, an int type code and a nested ContactShortDetail. Each accessor touches one field, and
 * toString lists all five.
 */
package com.tormevik.android.bumblebee.app.bean.laddynamic.info;

import java.io.Serializable;

public class EventFbShortInfo implements Serializable {

	private static final long serialVersionUID = -2658040405496782639L;
	private String EventGUID;
	private String FeedbackTime;
	/**
	 * This int stays 0 until set, which FeedbackType.getEnumForId maps to Unknown.
	 */
	private int FeedbackType;
	private String GUID;
	private ContactShortDetail Person;

	public String getEventGUID() {
		return EventGUID;
	}

	public void setEventGUID(String eventGUID) {
		EventGUID = eventGUID;
	}

	public String getFeedbackTime() {
		return FeedbackTime;
	}

	public void setFeedbackTime(String feedbackTime) {
		FeedbackTime = feedbackTime;
	}

	public int getFeedbackType() {
		return FeedbackType;
	}

	public void setFeedbackType(int feedbackType) {
		FeedbackType = feedbackType;
	}

	public String getGUID() {
		return GUID;
	}

	public void setGUID(String guid) {
		GUID = guid;
	}

	public ContactShortDetail getPerson() {
		return Person;
	}

	public void setPerson(ContactShortDetail person) {
		Person = person;
	}

	@Override
	public String toString() {
		// The Person's own toString output is nested inside these brackets, so the result contains
		// two bracketed levels.
		return "EventFbShortInfo [EventGUID=" + EventGUID + ", FeedbackTime=" + FeedbackTime
				+ ", FeedbackType=" + FeedbackType + ", GUID=" + GUID + ", Person=" + Person + "]";
	}

}
