/*
 * Holds one friend's summary as a serializable bean whose private fields are reached only through
 * plain getters and setters, with no checks or conversions, so whatever a caller stores comes back
 * unchanged. Unset fields keep Java defaults: 0 for every code, false for both flags and null for
 * every string. toString joins all fields into one line for logging.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

import java.io.Serializable;

/**
 * 
 * <p>
 * Title: FriendShortInfo
 * </p>
 * <p>
 * Description:好友简要信息
 * </p>
 */
public class FriendShortInfo implements Serializable
{

	/**
	 * Fixed version for Java serialization; changing it makes instances serialized under the old
	 * value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 94255254116627034L;
	/**
	 * 选定企业的用户身份:0普通用户、1.企业管理员
	 */
	private int ChildAdminType;
	/**
	 * 合作类型:1：客户，2：承运商，3:司机
	 */
	private int CoopType;
	/**
	 * 好友邀请状态:0:已拒绝，1：待审核，2已同意，3：未注册
	 */
	private int HeInviteState;
	/**
	 * 好友环信GUID
	 */
	private String ImGUID;
	/**
	 * 是否已注册
	 */
	private boolean IsReg;
	/**
	 * 是否是常用联系人
	 */
	private boolean IsUsual;
	/**
	 * 职位
	 */
	private String JobName;
	/**
	 * 手机号码
	 */
	private String Mobile;
	/**
	 * 我的邀请状态:0:已拒绝，1：待审核，2已同意
	 */
	private int MyInviteState;
	/**
	 * 好友备注
	 */
	private String NameRemark;
	/**
	 * 好友昵称
	 */
	private String NiChen;
	/**
	 * 好友人员id
	 */
	private String PersonID;
	
	/**
	 * 好友头像
	 */
	private String logo;


	/**
	 * Returns the stored code as is; an int field starts at 0, so an instance whose setter was
	 * never called reports the ordinary-user value.
	 */
	public int getChildAdminType() {
		return ChildAdminType;
	}

	public void setChildAdminType(int childAdminType) {
		ChildAdminType = childAdminType;
	}

	/**
	 * A fresh instance returns 0, which is none of the listed cooperation codes, so 0 means the
	 * type was never set.
	 */
	public int getCoopType() {
		return CoopType;
	}

	public void setCoopType(int coopType) {
		CoopType = coopType;
	}

	/**
	 * HeInviteState and MyInviteState share the codes 0 to 2, and only HeInviteState lists 3; both
	 * start at 0, so an unset instance reads as rejected in both directions.
	 */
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

	public String getPersonID() {
		return PersonID;
	}

	public void setPersonID(String personID) {
		PersonID = personID;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	
	
	@Override
	public String toString() {
		return "FriendShortInfo [ChildAdminType=" + ChildAdminType
				+ ", CoopType=" + CoopType + ", logo=" + logo + ", HeInviteState="
				+ HeInviteState + ", ImGUID=" + ImGUID + ", IsReg=" + IsReg
				+ ", IsUsual=" + IsUsual + ", JobName=" + JobName + ", Mobile="
				+ Mobile + ", MyInviteState=" + MyInviteState + ", NameRemark="
				+ NameRemark + ", NiChen=" + NiChen + ", PersonID=" + PersonID
				+ "]";
	}

	
}
