/*
 * Serializable detail of a driver: identity, chat account, logo, mobile, name remark and nickname,
 * audit and invite state, a pending-request id, latest dynamic with its pictures, the enterprises
 * the driver belongs to with their cars, a car summary, and five boolean Send flags. Only the name
 * remark has a setter, so it alone can be changed after the object is filled; everything else
 * arrives through reflection such as deserialization.
 */
package com.tormevik.android.bumblebee.app.ladcontact.info;

import com.tormevik.android.bumblebee.app.ladgarage.info.CarShortInfoVo;

import java.util.ArrayList;
import java.util.List;

import java.io.Serializable;

/**
 * 司机详情 (LADDriverDetail)
 */
public class FriendDetailInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String PersonID;
	private String ImGUID;
	private String Logo;
	private String Mobile;
	private String NameRemark;
	private String NiChen;
	private int DriverAuditStatus;
	/**
	 * Integer, so a missing invite state is null, unlike the int DriverAuditStatus that reads as 0
	 * when unset.
	 */
	private Integer InviteState;
	private String NewFriendId;
	private String LastDynamic;
	private List<String> PicList;
	/**
	 * Declared as ArrayList, and getEntList hands out this same list object, so changes through it
	 * show here.
	 */
	private ArrayList<DriverEntInfo> EntList;
	private CarShortInfoVo Car;
	private boolean SendInvite;
	private boolean SendMessage;
	private boolean SendRegist;
	private boolean SendAgree;
	private boolean SendRefuse;

	public String getPersonID() {
		return PersonID;
	}

	public String getImGUID() {
		return ImGUID;
	}

	public String getLogo() {
		return Logo;
	}

	public String getMobile() {
		return Mobile;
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

	public int getDriverAuditStatus() {
		return DriverAuditStatus;
	}

	public Integer getInviteState() {
		return InviteState;
	}

	public String getNewFriendId() {
		return NewFriendId;
	}

	public String getLastDynamic() {
		return LastDynamic;
	}

	public List<String> getPicList() {
		return PicList;
	}

	public ArrayList<DriverEntInfo> getEntList() {
		return EntList;
	}

	public CarShortInfoVo getCar() {
		return Car;
	}

	public boolean isSendInvite() {
		return SendInvite;
	}

	public boolean isSendMessage() {
		return SendMessage;
	}

	public boolean isSendRegist() {
		return SendRegist;
	}

	public boolean isSendAgree() {
		return SendAgree;
	}

	public boolean isSendRefuse() {
		return SendRefuse;
	}
}
