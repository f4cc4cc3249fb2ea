/*
 * Holds one friend invitation as plain fields, each with its own getter and setter, with no checks
 * or derived values. It implements Serializable so an invitation can be written out whole, and
 * toString lists every field for logging.
 */
package com.tormevik.android.bumblebee.app.ladcontact.info;

import java.io.Serializable;

public class NewFriendInviteInfo implements Serializable{
	
	private String CarID;  //车辆的编号
	/**
	 * An int, so an invite whose type is never set carries 0, while every String field here starts
	 * as null.
	 */
	private int InviteType ; //哪类人员
	private String Message;  //填写的消息
	private String Mobile; // 对方手机号
	private String Name; //姓名
	private String OrgID; //企业编号
	private String PersonID;  //好友ID
	private String EntId; // 企业ID
	

	public NewFriendInviteInfo() {
		
	}


	public String getCarID() {
		return CarID;
	}


	public void setCarID(String CarID) {
		this.CarID = CarID;
	}


	public int getInviteType() {
		return InviteType;
	}


	public void setInviteType(int InviteType) {
		this.InviteType = InviteType;
	}


	public String getMessage() {
		return Message;
	}


	public void setMessage(String Message) {
		this.Message = Message;
	}


	public String getMobile() {
		return Mobile;
	}


	public void setMobile(String Mobile) {
		this.Mobile = Mobile;
	}


	public String getName() {
		return Name;
	}


	public void setName(String Name) {
		this.Name = Name;
	}


	public String getOrgID() {
		return OrgID;
	}


	public void setOrgID(String OrgID) {
		this.OrgID = OrgID;
	}


	public String getPersonID() {
		return PersonID;
	}


	public void setPersonID(String PersonID) {
		this.PersonID = PersonID;
	}
	
	public String getEntId() {
		return EntId;
	}


	/**
	 * The parameter differs from the field only in case, so the bare assignment reaches the field
	 * without needing this.
	 */
	public void setEntId(String entId) {
		EntId = entId;
	}


	@Override
	public String toString() {
		return "NewFriendInviteInfo [CarID=" + CarID + ", InviteType=" + InviteType + ", Message=" + Message + ", Mobile=" + Mobile + ", Name=" + Name + ", OrgID=" + OrgID + ", PersonID=" + PersonID + ", EntId=" + EntId + "]";
	}

}
