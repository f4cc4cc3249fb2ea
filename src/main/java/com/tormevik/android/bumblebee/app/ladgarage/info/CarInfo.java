/*
 * Describes one car in full for display: it nests a CarShortInfo for the car's own attributes and
 * a CarStateInfo for its current state and GPS, then adds counts, a cooperation type code, contact
 * details for two drivers and the owning organization. Callers fill it through the setters and
 * read it back through the getters; no method checks or derives any value. toString concatenates
 * all fifteen fields and calls toString on the two nested objects, printing null when either is
 * unset. It declares no serialVersionUID, and both nested types implement Serializable, so the
 * whole object can be serialized.
 */
package com.tormevik.android.bumblebee.app.ladgarage.info;

import java.io.Serializable;

public class CarInfo implements Serializable{
	/**
	 * BaseInfo and CarState are references that start as null; readers must check them before
	 * going on to nested values such as the plate number or the GPS position.
	 */
	private CarShortInfo BaseInfo;
	private CarStateInfo CarState;
	private int CooperationNum;
	/**
	 * CoopType is a bare int code; CarListInfo notes the same-named field as 1, 2 or 3 for the
	 * cooperation kind, and an unset value reads as 0.
	 */
	private int CoopType;
	private int CurrentTaskNum;
	/**
	 * Each driver is stored as four loose fields (ID, photo, name, mobile) rather than one object;
	 * nothing ties them together, so setting one leaves the other three as they were.
	 */
	private long FirstDriverPersonID;
	private String FirstDriverPhoto;
	private String FirstDriverName;
	private String FirstDriverMobile;
	private long SecondDriverPersonID;
	private String SecondDriverPhoto;
	private String SecondDriverName;
	private String SecondDriverMobile;
	/**
	 * OrgID is a long here but an int in CarForm, so values above Integer.MAX_VALUE do not fit
	 * when copied across.
	 */
	private long OrgID;
	private String OrgName;
	
	public CarShortInfo getBaseInfo() {
		return BaseInfo;
	}
	
	public void setBaseInfo(CarShortInfo baseInfo) {
		BaseInfo = baseInfo;
	}
	
	public CarStateInfo getCarState() {
		return CarState;
	}
	
	public void setCarState(CarStateInfo carState) {
		CarState = carState;
	}
	
	public int getCooperationNum() {
		return CooperationNum;
	}
	
	public void setCooperationNum(int cooperationNum) {
		CooperationNum = cooperationNum;
	}
	
	public int getCoopType() {
		return CoopType;
	}

	public void setCoopType(int coopType) {
		CoopType = coopType;
	}

	public int getCurrentTaskNum() {
		return CurrentTaskNum;
	}
	
	public void setCurrentTaskNum(int currentTaskNum) {
		CurrentTaskNum = currentTaskNum;
	}
	
	public long getFirstDriverPersonID() {
		return FirstDriverPersonID;
	}

	public void setFirstDriverPersonID(long firstDriverPersonID) {
		FirstDriverPersonID = firstDriverPersonID;
	}

	public String getFirstDriverPhoto() {
		return FirstDriverPhoto;
	}

	public void setFirstDriverPhoto(String firstDriverPhoto) {
		FirstDriverPhoto = firstDriverPhoto;
	}

	public String getFirstDriverName() {
		return FirstDriverName;
	}

	public void setFirstDriverName(String firstDriverName) {
		FirstDriverName = firstDriverName;
	}

	public String getFirstDriverMobile() {
		return FirstDriverMobile;
	}

	public void setFirstDriverMobile(String firstDriverMobile) {
		FirstDriverMobile = firstDriverMobile;
	}

	public long getSecondDriverPersonID() {
		return SecondDriverPersonID;
	}

	public void setSecondDriverPersonID(long secondDriverPersonID) {
		SecondDriverPersonID = secondDriverPersonID;
	}

	public String getSecondDriverPhoto() {
		return SecondDriverPhoto;
	}

	public void setSecondDriverPhoto(String secondDriverPhoto) {
		SecondDriverPhoto = secondDriverPhoto;
	}

	public String getSecondDriverName() {
		return SecondDriverName;
	}

	public void setSecondDriverName(String secondDriverName) {
		SecondDriverName = secondDriverName;
	}

	public String getSecondDriverMobile() {
		return SecondDriverMobile;
	}

	public void setSecondDriverMobile(String secondDriverMobile) {
		SecondDriverMobile = secondDriverMobile;
	}

	public long getOrgID() {
		return OrgID;
	}

	public void setOrgID(long orgID) {
		OrgID = orgID;
	}

	public String getOrgName() {
		return OrgName;
	}

	public void setOrgName(String orgName) {
		OrgName = orgName;
	}

	@Override
	public String toString() {
		return "CarInfo [BaseInfo=" + BaseInfo + ", CarState=" + CarState + ", CooperationNum=" + CooperationNum
				+ ", CoopType=" + CoopType + ", CurrentTaskNum=" + CurrentTaskNum + ", FirstDriverPersonID="
				+ FirstDriverPersonID + ", FirstDriverPhoto=" + FirstDriverPhoto + ", FirstDriverName="
				+ FirstDriverName + ", FirstDriverMobile=" + FirstDriverMobile + ", SecondDriverPersonID="
				+ SecondDriverPersonID + ", SecondDriverPhoto=" + SecondDriverPhoto + ", SecondDriverName="
				+ SecondDriverName + ", SecondDriverMobile=" + SecondDriverMobile + ", OrgID=" + OrgID + ", OrgName="
				+ OrgName + "]";
	}
	
}
