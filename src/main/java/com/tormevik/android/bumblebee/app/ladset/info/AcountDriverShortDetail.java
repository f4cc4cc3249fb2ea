/*
 * Serializable holder of a driver's short account detail: a CarShortInfoVo plus person ID, name
 * and social licence number, with a toString that prints all four.
 */
package com.tormevik.android.bumblebee.app.ladset.info;

import com.tormevik.android.bumblebee.app.ladgarage.info.CarShortInfoVo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * changing fields changes it.
 */
public class AcountDriverShortDetail implements Serializable{
	private CarShortInfoVo Car;
	private String PersonID;
	private String MyName;
	private String SocialLic;

	public CarShortInfoVo getCar() {
		return Car;
	}
	public void setCar(CarShortInfoVo car) {
		Car = car;
	}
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
		return "AcountDriverShortDetail [Car=" + Car + ", PersonID=" + PersonID + ", MyName=" + MyName + ", SocialLic=" + SocialLic + "]";
	}
}
