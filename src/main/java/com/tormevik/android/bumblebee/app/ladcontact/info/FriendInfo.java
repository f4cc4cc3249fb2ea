/*
 * Serializable contact entry of the friend list: ids, chat account, names, picture, mobile,
 * enterprise and job, cooperation type, invite and audit states, driver and registration flags and
 * a car summary. ComparatorList sorts these by the display name it builds from PersonName, NiChen
 * and NameRemark. The identity, name, picture and mobile fields have setters; the enterprise, job,
 * type, state, flag and car fields are read-only.
 */
package com.tormevik.android.bumblebee.app.ladcontact.info;

import com.tormevik.android.bumblebee.app.ladgarage.info.CarShortInfo;

import java.io.Serializable;

/**
 * 好友信息
 */
public class FriendInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String PersonID;

	private String ImGUID; // 环信账号

	private String PersonName;

	private String Hdpic; // 头像

	private String NiChen;

	private String Mobile;

	private String NameRemark;
	private String EntName;
	private String JobName;
	/**
	 * CoopType and the three state fields below are plain int codes, so an unset one reads as 0.
	 */
	private int CoopType;
	private int HeInviteState;
	private int DriverAuditStatus;
	private int EntAuditStatus;
	private boolean IsDriver;
	private boolean IsReg;
	private CarShortInfo Car;

	public void setPersonID(String personID) {
		PersonID = personID;
	}

	public String getImGUID() {
		return ImGUID;
	}

	public void setImGUID(String imGUID) {
		ImGUID = imGUID;
	}

	public String getPersonName() {
		return PersonName;
	}

	public void setPersonName(String personName) {
		PersonName = personName;
	}

	public String getHdpic() {
		return Hdpic;
	}

	public void setHdpic(String hdpic) {
		Hdpic = hdpic;
	}

	public String getNiChen() {
		return NiChen;
	}

	public void setNiChen(String niChen) {
		NiChen = niChen;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getPersonID() {
		return PersonID;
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

	public String getEntName() {
		return EntName;
	}

	public String getJobName() {
		return JobName;
	}

	public int getCoopType() {
		return CoopType;
	}

	public int getHeInviteState() {
		return HeInviteState;
	}

	public int getDriverAuditStatus() {
		return DriverAuditStatus;
	}

	public int getEntAuditStatus() {
		return EntAuditStatus;
	}

	public boolean isIsDriver() {
		return IsDriver;
	}

	public boolean isIsReg() {
		return IsReg;
	}

	public CarShortInfo getCar() {
		return Car;
	}
}
