/*
 * Carries one record with address, code, name, mobile, message, profile, a picture reference, an
 * audit status, an IsEnt flag, NewFriendGUID and PersonID. Fields are plain storage, filled
 * through setters and read back unchanged; nothing is validated or derived.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

import java.io.Serializable;

public class EntStrangerInfo implements Serializable {

	/**
	 * Fixed serialization identifier: previously serialized instances can only be read back while
	 * this value stays the same.
	 */
	private static final long serialVersionUID = 4663096670047692480L;
	private String Address;
	private String Code;
	private int EntAuditStatus;
	private String HDpic;
	private boolean IsEnt;
	private String Message;
	private String Mobile;
	private String Name;
	private String NewFriendGUID;
	private String NiChen;
	/**
	 * PersonID is a boxed Long, so it is null until set. Unboxing it into a long without a null
	 * check throws NullPointerException.
	 */
	private Long PersonID;
	private String Profile;
	private int Start;

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public int getEntAuditStatus() {
		return EntAuditStatus;
	}

	public void setEntAuditStatus(int entAuditStatus) {
		EntAuditStatus = entAuditStatus;
	}

	/**
	 * The accessor pair is spelled Hdpic while the field is HDpic. Code that binds by field name
	 * and code that binds by accessor name therefore see different spellings.
	 */
	public String getHdpic() {
		return HDpic;
	}

	public void setHdpic(String hdpic) {
		HDpic = hdpic;
	}

	public boolean isIsEnt() {
		return IsEnt;
	}

	public void setIsEnt(boolean isEnt) {
		IsEnt = isEnt;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getNewFriendGUID() {
		return NewFriendGUID;
	}

	public void setNewFriendGUID(String newFriendGUID) {
		NewFriendGUID = newFriendGUID;
	}

	public String getNiChen() {
		return NiChen;
	}

	public void setNiChen(String niChen) {
		NiChen = niChen;
	}

	public Long getPersonID() {
		return PersonID;
	}

	public void setPersonID(Long personID) {
		PersonID = personID;
	}

	public String getProfile() {
		return Profile;
	}

	public void setProfile(String profile) {
		Profile = profile;
	}

	public int getStart() {
		return Start;
	}

	public void setStart(int start) {
		Start = start;
	}

	/**
	 * Prints all thirteen fields unquoted, so a null String and the text "null" look the same.
	 */
	@Override
	public String toString() {
		return "EntStrangerInfo [Address=" + Address + ", Code=" + Code
				+ ", EntAuditStatus=" + EntAuditStatus + ", HDpic=" + HDpic
				+ ", IsEnt=" + IsEnt + ", Message=" + Message + ", Mobile="
				+ Mobile + ", Name=" + Name + ", NewFriendGUID="
				+ NewFriendGUID + ", NiChen=" + NiChen + ", PersonID="
				+ PersonID + ", Profile=" + Profile + ", Start=" + Start + "]";
	}

}
