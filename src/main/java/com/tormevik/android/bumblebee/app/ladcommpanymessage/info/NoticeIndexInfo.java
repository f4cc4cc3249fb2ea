/*
 * Plain data holder for one notice category: its type code, unread count, and the text and time of
 * its latest notice.
 */
package com.tormevik.android.bumblebee.app.ladcommpanymessage.info;

public class NoticeIndexInfo {

	private int NoticeType;
	
	private int UnReadTotal;
	
	private String LastNotice;
	
	private String LastNoticeTime;

	public int getNoticeType() {
		return NoticeType;
	}

	public void setNoticeType(int noticeType) {
		NoticeType = noticeType;
	}

	public int getUnReadTotal() {
		return UnReadTotal;
	}

	public void setUnReadTotal(int unReadTotal) {
		UnReadTotal = unReadTotal;
	}

	public String getLastNotice() {
		return LastNotice;
	}

	public void setLastNotice(String lastNotice) {
		LastNotice = lastNotice;
	}

	public String getLastNoticeTime() {
		return LastNoticeTime;
	}

	public void setLastNoticeTime(String lastNoticeTime) {
		LastNoticeTime = lastNoticeTime;
	}
	

	/**
	 * Lists all four fields. Unset string fields print as "null", because string concatenation
	 * renders null references that way.
	 */
	@Override
	public String toString() {
		return "NoticeIndexInfo [NoticeType=" + NoticeType + ", UnReadTotal="
				+ UnReadTotal + ", LastNotice=" + LastNotice
				+ ", LastNoticeTime=" + LastNoticeTime + "]";
	}


	
}
