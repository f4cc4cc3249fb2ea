/*
 * Carries one entry of the notice summary, with the notice type, the unread count, and the latest
 * notice text and its time.
 */
package com.tormevik.android.bumblebee.app.bean.ladcommpanymessage.info;

/**
 * 通知、消息首页信息
 *
 */
public class NoticeIndexInfo {
	/**
	 * 消息类型
	 */
	private int NoticeType;
	
	/**
	 * 未读总数量
	 */
	private int UnReadTotal;
	
	/**
	 * 最后内容
	 */
	private String LastNotice;
	
	/***
	 * 最后通知时间
	 */
	private String LastNoticeTime;
	
	/**
	 * Field names start with capitals but accessor names do not, so field-based mapping such as
	 * Gson's default uses keys like NoticeType.
	 */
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
	
	/**
	 * The time is kept as a String, so no date parsing or formatting happens here.
	 */
	public String getLastNoticeTime() {
		return LastNoticeTime;
	}
	public void setLastNoticeTime(String lastNoticeTime) {
		LastNoticeTime = lastNoticeTime;
	}
	@Override
	public String toString() {
		return "NoticeIndexInfo [NoticeType=" + NoticeType + ", UnReadTotal=" + UnReadTotal + ", LastNotice="
				+ LastNotice + ", LastNoticeTime=" + LastNoticeTime + "]";
	}
	
}
