/*
 * Describes the party a car cooperates with, nested as CarListInfo's CoopDriver: a user GUID, the
 * invitation state on each side, the relationship type, a registration flag and a ContactInfo.
 * Values pass through setters and getters untouched, and toString prints all six fields.
 */
package com.tormevik.android.bumblebee.app.ladgarage.info;

import java.io.Serializable;

public class CoopEntPerInfo implements Serializable {
	private static final long serialVersionUID = 5508380167429650611L;
	private String GUID;// 用户GUID
	/**
	 * HeInviteState and MyInviteState hold the two sides' stances separately; neither is derived
	 * from the other.
	 */
	private int HeInviteState;// 邀请态度
	private int InviteType;// 我跟对方的关系
	private int MyInviteState;// 我的态度
	private boolean IsReg;
	/**
	 * Despite its name, CoopType holds a ContactInfo object, not the int code that CarInfo and
	 * CarListInfo keep under the same name.
	 */
	private ContactInfo CoopType;// 企业信息
	
	public String getGUID() {
		return GUID;
	}
	
	public void setGUID(String gUID) {
		GUID = gUID;
	}
	
	public int getHeInviteState() {
		return HeInviteState;
	}
	
	public void setHeInviteState(int heInviteState) {
		HeInviteState = heInviteState;
	}
	
	public int getInviteType() {
		return InviteType;
	}
	
	public void setInviteType(int inviteType) {
		InviteType = inviteType;
	}
	
	public int getMyInviteState() {
		return MyInviteState;
	}
	
	public void setMyInviteState(int myInviteState) {
		MyInviteState = myInviteState;
	}
	
	/**
	 * The getter is named isIsReg, so JavaBeans introspection pairs it with setIsReg as a boolean
	 * property named isReg.
	 */
	public boolean isIsReg() {
		return IsReg;
	}
	
	public void setIsReg(boolean isReg) {
		IsReg = isReg;
	}
	
	public ContactInfo getCoopType() {
		return CoopType;
	}
	
	public void setCoopType(ContactInfo coopType) {
		CoopType = coopType;
	}

	@Override
	public String toString() {
		return "CoopEntPerInfo [GUID=" + GUID + ", HeInviteState=" + HeInviteState + ", InviteType=" + InviteType
				+ ", MyInviteState=" + MyInviteState + ", IsReg=" + IsReg + ", CoopType=" + CoopType + "]";
	}
	
	
}
