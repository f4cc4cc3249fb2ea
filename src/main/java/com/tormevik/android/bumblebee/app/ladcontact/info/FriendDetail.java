/*
 * Read-only Serializable profile of a driver contact: person id and chat account, picture, mobile,
 * name remark, nickname, enterprise, flags for driver, friend and registration, two separate
 * invite-state codes, a driver audit status, four float scores, a driving range and a car summary.
 * With no setters, values arrive only through reflection, such as deserialization.
 */
package com.tormevik.android.bumblebee.app.ladcontact.info;

import com.tormevik.android.bumblebee.app.ladgarage.info.CarShortInfo;

import java.io.Serializable;

/**
 * 司机好友详情 (GetFriendDetail / search results)
 */
public class FriendDetail implements Serializable {

	/**
	 * Fixed at 1, so Java serialization accepts older streams as long as the field changes stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String PersonID;
	private String ImGUID;
	private String Hdpic;
	private String Mobile;
	private String NameRemark;
	private String NiChen;
	private String EntName;
	private String EntId;
	private boolean IsDriver;
	private boolean IsFriend;
	private boolean IsReg;
	private int HeInviteState;
	private int MyInviteState;
	private int DriverAuditStatus;
	private float Star;
	private float Aging;
	private float Security;
	private float Economic;
	/**
	 * Integer, unlike the other numbers, so an absent range stays null and any caller that unboxes
	 * it must check for null first.
	 */
	private Integer DrivingRange;
	private CarShortInfo Car;

	public String getPersonID() {
		return PersonID;
	}

	public String getImGUID() {
		return ImGUID;
	}

	public String getHdpic() {
		return Hdpic;
	}

	public String getMobile() {
		return Mobile;
	}

	public String getNameRemark() {
		return NameRemark;
	}

	public String getNiChen() {
		return NiChen;
	}

	public String getEntName() {
		return EntName;
	}

	public String getEntId() {
		return EntId;
	}

	public boolean isIsDriver() {
		return IsDriver;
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

	public int getDriverAuditStatus() {
		return DriverAuditStatus;
	}

	public float getStar() {
		return Star;
	}

	public float getAging() {
		return Aging;
	}

	public float getSecurity() {
		return Security;
	}

	public float getEconomic() {
		return Economic;
	}

	public Integer getDrivingRange() {
		return DrivingRange;
	}

	public CarShortInfo getCar() {
		return Car;
	}
}
