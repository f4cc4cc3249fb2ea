/*
 * Serializable feedback record carrying event and feedback GUIDs, time, type code, message, parent
 * GUID and a ContactShortDetail author, with accessors and a toString covering all seven fields.
 */
package com.tormevik.android.bumblebee.app.laddynamic.info;

import java.io.Serializable;

public class EventFbInfo implements Serializable{
	private static final long serialVersionUID = -2658040405496782639L;

	/*"EventGUID": "",		公告ID
	  "FeedbackTime": "",	回复时间
	  "FeedbackType": 0,	回复类型1为留言
	  "GUID": "",			回复ID
	  "Message": "",		回复消息
	  "ParentGUID": "",		父回复ID
	  "Person": {}			联系人简要信息
	 */
	
	 private String EventGUID;
	 private String FeedbackTime;
	 /**
	  * Read against FeedbackType codes; per the field notes, 1 is a message, and the enum also
	  * defines 2 for like and 0 for unknown.
	  */
	 private int FeedbackType;
	 private String GUID;
	 private String Message;
	 /**
	  * Holds the GUID of the feedback being replied to, according to the field notes.
	  */
	 private String ParentGUID;
	 /**
	  * Holds a ContactShortDetail, whereas EventFbDetail holds a FriendDriverInfo, so this type's
	  * author is not what the list adapters bind.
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
	public void setGUID(String gUID) {
		GUID = gUID;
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
		return "EventFbInfo [EventGUID=" + EventGUID + ", FeedbackTime="
				+ FeedbackTime + ", FeedbackType=" + FeedbackType + ", GUID="
				+ GUID + ", Message=" + Message + ", ParentGUID=" + ParentGUID
				+ ", Person=" + Person + "]";
	}
	
	 
}
