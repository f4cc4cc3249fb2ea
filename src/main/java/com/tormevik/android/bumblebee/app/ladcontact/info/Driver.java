/*
 * Carries one driver's profile together with the linked vehicle and the cooperating enterprise or
 * member, as independent fields with one getter and setter each. toString prints all of these
 * fields. Because the class is Serializable with a fixed serialVersionUID, its field names and
 * types form the serialized layout. Renaming or retyping a field therefore breaks reading copies
 * written before the change.
 */
package com.tormevik.android.bumblebee.app.ladcontact.info;

import java.io.Serializable;
import java.math.BigDecimal;

public class Driver implements Serializable {

	/**
	 * 序列化
	 */
	private static final long serialVersionUID = 6924439890211608103L;
	/**
	 * 司机营运年限
	 */
	private long Aging;
	/**
	 * 司机与车辆关联Id
	 */
	private long CarID;
	/**
	 * 车辆长度标准
	 */
	private BigDecimal CarLength;
	/**
	 * 协作关系会员GUID
	 */
	private String CoopGUID;
	/**
	 * 协作关系会员PersonID
	 */
	private long CoopPersonID;
	/**
	 * 协作关系类型
	 */
	private int CoopType;
	/**
	 * 司机审核状态
	 */
	private int DriverAuditStatus;
	/**
	 * 司机经济考核标准
	 */
	private long Economics;
	/**
	 * 我的企业ID
	 */
	private long EntID;
	/**
	 * 协作关系企业GUID
	 */
	private String GUID;
	/**
	 * 高清头像
	 */
	private String HDpic;
	/**
	 * 邀请关系
	 */
	private int InviteState;
	/**
	 * 司机Mobile
	 */
	private String MobilePhoneNumber;
	/**
	 * 司机名称
	 */
	private String MyName;
	/**
	 * 协作企业名称
	 */
	private String Name;
	/**
	 * 司机personId
	 */
	private Long PersonID;
	/**
	 * 车辆车牌号
	 */
	private String PlateNumber;
	/**
	 * 车辆核载重量标准
	 */
	private BigDecimal RatedLoad;
	/**
	 * 车辆容量标准
	 */
	private BigDecimal RatedVolume;
	/**
	 * 备注
	 */
	private String Remark;

	/**
	 * 司机的考核信息
	 */
	private long Safe;

	/**
	 * Primitive long and int fields such as Aging start at 0. They give no way to tell an unset
	 * value from a real zero.
	 */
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

	/**
	 * BigDecimal fields like CarLength stay null until set, so callers must check for null before
	 * doing arithmetic or calling compareTo.
	 */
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
	 * The accessor is named Hdpic while the field is HDpic. Mappers that go by accessor names and
	 * mappers that go by field names therefore see different keys for this value.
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

	/**
	 * PersonID is a boxed Long, unlike CoopPersonID, so it may be null. Assigning the result to a
	 * long unboxes it and throws NullPointerException when it is unset.
	 */
	public Long getPersonID() {
		return PersonID;
	}

	/**
	 * The setter stores null as given, and no setter in this class validates its argument.
	 */
	public void setPersonID(Long personID) {
		PersonID = personID;
	}

	public String getPlateNumber() {
		return PlateNumber;
	}

	public void setPlateNumber(String plateNumber) {
		PlateNumber = plateNumber;
	}

	/**
	 * RatedLoad and RatedVolume keep the scale the caller passed in. Equal amounts such as 1.0 and
	 * 1.00 are therefore not equal under BigDecimal.equals.
	 */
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

	@Override
	public String toString() {
		// String concatenation prints unset references as null and calls toString on the
		// BigDecimal values, so this can be built from a partly filled object without throwing.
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
