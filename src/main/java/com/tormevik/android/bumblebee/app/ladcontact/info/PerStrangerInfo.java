/*
 * Holds a stranger's profile: personal details, driver and enterprise flags, and a vehicle's
 * plate, type and measurements. The class is Serializable with a fixed serialVersionUID and
 * exposes each field through one getter and one setter without any checks. toString prints every
 * field in declaration order.
 */
package com.tormevik.android.bumblebee.app.ladcontact.info;

import java.io.Serializable;
import java.math.BigDecimal;

public class PerStrangerInfo implements Serializable{
	
	private static final long serialVersionUID = 5854335455084810630L;
	
	
	/**
	 * Ids are primitive longs, so an unset CarID or PersonID reads as 0, not null.
	 */
	private long CarID;
	/**
	 * Measurements use BigDecimal so decimal values keep their exact digits; unlike the primitive
	 * fields, they stay null until set.
	 */
	private BigDecimal CarLength;
	/**
	 * The GUID and the name of the coach type are stored separately, and nothing here keeps them
	 * in step.
	 */
	private String CoachTypeDictGUID;
	private String CoachTypeDictName;
	/**
	 * Kept as a raw int whose values are not checked here; it defaults to 0.
	 */
	private int DriverAuditStatus;//司机认证状态
	private BigDecimal DrivingRange;
	private String HDpic;
	/**
	 * Both flags default to false, and their getters keep the field names after the is prefix,
	 * giving isIsDriver and isIsEnt.
	 */
	private boolean IsDriver; //是否为司机
	private boolean IsEnt;
	private String Message;
	private String Mobile;
	private String NewFriendGUID;
	private String NiChen;
	private long PersonID;
	private String PlateNumber;
	private BigDecimal RatedLoad;
	/**
	 * Another raw int stored as given, starting at 0.
	 */
	private int Start;
	
	
	
	public long getCarID() {
		return CarID;
	}
	public void setCarID(long carID) {
		CarID = carID;
	}
	public BigDecimal getCarLength() {
		return CarLength;
	}
	public void setCarLength(BigDecimal carLength) {
		CarLength = carLength;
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
	public int getDriverAuditStatus() {
		return DriverAuditStatus;
	}
	public void setDriverAuditStatus(int driverAuditStatus) {
		this.DriverAuditStatus = driverAuditStatus;
	}
	public BigDecimal getDrivingRange() {
		return DrivingRange;
	}
	public void setDrivingRange(BigDecimal drivingRange) {
		DrivingRange = drivingRange;
	}
	public String getHdpic() {
		return HDpic;
	}
	public void setHdpic(String hDpic) {
		HDpic = hDpic;
	}
	public boolean isIsDriver() {
		return IsDriver;
	}
	public void setIsDriver(boolean isDriver) {
		IsDriver = isDriver;
	}
	public boolean isIsEnt() {
		return IsEnt;
	}
	public void setIsEnt(boolean isEnt) {
		IsEnt = isEnt;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getNewFriendGUID() {
		return NewFriendGUID;
	}
	public void setNewFriendGUID(String newFriendGUID) {
		NewFriendGUID = newFriendGUID;
	}
	public String getNiChen() {
		return NiChen;
	}
	public void setNiChen(String niChen) {
		NiChen = niChen;
	}
	public long getPersonID() {
		return PersonID;
	}
	public void setPersonID(long personID) {
		PersonID = personID;
	}
	public String getPlateNumber() {
		return PlateNumber;
	}
	public void setPlateNumber(String plateNumber) {
		PlateNumber = plateNumber;
	}
	public BigDecimal getRatedLoad() {
		return RatedLoad;
	}
	public void setRatedLoad(BigDecimal ratedLoad) {
		RatedLoad = ratedLoad;
	}
	public int getStart() {
		return Start;
	}
	public void setStart(int start) {
		Start = start;
	}
	@Override
	public String toString() {
		// BigDecimal fields print through their own toString, and null references appear as the
		// text null.
		return "PerStrangerInfo [CarID=" + CarID + ", CarLength=" + CarLength + ", CoachTypeDictGUID=" + CoachTypeDictGUID + ", CoachTypeDictName=" + CoachTypeDictName + ", DriverAuditStatus=" + DriverAuditStatus + ", DrivingRange=" + DrivingRange + ", HDpic=" + HDpic + ", IsDriver=" + IsDriver + ", IsEnt=" + IsEnt + ", Message=" + Message + ", Mobile=" + Mobile + ", NewFriendGUID=" + NewFriendGUID + ", NiChen=" + NiChen + ", PersonID=" + PersonID + ", PlateNumber=" + PlateNumber + ", RatedLoad=" + RatedLoad + ", Start=" + Start + "]";
	}

}
