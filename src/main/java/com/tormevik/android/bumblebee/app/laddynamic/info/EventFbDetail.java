/*
 * Serializable feedback entry that both list adapters bind. MessageListAdapter uses GUID,
 * ParentGUID, Person and Message to build comment rows and resolve reply targets.
 * WithMeListAdapter uses FeedbackType, Message, Person, FeedbackTime and EventGUID. No
 * serialVersionUID is declared, so Java derives one from the class shape, and changing the fields
 * changes it.
 */
package com.tormevik.android.bumblebee.app.laddynamic.info;

import com.tormevik.android.bumblebee.app.ladgarage.info.FriendDriverInfo;

import java.io.Serializable;

public class EventFbDetail implements Serializable{
	
	 private String EventGUID;
	 private String FeedbackTime;
	 /**
	  * Compared against FeedbackType codes: 1 message, 2 like, 0 unknown.
	  */
	 private int FeedbackType;
	 private String GUID;
	 private boolean IsRead;
	 private String Message;
	 private String NoticeGUID;
	 /**
	  * MessageListAdapter treats an empty value as a top-level comment. Otherwise it looks for an
	  * entry with this GUID in the same list to name the person replied to.
	  */
	 private String ParentGUID;
	 /**
	  * May be null; both adapters then show blank name fields instead of failing.
	  */
	 private FriendDriverInfo Person;
	 private String ParentPersonId;
	 private String ParentPersonName;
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
	public boolean isIsRead() {
		return IsRead;
	}
	public void setIsRead(boolean isRead) {
		IsRead = isRead;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public String getNoticeGUID() {
		return NoticeGUID;
	}
	public void setNoticeGUID(String noticeGUID) {
		NoticeGUID = noticeGUID;
	}
	public String getParentGUID() {
		return ParentGUID;
	}
	public void setParentGUID(String parentGUID) {
		ParentGUID = parentGUID;
	}
	public FriendDriverInfo getPerson() {
		return Person;
	}
	public void setPerson(FriendDriverInfo person) {
		Person = person;
	}
	public String getParentPersonId() {
		return ParentPersonId;
	}
	public void setParentPersonId(String parentPersonId) {
		ParentPersonId = parentPersonId;
	}
	public String getParentPersonName() {
		return ParentPersonName;
	}
	public void setParentPersonName(String parentPersonName) {
		ParentPersonName = parentPersonName;
	}
	@Override
	public String toString() {
		return "EventFbDetail [EventGUID=" + EventGUID + ", FeedbackTime="
				+ FeedbackTime + ", FeedbackType=" + FeedbackType + ", GUID="
				+ GUID + ", IsRead=" + IsRead + ", Message=" + Message
				+ ", NoticeGUID=" + NoticeGUID + ", ParentGUID=" + ParentGUID
				+ ", Person=" + Person + ", ParentPersonId=" + ParentPersonId
				+ ", ParentPersonName=" + ParentPersonName + "]";
	}
}
