/*
 * Holds one driver record as plain mutable state: vehicle measures, cooperation and invite codes,
 * IDs, names, phone, plate and remark. Each getter and setter stores and returns its value
 * unchanged, and nothing is derived from other fields. toString lists all twenty-one fields. The
 * explicit serialVersionUID keeps the stream identifier fixed when the class is edited, so
 * compatibility then depends only on the field changes themselves.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

import java.io.Serializable;
import java.math.BigDecimal;

public class Driver implements Serializable{
	
	/**
	 * Changing this constant makes previously serialized Driver objects fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 6924439890211608103L;
	private long Aging;
	private long CarID;
	/**
	 * The three BigDecimal measures default to null until set, so arithmetic on them needs a null
	 * check first. BigDecimal keeps exact decimal digits when built from text; for example, new
	 * BigDecimal("4.2") holds exactly 4.2 rather than a binary approximation.
	 */
	private BigDecimal CarLength;
	private String CoopGUID;
	private long CoopPersonID;
	private int CoopType;
	private int DriverAuditStatus;
	private long Economics;
	private long EntID;
	private String GUID;
	private String HDpic;
	private int InviteState;
	private String MobilePhoneNumber;
	private String MyName;
	private String Name;
	/**
	 * PersonID is a boxed Long, unlike the primitive long IDs around it, so it is null until set.
	 * Unboxing a null value, as in long id = getPersonID(), throws NullPointerException.
	 */
	private Long PersonID;
	private String PlateNumber;
	private BigDecimal RatedLoad;
	private BigDecimal RatedVolume;
	private String Remark;
	private long Safe;
	
	public long getAging() {
		return Aging;
	}
	public void setAging(long aging) {
		Aging = aging;
	}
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
	public String getCoopGUID() {
		return CoopGUID;
	}
	public void setCoopGUID(String coopGUID) {
		CoopGUID = coopGUID;
	}
	public long getCoopPersonID() {
		return CoopPersonID;
	}
	public void setCoopPersonID(long coopPersonID) {
		CoopPersonID = coopPersonID;
	}
	public int getCoopType() {
		return CoopType;
	}
	public void setCoopType(int coopType) {
		CoopType = coopType;
	}
	public int getDriverAuditStatus() {
		return DriverAuditStatus;
	}
	public void setDriverAuditStatus(int driverAuditStatus) {
		DriverAuditStatus = driverAuditStatus;
	}
	public long getEconomics() {
		return Economics;
	}
	public void setEconomics(long economics) {
		Economics = economics;
	}
	public long getEntID() {
		return EntID;
	}
	public void setEntID(long entID) {
		EntID = entID;
	}
	public String getGUID() {
		return GUID;
	}
	public void setGUID(String gUID) {
		GUID = gUID;
	}
	/**
	 * The accessor names differ in case from the field HDpic. Bean introspection therefore reports
	 * a property named hdpic, while field-based reflection sees HDpic, so mappers using one or the
	 * other produce different keys.
	 */
	public String getHdpic() {
		return HDpic;
	}
	public void setHdpic(String hDpic) {
		HDpic = hDpic;
	}
	public int getInviteState() {
		return InviteState;
	}
	public void setInviteState(int inviteState) {
		InviteState = inviteState;
	}
	public String getMobilePhoneNumber() {
		return MobilePhoneNumber;
	}
	public void setMobilePhoneNumber(String mobilePhoneNumber) {
		MobilePhoneNumber = mobilePhoneNumber;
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
	public Long getPersonID() {
		return PersonID;
	}
	public void setPersonID(Long personID) {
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
	public BigDecimal getRatedVolume() {
		return RatedVolume;
	}
	public void setRatedVolume(BigDecimal ratedVolume) {
		RatedVolume = ratedVolume;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public long getSafe() {
		return Safe;
	}
	public void setSafe(long safe) {
		Safe = safe;
	}
	/**
	 * Concatenation prints any null field as the text null. BigDecimal values print through their
	 * own toString, so 12.50 keeps its trailing zero.
	 */
	@Override
	public String toString() {
		return "Driver [Aging=" + Aging + ", CarID=" + CarID + ", CarLength="
				+ CarLength + ", CoopGUID=" + CoopGUID + ", CoopPersonID="
				+ CoopPersonID + ", CoopType=" + CoopType
				+ ", DriverAuditStatus=" + DriverAuditStatus + ", Economics="
				+ Economics + ", EntID=" + EntID + ", GUID=" + GUID
				+ ", HDpic=" + HDpic + ", InviteState=" + InviteState
				+ ", MobilePhoneNumber=" + MobilePhoneNumber + ", MyName="
				+ MyName + ", Name=" + Name + ", PersonID=" + PersonID
				+ ", PlateNumber=" + PlateNumber + ", RatedLoad=" + RatedLoad
				+ ", RatedVolume=" + RatedVolume + ", Remark=" + Remark
				+ ", Safe=" + Safe + "]";
	}
	
	
}
