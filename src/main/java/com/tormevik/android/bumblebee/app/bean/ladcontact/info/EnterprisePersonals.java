/*
 * Holds one user linked to an enterprise: enterprise name, the Name and MyName fields, phone
 * number, picture reference, GUID, PersonID, and integer fields for audit status, invite state and
 * remark. It only stores and returns what the setters give it; nothing is checked or computed. It
 * is Serializable with a fixed serialVersionUID.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

import java.io.Serializable;

/**
 * 
 * @说明: 企业关联用户
 */
public class EnterprisePersonals implements Serializable {
	private static final long serialVersionUID = 9105621580001616531L;

	private int AuditStatus;
	private String EnterpriseName;
	private String GUID;
	private String HDpic;
	private int InviteState;
	private String MobilePhoneNumber;
	private String MyName;
	private String Name;
	/**
	 * PersonID is a boxed Long and stays null until set. In FriendEntInfo the same name is a
	 * primitive long defaulting to 0, so converting between the two needs a null check.
	 */
	private Long PersonID;
	/**
	 * Remark is an int here, not text, so it holds a number only.
	 */
	private int Remark;
	public int getAuditStatus() {
		return AuditStatus;
	}
	public void setAuditStatus(int auditStatus) {
		AuditStatus = auditStatus;
	}
	public String getEnterpriseName() {
		return EnterpriseName;
	}
	public void setEnterpriseName(String enterpriseName) {
		EnterpriseName = enterpriseName;
	}
	public String getGUID() {
		return GUID;
	}
	public void setGUID(String gUID) {
		GUID = gUID;
	}
	/**
	 * The accessor is spelled Hdpic while the field is HDpic. Binding by field name and binding by
	 * accessor name see different spellings.
	 */
	public String getHdpic() {
		return HDpic;
	}
	public void setHdpic(String hdpic) {
		HDpic = hdpic;
	}
	public int getInviteState() {
		return InviteState;
	}
	public void setInviteState(int inviteState) {
		InviteState = inviteState;
	}
	public String getMobilePhoneNumber() {
		return MobilePhoneNumber;
	}
	public void setMobilePhoneNumber(String mobilePhoneNumber) {
		MobilePhoneNumber = mobilePhoneNumber;
	}
	public String getMyName() {
		return MyName;
	}
	public void setMyName(String myName) {
		MyName = myName;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public Long getPersonID() {
		return PersonID;
	}
	public void setPersonID(Long personID) {
		PersonID = personID;
	}
	public int getRemark() {
		return Remark;
	}
	public void setRemark(int remark) {
		Remark = remark;
	}
	/**
	 * Prints all ten fields unquoted in declaration order.
	 */
	@Override
	public String toString() {
		return "EnterprisePersonals [AuditStatus=" + AuditStatus
				+ ", EnterpriseName=" + EnterpriseName + ", GUID=" + GUID
				+ ", HDpic=" + HDpic + ", InviteState=" + InviteState
				+ ", MobilePhoneNumber=" + MobilePhoneNumber + ", MyName="
				+ MyName + ", Name=" + Name + ", PersonID=" + PersonID
				+ ", Remark=" + Remark + "]";
	}

}
