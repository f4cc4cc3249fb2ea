/*
 * Serializable reduced feedback record with event and feedback GUIDs, time, type code and a
 * ContactShortDetail author, but no message text or parent GUID, with accessors and a toString
 * over all five.
 */
package com.tormevik.android.bumblebee.app.laddynamic.info;

import java.io.Serializable;

public class EventFbShortInfo implements Serializable{
	private static final long serialVersionUID = -2658040405496782639L;

	/*"EventGUID": "",		公告ID
	  "FeedbackTime": "",	回复时间
	  "FeedbackType": 0,	回复类型1为留言,2为点赞
	  "GUID": "",			回复ID
	  "Person": {}			联系人简要信息
	 */
	
	 private String EventGUID;
	 private String FeedbackTime;
	 /**
	  * Per the field notes, 1 is a message and 2 is a like, matching the FeedbackType codes.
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
	public void setGUID(String gUID) {
		GUID = gUID;
	}
	
	public ContactShortDetail getPerson() {
		return Person;
	}
	public void setPerson(ContactShortDetail person) {
		Person = person;
	}
	@Override
	public String toString() {
		return "EventFbShortInfo [EventGUID=" + EventGUID
				+ ", FeedbackTime=" + FeedbackTime + ", FeedbackType="
				+ FeedbackType + ", GUID=" + GUID + ", Person="
				+ Person + "]";
	}
	
	
}
