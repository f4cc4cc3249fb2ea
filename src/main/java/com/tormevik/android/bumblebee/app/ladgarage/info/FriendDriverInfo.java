/*
 * Holds one contact of the driver for an OrmLite table keyed by ImGUID. Only the nine annotated
 * fields are columns. Job name, friend and registration flags, the two invite states and the car
 * arrive only with a server answer. After a database read these stay at their defaults (null,
 * false, 0). Those transient values have getters but no setters, so they are filled only by
 * whatever builds the object from the answer, such as a reflective parser.
 */
package com.tormevik.android.bumblebee.app.ladgarage.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 司机朋友信息 (IM contact cache, keyed by ImGUID; FriendDriverInfoDao). Car, JobName and the
 * invite/friend states come with the server's answer only and are not stored.
 */
@DatabaseTable(tableName = "FriendDriverInfo")
public class FriendDriverInfo implements Serializable {

	/**
	 * Fixes the serialized form, so cached or passed instances still read back after compatible
	 * field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * id = true makes ImGUID the primary key. It must be set before a row is written, and only one
	 * row can exist per ImGUID.
	 */
	@DatabaseField(id = true)
	private String ImGUID;
	@DatabaseField
	private String PersonID;
	@DatabaseField
	private String HDpic;
	@DatabaseField
	private String Mobile;
	@DatabaseField
	private String NameRemark;
	@DatabaseField
	private String NiChen;
	@DatabaseField
	private String EntName;
	@DatabaseField
	private String EntID;
	/**
	 * A boolean column, so a row stored without it reads back as false (not a driver).
	 */
	@DatabaseField
	private boolean IsDriver;
	private String JobName;
	private boolean IsFriend;
	private boolean IsReg;
	private int HeInviteState;
	private int MyInviteState;
	/**
	 * Kept only in memory, like the fields above; a cached contact comes back with Car null.
	 */
	private CarShortInfoVo Car;

	public String getJobName() {
		return JobName;
	}

	public boolean isIsFriend() {
		return IsFriend;
	}

	public boolean isIsReg() {
		return IsReg;
	}

	public int getHeInviteState() {
		return HeInviteState;
	}

	public int getMyInviteState() {
		return MyInviteState;
	}

	public CarShortInfoVo getCar() {
		return Car;
	}
	public String getImGUID() {
		return ImGUID;
	}

	public void setImGUID(String imGUID) {
		ImGUID = imGUID;
	}

	public String getPersonID() {
		return PersonID;
	}

	public void setPersonID(String personID) {
		PersonID = personID;
	}

	public String getHDpic() {
		return HDpic;
	}

	public void setHDpic(String hDpic) {
		HDpic = hDpic;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getNameRemark() {
		return NameRemark;
	}

	public void setNameRemark(String nameRemark) {
		NameRemark = nameRemark;
	}

	public String getNiChen() {
		return NiChen;
	}

	public void setNiChen(String niChen) {
		NiChen = niChen;
	}

	public String getEntName() {
		return EntName;
	}

	public void setEntName(String entName) {
		EntName = entName;
	}

	public void setEntID(String entID) {
		EntID = entID;
	}

	public boolean isIsDriver() {
		return IsDriver;
	}

	public void setIsDriver(boolean isDriver) {
		IsDriver = isDriver;
	}
}
