/*
 * Collects the parameters for inviting someone as a friend: the invite kind, the target's identity
 * and contact details, the organization, car or group it targets, and a message, each held in a
 * private field with a plain accessor.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

import java.io.Serializable;

/**
 * 
* <p>Title: NewFriendInviteInfo.java</p>
 */
public class NewFriendInviteInfo implements  Serializable
{
	/**
	 * 车辆ID
	 */
	private String CarID;
	/**
	 * 邀请类型：0,司机 1:企业人员
	 */
	private int InviteType;
	/**
	 * 邀请信息
	 */
	private String Message;
	/**
	 * 手机号码
	 */
	private String Mobile;
	/**
	 * 姓名
	 */
	private String Name;
	/**
	 * 组织架构ID
	 */
	private String OrgID;
	/**
	 * 人员ID
	 */
	private String PersonID;
	/**
	 * 电台ID
	 */
	private String EntId;
	
	public String getCarID()
	{
		return CarID;
	}
	public void setCarID(String carID)
	{
		CarID = carID;
	}
	/**
	 * 0 is both the int default and the driver code, so an invite built without setInviteType goes
	 * out as a driver invite; 1 marks an enterprise member.
	 */
	public int getInviteType()
	{
		return InviteType;
	}
	public void setInviteType(int inviteType)
	{
		InviteType = inviteType;
	}
	public String getMessage()
	{
		return Message;
	}
	public void setMessage(String message)
	{
		Message = message;
	}
	public String getMobile()
	{
		return Mobile;
	}
	public void setMobile(String mobile)
	{
		Mobile = mobile;
	}
	public String getName()
	{
		return Name;
	}
	public void setName(String name)
	{
		Name = name;
	}
	public String getOrgID()
	{
		return OrgID;
	}
	public void setOrgID(String orgID)
	{
		OrgID = orgID;
	}
	public String getPersonID()
	{
		return PersonID;
	}
	public void setPersonID(String personID)
	{
		PersonID = personID;
	}
	
	public String getEntId() {
		return EntId;
	}
	public void setEntId(String entId) {
		EntId = entId;
	}

	@Override
	public String toString()
	{
		// Prints every field in one line; unset strings show as "null".
		return "NewFriendInviteInfo [CarID=" + CarID + ", InviteType=" + InviteType + ", Message=" + Message + ", Mobile=" + Mobile + ", Name=" + Name + ", OrgID=" + OrgID + ", PersonID=" + PersonID + ", EntId="
				+ EntId + "]";
	}

	
	
}
