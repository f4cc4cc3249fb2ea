/*
 * Serializable holder that pairs one car's short info with the driver's personal details: ID, name
 * and ID-card number. Every field is read and written only through plain get/set pairs, with no
 * checks, so any field may be null.
 */
package com.tormevik.android.bumblebee.app.bean.ladset.info;

import com.tormevik.android.bumblebee.app.ladgarage.info.CarShortInfoVo;

import java.io.Serializable;

/**
 * 车辆司机简洁信息
 * 
 */
public class AcountDriverShortDetail implements Serializable {
	/**
	 * 车辆信息
	 */
	private CarShortInfoVo Car;

	/** 司机ID */
	private String PersonID;
	/** 司机姓名 */
	private String MyName;
	/** 司机身份证 */
	private String SocialLic;

	/**
	 * Returns the stored CarShortInfoVo itself, so changes made through it are seen by this
	 * object.
	 */
	public CarShortInfoVo getCar() {
		return Car;
	}

	public void setCar(CarShortInfoVo car) {
		Car = car;
	}

	/**
	 * PersonID is a String here, while AuditDriverInfo keeps it as a long, so values must be
	 * converted when moving between the two.
	 */
	public String getPersonID() {
		return PersonID;
	}

	public void setPersonID(String personID) {
		PersonID = personID;
	}

	public String getMyName() {
		return MyName;
	}

	public void setMyName(String myName) {
		MyName = myName;
	}

	public String getSocialLic() {
		return SocialLic;
	}

	public void setSocialLic(String socialLic) {
		SocialLic = socialLic;
	}

	@Override
	public String toString() {
		// Car is printed through its own toString, and any unset field appears as "null".
		return "AcountDriverShortDetail [Car=" + Car + ", PersonID=" + PersonID + ", MyName=" + MyName
				+ ", SocialLic=" + SocialLic + "]";
	}

}
