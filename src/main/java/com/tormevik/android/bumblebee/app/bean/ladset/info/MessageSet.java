/*
 * ORMLite-mapped row of the MessageSet table, keyed by personId, so there is one row per person.
 * It holds three per-user message switches, receive, sound and vibrate, and each starts as true
 * through its field initializer.
 */
package com.tormevik.android.bumblebee.app.bean.ladset.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 个人消息设置
 */
@DatabaseTable(tableName = "MessageSet")
public class MessageSet implements Serializable {

	/**
	 * 当前用户ID
	 */
	@DatabaseField(id = true)
	private String personId;
	/**
	 * 是否接收消息
	 */
	@DatabaseField
	private boolean isReceive = true;
	/**
	 * 是否有声音
	 */
	@DatabaseField
	private boolean isSound = true;
	/**
	 * 是否振动
	 */
	@DatabaseField
	private boolean isVibrate = true;

	/**
	 * ORMLite needs a no-argument constructor to build rows it reads. Here personId stays null
	 * while the three switches are still true.
	 */
	public MessageSet() {
	}

	/**
	 * A new settings row for a person starts with receiving, sound and vibration all on.
	 */
	public MessageSet(String personId) {
		this.personId = personId;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	/**
	 * The getters use a getIs prefix instead of plain is, which changes the property names that
	 * reflective tools derive from them.
	 */
	public boolean getIsReceive() {
		return isReceive;
	}

	public void setIsReceive(boolean isReceive) {
		this.isReceive = isReceive;
	}

	public boolean getIsSound() {
		return isSound;
	}

	public void setIsSound(boolean isSound) {
		this.isSound = isSound;
	}

	public boolean getIsVibrate() {
		return isVibrate;
	}

	public void setIsVibrate(boolean isVibrate) {
		this.isVibrate = isVibrate;
	}

	@Override
	public String toString() {
		// Prints the ID and the three switches, for example isReceive=true.
		return "MessageSet [personId=" + personId + ", isReceive=" + isReceive + ", isSound=" + isSound
				+ ", isVibrate=" + isVibrate + "]";
	}

}
