/*
 * Holds one driver search result: a cooperation type, a picture string, a mobile number, a display
 * name and a nullable person ID. Each value is kept as set and printed by toString.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

import java.io.Serializable;

public class DriverSearchInfo implements Serializable{

	private int CoopType;
	private String HDpic;
	private String Mobile;
	private String MyName;
	/**
	 * PersonID is a boxed Long, so null means it was never set. Auto-unboxing a null value into a
	 * long throws NullPointerException.
	 */
	private Long PersonID;
	
	public int getCoopType() {
		return CoopType;
	}
	public void setCoopType(int coopType) {
		CoopType = coopType;
	}
	/**
	 * As in Driver, getHdpic gives the introspected property name hdpic, while the field itself is
	 * HDpic.
	 */
	public String getHdpic() {
		return HDpic;
	}
	public void setHdpic(String hDpic) {
		HDpic = hDpic;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getMyName() {
		return MyName;
	}
	public void setMyName(String myName) {
		MyName = myName;
	}
	public Long getPersonID() {
		return PersonID;
	}
	public void setPersonID(Long personID) {
		PersonID = personID;
	}
	
	
	@Override
	public String toString() {
		return "DriverSearchInfo [CoopType=" + CoopType + ", HDpic=" + HDpic
				+ ", Mobile=" + Mobile + ", MyName=" + MyName + ", PersonID="
				+ PersonID + "]";
	}
	
	
}
