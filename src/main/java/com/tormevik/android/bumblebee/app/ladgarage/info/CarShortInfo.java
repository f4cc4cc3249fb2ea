/*
 * Holds the compact description of a car that CarInfo and CarListInfo nest as BaseInfo: identity,
 * plate, length and coach-type keys, coach-type name, owning fleet, logo, star flag and rated
 * capacity. It is a passive bean with no validation, and toString lists all eleven fields. No
 * serialVersionUID is declared, so the JVM computes one from the class shape and field changes can
 * alter it.
 */
package com.tormevik.android.bumblebee.app.ladgarage.info;

import java.io.Serializable;

public class CarShortInfo implements Serializable {
	/**
	 * CarID is a String here while CarStateInfo keeps the car ID as a Long, so matching the two
	 * needs a conversion, and a non-numeric string will not parse.
	 */
	private String CarID;
	private String CarLengthDictGUID;
	private String CoachTypeDictGUID;
	/**
	 * Both the coach-type key and its name are stored; they are set independently and nothing here
	 * keeps them in step.
	 */
	private String CoachTypeDictName;
	private String EntID;// 所属车队ID
	private String EntName;// 所属车队
	private boolean IsStarMark;
	private String Logo;
	private String PlateNumber;
	private float RatedLoad;
	private float RatedVolume;
	
	public String getCarID() {
		return CarID;
	}
	
	public void setCarID(String carID) {
		CarID = carID;
	}
	
	public String getCarLengthDictGUID() {
		return CarLengthDictGUID;
	}
	
	public void setCarLengthDictGUID(String carLengthDictGUID) {
		CarLengthDictGUID = carLengthDictGUID;
	}
	
	public String getCoachTypeDictGUID() {
		return CoachTypeDictGUID;
	}
	
	public void setCoachTypeDictGUID(String coachTypeDictGUID) {
		CoachTypeDictGUID = coachTypeDictGUID;
	}
	
	public String getCoachTypeDictName() {
		return CoachTypeDictName;
	}

	public void setCoachTypeDictName(String coachTypeDictName) {
		CoachTypeDictName = coachTypeDictName;
	}

	public String getEntID() {
		return EntID;
	}

	public void setEntID(String entID) {
		EntID = entID;
	}

	public String getEntName() {
		return EntName;
	}

	public void setEntName(String entName) {
		EntName = entName;
	}

	/**
	 * The getter is named isIsStarMark, so JavaBeans introspection pairs it with setIsStarMark as
	 * a boolean property named isStarMark.
	 */
	public boolean isIsStarMark() {
		return IsStarMark;
	}
	
	public void setIsStarMark(boolean isStarMark) {
		IsStarMark = isStarMark;
	}
	
	public String getLogo() {
		return Logo;
	}
	
	public void setLogo(String logo) {
		Logo = logo;
	}
	
	public String getPlateNumber() {
		return PlateNumber;
	}
	
	public void setPlateNumber(String plateNumber) {
		PlateNumber = plateNumber;
	}
	
	public float getRatedLoad() {
		return RatedLoad;
	}
	
	public void setRatedLoad(float ratedLoad) {
		RatedLoad = ratedLoad;
	}
	
	public float getRatedVolume() {
		return RatedVolume;
	}
	
	public void setRatedVolume(float ratedVolume) {
		RatedVolume = ratedVolume;
	}

	@Override
	public String toString() {
		return "CarShortInfo [CarID=" + CarID + ", CarLengthDictGUID=" + CarLengthDictGUID + ", CoachTypeDictGUID="
				+ CoachTypeDictGUID + ", CoachTypeDictName=" + CoachTypeDictName + ", EntID=" + EntID + ", EntName="
				+ EntName + ", IsStarMark=" + IsStarMark + ", Logo=" + Logo + ", PlateNumber=" + PlateNumber
				+ ", RatedLoad=" + RatedLoad + ", RatedVolume=" + RatedVolume + "]";
	}
	
}
