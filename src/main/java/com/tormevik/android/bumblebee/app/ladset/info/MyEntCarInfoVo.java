/*
 * Carries the same car, enterprise, organisation and two-driver data as MyEntCarInfo, but uses the
 * Vo variants of the car and driver types and adds a flag named IsFirstDriver. Unlike MyEntCarInfo
 * it is not Serializable and has no IsEnt field.
 */
package com.tormevik.android.bumblebee.app.ladset.info;

import com.tormevik.android.bumblebee.app.ladgarage.info.CarShortInfoVo;

public class MyEntCarInfoVo {

	private CarShortInfoVo Car;
	private String EntID;
	private String EntName;
	private DriverInfoVo FirstDriver;
	private DriverInfoVo SecondDriver;
	private String OrgID;
	private String OrgName;
	/**
	 * Defaults to false when never set; its getter uses the get prefix rather than is.
	 */
	private boolean IsFirstDriver;
	
	public CarShortInfoVo getCar() {
		return Car;
	}
	
	public void setCar(CarShortInfoVo car) {
		Car = car;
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
	
	public DriverInfoVo getFirstDriver() {
		return FirstDriver;
	}
	
	public void setFirstDriver(DriverInfoVo firstDriver) {
		FirstDriver = firstDriver;
	}
	
	public DriverInfoVo getSecondDriver() {
		return SecondDriver;
	}
	
	public void setSecondDriver(DriverInfoVo secondDriver) {
		SecondDriver = secondDriver;
	}
	
	public String getOrgID() {
		return OrgID;
	}
	
	public void setOrgID(String orgID) {
		OrgID = orgID;
	}
	
	public String getOrgName() {
		return OrgName;
	}
	
	public void setOrgName(String orgName) {
		OrgName = orgName;
	}
	
	public boolean getIsFirstDriver() {
		return IsFirstDriver;
	}
	
	public void setIsFirstDriver(boolean isFirstDriver) {
		IsFirstDriver = isFirstDriver;
	}
	
	@Override
	public String toString(){
		// String concatenation prints any unset reference field as null instead of throwing, so
		// this works on partly filled objects.
		return "MyEntCarInfoVo [Car=" + Car + ", EntID=" + EntID +", EntName=" + EntName
				 + ", FirstDriver=" + FirstDriver + ", SecondDriver=" + SecondDriver + 
    			", OrgID=" + OrgID + ", OrgName=" + OrgName + ", IsFirstDriver=" + IsFirstDriver + "]";
	}
}
