/*
 * Stores three boolean flags per person id as a row of the ORMLite table MessageSet, with personId
 * as the primary key. ORMLite uses the no-argument constructor to build instances when reading
 * rows, and the one-argument constructor starts a new row for a given id.
 */
package com.tormevik.android.bumblebee.app.ladset.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "MessageSet")
public class MessageSet implements Serializable{

	@DatabaseField(id = true)
	private String personId;
	
	@DatabaseField
	private boolean isReceive = true;
	
	@DatabaseField
	private boolean isSound = true;
	
	@DatabaseField
	private boolean isVibrate = true;

	public MessageSet() {
		super();
	}
	
	public MessageSet(String personId) {
		super();
		this.personId = personId;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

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
		return "MessageSet [personId=" + personId + ", isReceive=" + isReceive
				+ ", isSound=" + isSound + ", isVibrate=" + isVibrate + "]";
	}
	
	
}
