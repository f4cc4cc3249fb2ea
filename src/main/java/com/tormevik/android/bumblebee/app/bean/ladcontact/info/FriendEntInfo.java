/*
 * Holds one contact entry: enterprise ID and name, person ID, ImGUID, job name, mobile, picture
 * reference, remark name, NiChen, ChildAdminType, CoopType, the two invite-state ints
 * HeInviteState and MyInviteState, and the flags IsReg and IsUsual. Setters store values and
 * getters return them unchanged. Every numeric field is a primitive, so an unset EntID or PersonID
 * reads as 0, never null.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

import java.io.Serializable;

public class FriendEntInfo implements Serializable{
	/**
	 * Fixed serialization identifier: changing it makes previously serialized instances
	 * unreadable.
	 */
	private static final long serialVersionUID = -112155449812479095L;
	private int ChildAdminType;
	private int CoopType;
	private long EntID;
	private String EntName;
	private String HDpic;
	/**
	 * HeInviteState and MyInviteState are separate ints with no rule tying them together here.
	 * Setting one never changes the other.
	 */
	private int HeInviteState;
	private String ImGUID;
	private boolean IsReg;
	private boolean IsUsual;
	private String JobName;
	private String Mobile;
	private int MyInviteState;
	private String NameRemark;
	private String NiChen;
	/**
	 * PersonID here is a primitive long, unlike the boxed Long in EntStrangerInfo and
	 * EnterprisePersonals. Copying from those needs a null check, since unboxing null throws.
	 */
	private long PersonID;
	public int getChildAdminType() {
		return ChildAdminType;
	}
	public void setChildAdminType(int childAdminType) {
		ChildAdminType = childAdminType;
	}
	public int getCoopType() {
		return CoopType;
	}
	public void setCoopType(int coopType) {
		CoopType = coopType;
	}
	public long getEntID() {
		return EntID;
	}
	public void setEntID(long entID) {
		EntID = entID;
	}
	public String getEntName() {
		return EntName;
	}
	public void setEntName(String entName) {
		EntName = entName;
	}
	public String getHdpic() {
		return HDpic;
	}
	public void setHdpic(String hdpic) {
		HDpic = hdpic;
	}
	public int getHeInviteState() {
		return HeInviteState;
	}
	public void setHeInviteState(int heInviteState) {
		HeInviteState = heInviteState;
	}
	public String getImGUID() {
		return ImGUID;
	}
	public void setImGUID(String imGUID) {
		ImGUID = imGUID;
	}
	/**
	 * The boolean getters are isIsReg and isIsUsual, which add "is" in front of field names that
	 * already start with Is. Callers must use these exact names.
	 */
	public boolean isIsReg() {
		return IsReg;
	}
	public void setIsReg(boolean isReg) {
		IsReg = isReg;
	}
	public boolean isIsUsual() {
		return IsUsual;
	}
	public void setIsUsual(boolean isUsual) {
		IsUsual = isUsual;
	}
	public String getJobName() {
		return JobName;
	}
	public void setJobName(String jobName) {
		JobName = jobName;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public int getMyInviteState() {
		return MyInviteState;
	}
	public void setMyInviteState(int myInviteState) {
		MyInviteState = myInviteState;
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
	public long getPersonID() {
		return PersonID;
	}
	public void setPersonID(long personID) {
		PersonID = personID;
	}
	/**
	 * Prints all fifteen fields unquoted in declaration order; unset Strings appear as null and
	 * unset numbers as 0.
	 */
	@Override
	public String toString() {
		return "FriendEntInfo [ChildAdminType=" + ChildAdminType
				+ ", CoopType=" + CoopType + ", EntID=" + EntID + ", EntName="
				+ EntName + ", HDpic=" + HDpic + ", HeInviteState="
				+ HeInviteState + ", ImGUID=" + ImGUID + ", IsReg=" + IsReg
				+ ", IsUsual=" + IsUsual + ", JobName=" + JobName + ", Mobile="
				+ Mobile + ", MyInviteState=" + MyInviteState + ", NameRemark="
				+ NameRemark + ", NiChen=" + NiChen + ", PersonID=" + PersonID
				+ "]";
	}
	
	
}
