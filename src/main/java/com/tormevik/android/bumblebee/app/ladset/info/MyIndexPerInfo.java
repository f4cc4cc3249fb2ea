/*
 * Serializable record for one person, holding string fields such as PersonID, Hdpic, ImGUID,
 * Mobile and three name fields, an admin-type string, an int audit status and two long counters,
 * Credit and FinishOrders. Each accessor reads or writes one field directly.
 */
package com.tormevik.android.bumblebee.app.ladset.info;

import java.io.Serializable;

public class MyIndexPerInfo implements Serializable {
	private static final long serialVersionUID = -5819492272349050192L;

	private String PersonID;
	private String Hdpic;
	private String ImGUID;
	private String Mobile;
	private String MyName;
	private String NiChen;
	private String Name;
	/**
	 * Kept as a String here, whereas PersonShortInfo stores ChildAdminType as an int, so copying
	 * between the two needs a conversion.
	 */
	private String ChildAdminType;
	private int DriverAuditStatus;
	/**
	 * Credit and FinishOrders are longs rather than ints, so they can hold values above 2147483647
	 * without overflow; both read 0 until set.
	 */
	private long Credit;
	private long FinishOrders;

	public int getDriverAuditStatus() {
		return DriverAuditStatus;
	}

	public void setDriverAuditStatus(int driverAuditStatus) {
		DriverAuditStatus = driverAuditStatus;
	}

	public long getCredit() {
		return Credit;
	}

	public void setCredit(long credit) {
		Credit = credit;
	}

	public long getFinishOrders() {
		return FinishOrders;
	}

	public void setFinishOrders(long finishOrders) {
		FinishOrders = finishOrders;
	}

	public String getPersonID() {
		return PersonID;
	}

	public String getImGUID() {
		return ImGUID;
	}

	public void setImGUID(String imGUID) {
		ImGUID = imGUID;
	}

	public String getNiChen() {
		return NiChen;
	}

	public void setNiChen(String niChen) {
		NiChen = niChen;
	}

	public void setPersonID(String personID) {
		PersonID = personID;
	}

	public String getHdpic() {
		return Hdpic;
	}

	public void setHdpic(String hdpic) {
		Hdpic = hdpic;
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

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getChildAdminType() {
		return ChildAdminType;
	}

	public void setChildAdminType(String childAdminType) {
		ChildAdminType = childAdminType;
	}

	@Override
	public String toString() {
		// Lists fields in declaration order; null strings are printed as null.
		return "MyIndexPerInfo [PersonID=" + PersonID + ", Hdpic=" + Hdpic
				+ ", ImGUID=" + ImGUID + ", Mobile=" + Mobile + ", MyName="
				+ MyName + ", NiChen=" + NiChen + ", Name=" + Name
				+ ", ChildAdminType=" + ChildAdminType + ", DriverAuditStatus="
				+ DriverAuditStatus + ", Credit=" + Credit + ", FinishOrders="
				+ FinishOrders + "]";
	}

	
}
