/*
 * One notice message holding a time, the sender's name and nickname, and the text. It is read
 * through getters, and toString lists all four fields.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessage.info;

/**
 * 通知消息：时间、发送人姓名与昵称、内容
 */
public class NoticeMessageInfo {

	private String time;
	private String name;
	private String nicename;
	private String mesage;

	public String getTime() {
		return time;
	}

	public String getName() {
		return name;
	}

	public String getNicename() {
		return nicename;
	}

	public String getMesage() {
		return mesage;
	}

	@Override
	public String toString() {
		return "NoticeMessageInfo [time=" + time + ", name=" + name + ", nicename=" + nicename + ", mesage=" + mesage + "]";
	}
}
