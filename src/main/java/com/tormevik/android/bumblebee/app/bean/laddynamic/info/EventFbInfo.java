/*
 * A serializable bean with string IDs, a time kept as text, an int type code, a message and a
 * nested ContactShortDetail. It has the EventFbShortInfo fields plus Message and ParentGUID, and
 * toString embeds the nested Person's own text.
 */
package com.tormevik.android.bumblebee.app.bean.laddynamic.info;

import java.io.Serializable;

public class EventFbInfo implements Serializable {

	private static final long serialVersionUID = -2658040405496782639L;
	private String EventGUID;
	/**
	 * The time is stored as a String, so this class does no parsing or time-zone handling, and
	 * sorting by it is plain text ordering.
	 */
	private String FeedbackTime;
	/**
	 * This int stays 0 until set, and FeedbackType.getEnumForId maps 0 to Unknown.
	 */
	private int FeedbackType;
	private String GUID;
	private String Message;
	private String ParentGUID;
	/**
	 * toString embeds the ContactShortDetail's own bracketed text here, or null when this field is
	 * unset.
	 */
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

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getParentGUID() {
		return ParentGUID;
	}

	public void setParentGUID(String parentGUID) {
		ParentGUID = parentGUID;
	}

	public ContactShortDetail getPerson() {
		return Person;
	}

	public void setPerson(ContactShortDetail person) {
		Person = person;
	}

	@Override
	public String toString() {
		return "EventFbInfo [EventGUID=" + EventGUID + ", FeedbackTime=" + FeedbackTime
				+ ", FeedbackType=" + FeedbackType + ", GUID=" + GUID + ", Message=" + Message
				+ ", ParentGUID=" + ParentGUID + ", Person=" + Person + "]";
	}


}
