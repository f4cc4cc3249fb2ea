/*
 * Serializable form holding the values sent with a feedback post: the feedback GUID, the message
 * and the notice GUID, with accessors and a toString that shows all three.
 */
package com.tormevik.android.bumblebee.app.laddynamic.info;

import java.io.Serializable;

public class EventFbForm implements Serializable{
	private static final long serialVersionUID = -2658040405496782639L;
	/*"FbGUID": "",		评论回复时需要
	  "Message": ""		评论消息
	  "NoticeGUID": "",	公告ID*/
	 
	 private String FbGUID;
	 private String Message;
	 private String NoticeGUID;
	/**
	 * Stays null unless a caller sets it.
	 */
	public String getFbGUID() {
		return FbGUID;
	}
	public void setFbGUID(String fbGUID) {
		FbGUID = fbGUID;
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
	@Override
	public String toString() {
		return "EventFbForm [FbGUID=" + FbGUID + ", Message=" + Message
				+ ", NoticeGUID=" + NoticeGUID + "]";
	}
	 
}
