/*
 * A serializable bean of three string fields with plain accessors and a toString that lists all
 * three.
 */
package com.tormevik.android.bumblebee.app.bean.laddynamic.info;

import java.io.Serializable;

public class EventFbForm implements Serializable {

	private static final long serialVersionUID = -2658040405496782639L;
	
	/**
	 * All three fields start as null, and toString prints them as null rather than leaving them
	 * out.
	 */
	private String FbGUID;
	private String Message;
	private String NoticeGUID;
	
	
	public String getFbGUID() {
		return FbGUID;
	}
	public void setFbGUID( String fbGUID ) {
		FbGUID = fbGUID;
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
	@Override
	public String toString() {
		return "EventFbForm [FbGUID=" + FbGUID + ", Message=" + Message + ", NoticeGUID="
				+ NoticeGUID + "]";
	}
	
	

	
}
