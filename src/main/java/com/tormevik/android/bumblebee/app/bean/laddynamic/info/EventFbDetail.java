/*
 * A serializable bean with string IDs and a time kept as text, an int type code, a read flag, and
 * two FriendDriverInfo references. The replied-to person's ID and name are stored as plain
 * strings. Each accessor touches one field, and toString quotes the string fields and nests the
 * two FriendDriverInfo values.
 */
package com.tormevik.android.bumblebee.app.bean.laddynamic.info;

import com.tormevik.android.bumblebee.app.ladgarage.info.FriendDriverInfo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure, and adding
 * or removing fields changes it.
 */
public class EventFbDetail implements Serializable {

	private String EventGUID;
	private String FeedbackTime;
	/**
	 * FeedbackType.getEnumForId maps such an int, returning Unknown for anything other than 1 or
	 * 2.
	 */
	private int FeedbackType;
	private String GUID;
	/**
	 * This is a primitive boolean, so it stays false until set.
	 */
	private boolean IsRead;
	private String Message;
	private String NoticeGUID;
	private String ParentGUID;
	/**
	 * Serializing an instance whose Person or replyPerson is non-null requires FriendDriverInfo to
	 * be Serializable too; otherwise writeObject throws NotSerializableException.
	 */
	private FriendDriverInfo Person;
	private FriendDriverInfo replyPerson;	//回复者
	/**
	 * This person ID is held as a String here, whereas the person ID fields in PerSonalInfo and
	 * PerStrangerInfo are Long and long.
	 */
	private String ParentPersonId;	//被回复人ID
	private String ParentPersonName;	//被回复人姓名

	public String getEventGUID() {
		return EventGUID;
	}

	public void setEventGUID( String eventGUID ) {
		EventGUID = eventGUID;
	}

	public String getFeedbackTime() {
		return FeedbackTime;
	}

	public void setFeedbackTime( String feedbackTime ) {
		FeedbackTime = feedbackTime;
	}

	public int getFeedbackType() {
		return FeedbackType;
	}

	public void setFeedbackType( int feedbackType ) {
		FeedbackType = feedbackType;
	}

	public String getGUID() {
		return GUID;
	}

	public void setGUID( String guid ) {
		GUID = guid;
	}

	/**
	 * The doubled prefix gives bean introspection a property named isRead.
	 */
	public boolean isIsRead() {
		return IsRead;
	}

	public void setIsRead( boolean isRead ) {
		IsRead = isRead;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage( String message ) {
		Message = message;
	}

	public String getNoticeGUID() {
		return NoticeGUID;
	}

	public void setNoticeGUID( String noticeGUID ) {
		NoticeGUID = noticeGUID;
	}

	public String getParentGUID() {
		return ParentGUID;
	}

	public void setParentGUID( String parentGUID ) {
		ParentGUID = parentGUID;
	}

	public FriendDriverInfo getPerson() {
		return Person;
	}

	public void setPerson( FriendDriverInfo person ) {
		Person = person;
	}

	public String getParentPersonId() {
		return ParentPersonId;
	}

	public void setParentPersonId( String parentPersonId ) {
		ParentPersonId = parentPersonId;
	}

	public String getParentPersonName() {
		return ParentPersonName;
	}

	public void setParentPersonName( String parentPersonName ) {
		ParentPersonName = parentPersonName;
	}

	public FriendDriverInfo getReplyPerson() {
		return replyPerson;
	}

	public void setReplyPerson( FriendDriverInfo replyPerson ) {
		this.replyPerson = replyPerson;
	}

	@Override
	public String toString() {
		// String fields are wrapped in single quotes, so a null string prints as 'null' and an
		// empty one as ''. Both FriendDriverInfo fields contribute their own toString output.
		return "EventFbDetail{" + "EventGUID='" + EventGUID + '\'' + ", FeedbackTime='" + FeedbackTime + '\'' + ", FeedbackType=" + FeedbackType + ", GUID='" + GUID + '\'' + ", IsRead=" + IsRead + ", Message='" + Message + '\'' + ", NoticeGUID='" + NoticeGUID + '\'' + ", ParentGUID='" + ParentGUID + '\'' + ", Person=" + Person + ", replyPerson=" + replyPerson + ", ParentPersonId='" + ParentPersonId + '\'' + ", ParentPersonName='" + ParentPersonName + '\'' + '}';
	}
}
