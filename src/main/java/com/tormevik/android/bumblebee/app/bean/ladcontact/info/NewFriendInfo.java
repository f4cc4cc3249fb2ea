/*
 * Describes one friend-request record as a serializable bean: who asked, when, with what message
 * and in which state, plus vehicle details where the other side is a car. Accessors store and
 * return values unchanged, so every code and ID is taken as given. Unset ints read as 0, booleans
 * as false and references as null.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

import java.io.Serializable;

/**
 * 
 * <p>
 * Title: NewFriendInfo
 * </p>
 * <p>
 * Description: 新朋友类
 * </p>
 * 
 */
public class NewFriendInfo implements Serializable
{

	/**
	 * Fixed version for Java serialization; changing it makes earlier serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 6447199544663236317L;
	/**
	 * 申请时间
	 */
	private String AddTime;
	/**
	 * 车辆id
	 */
	private String carId;
	/**
	 * 对方人员id
	 */
	private String FriendObjectID;
	/**
	 * 申请状态：0已拒绝1待审2已同意
	 */
	private int InviteState;
	/**
	 * 	类型：1：待审核，2已同意，3：已拒绝，4:待接受
	 */
	private int InviteType;
	/**
	 * 是否电台
	 */
	private boolean IsEnt;
	/**
	 * 对方是否电台
	 */
	private boolean IsFriendEnt;
	/**
	 * 图标
	 */
	private String Logo;
	/**
	 * 验证信息
	 */
	private String Message;
	/**
	 * 手机号
	 */
	private String Mobile;
	/**
	 * 姓名或者车牌号
	 */
	private String Name;
	/**
	 * 申请记录ID
	 */
	private String NewFriendGUID;
	/**
	 * 对象ID
	 */
	private Long OblectID;
	/**
	 * 车牌号
	 */
	private String PlateNumber;

	/**
	 * 邀请的好友列表描述
	 */
	private String newFriendDescription;

	public String getAddTime()
	{
		return AddTime;
	}

	public void setAddTime(String addTime)
	{
		AddTime = addTime;
	}

	public String getCarId()
	{
		return carId;
	}

	public void setCarId(String carId)
	{
		this.carId = carId;
	}

	public String getFriendObjectID()
	{
		return FriendObjectID;
	}

	public void setFriendObjectID(String friendObjectID)
	{
		FriendObjectID = friendObjectID;
	}

	/**
	 * InviteState and InviteType number the same outcomes differently: rejected is 0 here but 3 in
	 * InviteType, while agreed is 2 in both, so values must be mapped, not copied, between them. A
	 * fresh instance returns 0, which reads as rejected.
	 */
	public int getInviteState()
	{
		return InviteState;
	}

	public void setInviteState(int inviteState)
	{
		InviteState = inviteState;
	}

	/**
	 * Starts at 0, which none of the four listed types use, so 0 means the type was never set.
	 */
	public int getInviteType()
	{
		return InviteType;
	}

	public void setInviteType(int inviteType)
	{
		InviteType = inviteType;
	}

	public boolean isIsEnt()
	{
		return IsEnt;
	}

	public void setIsEnt(boolean isEnt)
	{
		IsEnt = isEnt;
	}

	public boolean isIsFriendEnt()
	{
		return IsFriendEnt;
	}

	public void setIsFriendEnt(boolean isFriendEnt)
	{
		IsFriendEnt = isFriendEnt;
	}

	public String getLogo()
	{
		return Logo;
	}

	public void setLogo(String logo)
	{
		Logo = logo;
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

	public String getNewFriendGUID()
	{
		return NewFriendGUID;
	}

	public void setNewFriendGUID(String newFriendGUID)
	{
		NewFriendGUID = newFriendGUID;
	}

	/**
	 * Boxed, so it is null until set and is returned as null; unboxing it into a long then throws
	 * NullPointerException.
	 */
	public Long getOblectID()
	{
		return OblectID;
	}

	public void setOblectID(Long oblectID)
	{
		OblectID = oblectID;
	}

	public String getPlateNumber()
	{
		return PlateNumber;
	}

	public void setPlateNumber(String plateNumber)
	{
		PlateNumber = plateNumber;
	}

	public String getNewFriendDescription()
	{
		return newFriendDescription;
	}

	public void setNewFriendDescription(String newFriendDescription)
	{
		this.newFriendDescription = newFriendDescription;
	}

	@Override
	public String toString()
	{
		return "NewFriendInfo [AddTime=" + AddTime + ", carId=" + carId + ", FriendObjectID=" + FriendObjectID + ", InviteState=" + InviteState + ", InviteType=" + InviteType + ", IsEnt=" + IsEnt + ", IsFriendEnt=" + IsFriendEnt + ", Logo=" + Logo + ", Message=" + Message + ", Mobile=" + Mobile + ", Name=" + Name + ", NewFriendGUID=" + NewFriendGUID + ", OblectID=" + OblectID + ", PlateNumber=" + PlateNumber + "]";
	}

}
