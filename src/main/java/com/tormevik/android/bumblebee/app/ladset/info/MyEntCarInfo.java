/*
 * Serializable holder that pairs a car record with enterprise and organisation ids and names, an
 * int IsEnt value and two driver slots of FriendShortInfo. Each accessor reads or writes its field
 * directly, with no checks, and either driver may be null.
 */
package com.tormevik.android.bumblebee.app.ladset.info;

import com.tormevik.android.bumblebee.app.bean.ladcontact.info.FriendShortInfo;
import com.tormevik.android.bumblebee.app.ladgarage.info.CarShortInfo;

import java.io.Serializable;

public class MyEntCarInfo implements Serializable {
	/**
	 * Fixed identifier for Java serialization; changing it makes previously serialized instances
	 * unreadable by this class.
	 */
	private static final long serialVersionUID = -5819492272349050192L;

	private CarShortInfo Car;
	private String EntID;
	private String EntName;
	/**
	 * Held as an int here, while MySelfCarInfo keeps a field of the same name as a String, so
	 * values need conversion between the two classes.
	 */
	private int IsEnt;
	private FriendShortInfo FirstDriver;
	private FriendShortInfo SecondDriver;

	private String OrgID;
	private String OrgName;

	public CarShortInfo getCar() {
		return Car;
	}

	public void setCar(CarShortInfo car) {
		// Capitalised fields differ from the lower-case parameters only by case, which is why this
		// assignment writes the field; giving a parameter its field's exact name would make it a
		// self-assignment.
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

	public int getIsEnt() {
		return IsEnt;
	}

	public void setIsEnt(int isEnt) {
		IsEnt = isEnt;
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

	public FriendShortInfo getFirstDriver(){
		return FirstDriver;
	}
	
	public void setFirstDriver(FriendShortInfo firstDriver){
		FirstDriver = firstDriver;
	}
	
	public FriendShortInfo getSecondDriver(){
		return SecondDriver;
	}
	
	public void setSecondDriver(FriendShortInfo secondDriver){
		SecondDriver = secondDriver;
	}
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		// Prints OrgID and OrgName before the drivers, not in declaration order; null references
		// appear as the text null.
		return "MyEntCarInfo [Car=" + Car + ", EntID=" + EntID + ", EntName="
				+ EntName + ", IsEnt=" + IsEnt +
				", OrgID=" + OrgID + ", OrgName=" + OrgName + ", FirstDriver=" + FirstDriver +
				", SecondDriver=" + SecondDriver + "]";
	}
	
}
