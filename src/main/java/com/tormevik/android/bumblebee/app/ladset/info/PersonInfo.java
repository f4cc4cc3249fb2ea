/*
 * Serializable record for one person. Besides id, name, mobile and admin fields, it carries a list
 * of DriverEnt entries and a double Star value, and each accessor reads or writes its field
 * directly.
 */
package com.tormevik.android.bumblebee.app.ladset.info;

import java.io.Serializable;
import java.util.List;

public class PersonInfo implements Serializable {
	private String ChildAdminName;
	private String ChildAdminType;
	private int DriverAuditStatus;
	/**
	 * The getter returns this same list reference and the setter stores the caller's list, so a
	 * change made through either side is seen by both; the field stays null until set.
	 */
	private List<DriverEnt> driverEntList;
	private String HDpic;
	private String ImGUID;
	private String Mobile;
	private String MyName;
	private String Name;
	private String NiChen;
	private String PersonID;
	/**
	 * A double that defaults to 0.0, so an unset value reads as 0.0.
	 */
	private double Star;
	public String getChildAdminName() {
		return ChildAdminName;
	}
	public void setChildAdminName(String childAdminName) {
		ChildAdminName = childAdminName;
	}
	public String getChildAdminType() {
		return ChildAdminType;
	}
	public void setChildAdminType(String childAdminType) {
		ChildAdminType = childAdminType;
	}
	public int getDriverAuditStatus() {
		return DriverAuditStatus;
	}
	public void setDriverAuditStatus(int driverAuditStatus) {
		DriverAuditStatus = driverAuditStatus;
	}
	/**
	 * Accessors keep the HDpic capitalisation, unlike MyIndexPerInfo, whose getter is getHdpic.
	 */
	public String getHDpic() {
		return HDpic;
	}
	public void setHDpic(String hDpic) {
		HDpic = hDpic;
	}
	public String getImGUID() {
		return ImGUID;
	}
	public void setImGUID(String imGUID) {
		ImGUID = imGUID;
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
	public String getNiChen() {
		return NiChen;
	}
	public void setNiChen(String niChen) {
		NiChen = niChen;
	}
	public String getPersonID() {
		return PersonID;
	}
	public void setPersonID(String personID) {
		PersonID = personID;
	}
	public double getStar() {
		return Star;
	}
	public void setStar(double star) {
		Star = star;
	}
	public List<DriverEnt> getDriverEntList() {
		return driverEntList;
	}
	public void setDriverEntList(List<DriverEnt> driverEntList) {
		this.driverEntList = driverEntList;
	}
	@Override
	public String toString() {
		// Includes driverEntList through the list's own toString, which calls toString on each
		// DriverEnt element; a null list prints as null.
		return "PersonInfo [ChildAdminName=" + ChildAdminName + ", ChildAdminType=" + ChildAdminType + ", DriverAuditStatus=" + DriverAuditStatus + ", driverEntList="
				+ driverEntList + ", HDpic=" + HDpic + ", ImGUID=" + ImGUID + ", Mobile=" + Mobile + ", MyName=" + MyName + ", Name=" + Name + ", NiChen=" + NiChen
				+ ", PersonID=" + PersonID + ", Star=" + Star + "]";
	}

}
