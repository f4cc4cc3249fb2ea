/*
 * Carries one vehicle as a Serializable data holder: identity and plate, length and body-type
 * labels with their dictionary ids, rated load and volume, an audit status, and the owning
 * enterprise's id, name, pinyin and logo. It is the element type of EntInfo's car list, so a
 * vehicle repeats some fields of its enterprise. Quantities such as length in centimetres and load
 * in kilograms are Strings, so callers must parse them and handle null or non-numeric text.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

import java.io.Serializable;

/**
 * 车辆信息-bean类
 */
public class CarInfo implements Serializable{
	
	private String carId;
	/**
	 * 车辆长度，单位为cm
	 */
	private String carLength;
	/**
	 * 类别， 1和2和3是空闲车，0是行驶中车辆
	 */
	private int type;
	/**
	 * 车辆画像
	 */
	private String carCoachType;
	/**
	 * 车辆号牌，
	 */
	private String plateNumber;
	/**
	 * 车辆长度数据字典标识
	 */
	private String carLengthDictGuid;
	/**
	 * 车辆画像Guid
	 */
	private String carCoachDictGuid;
	/**
	 * 额定载重质量，单位为kg,必选
	 */
	private String ratedLoad;
	/**
	 * 额定载重容积，单位为m3,必选
	 */
	private String ratedVolume;
	/**
	 * 企业车辆申请状态，0未审核（默认值）、1审核中、2审核通过、3审核拒绝
	 */
	private int auditStatus;
	/**
	 * 企业id
	 */
	private String entId;
	/**
	 * 企业名称
	 */
	private String entName;
	/**
	 * 企业名称拼音
	 */
	private String pinyin;
	/**
	 * 企业名称logo
	 */
	private String entLogo;
	private String nameRemark;//企业名称和个性处理
	/**
	 * A String, not a boolean, so callers compare its text rather than test it directly.
	 */
	private String isFirstDriver;//当前用户是否为车辆第一负责人
		
	
	/**
	 * No equals or hashCode is defined, so two CarInfo objects with the same carId are still
	 * distinct in sets and as map keys.
	 */
	public String getCarId() {
		return carId;
	}
	public void setCarId(String carId) {
		this.carId = carId;
	}
	/**
	 * Length as text in centimetres, e.g. "960" for a 9.6 m vehicle; parse it before any
	 * arithmetic.
	 */
	public String getCarLength() {
		return carLength;
	}
	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}
	public String getCarCoachType() {
		return carCoachType;
	}
	public void setCarCoachType(String carCoachType) {
		this.carCoachType = carCoachType;
	}
	public String getPlateNumber() {
		return plateNumber;
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	public String getCarLengthDictGuid() {
		return carLengthDictGuid;
	}
	public void setCarLengthDictGuid(String carLengthDictGuid) {
		this.carLengthDictGuid = carLengthDictGuid;
	}
	public String getCarCoachDictGuid() {
		return carCoachDictGuid;
	}
	public void setCarCoachDictGuid(String carCoachDictGuid) {
		this.carCoachDictGuid = carCoachDictGuid;
	}
	/**
	 * Kilograms as text, e.g. "18000" for 18 t; volume beside it is cubic metres, also as text.
	 */
	public String getRatedLoad() {
		return ratedLoad;
	}
	public void setRatedLoad(String ratedLoad) {
		this.ratedLoad = ratedLoad;
	}
	public String getRatedVolume() {
		return ratedVolume;
	}
	public void setRatedVolume(String ratedVolume) {
		this.ratedVolume = ratedVolume;
	}
	
	/**
	 * An unset status reads as 0, which by the field comment means not yet audited.
	 */
	public int getAuditStatus() {
		return auditStatus;
	}
	public void setAuditStatus(int auditStatus) {
		this.auditStatus = auditStatus;
	}
	public String getEntId() {
		return entId;
	}
	public void setEntId(String entId) {
		this.entId = entId;
	}
	public String getEntName() {
		return entName;
	}
	public void setEntName(String entName) {
		this.entName = entName;
	}
	public String getPinyin() {
		return pinyin;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public String getEntLogo() {
		return entLogo;
	}
	public void setEntLogo(String entLogo) {
		this.entLogo = entLogo;
	}
	public String getNameRemark() {
		return nameRemark;
	}
	public void setNameRemark(String nameRemark) {
		this.nameRemark = nameRemark;
	}
	public String getIsFirstDriver() {
		return isFirstDriver;
	}
	public void setIsFirstDriver(String isFirstDriver) {
		this.isFirstDriver = isFirstDriver;
	}
	/**
	 * 0 means moving and 1 to 3 idle; since an unset int is 0, a vehicle whose type was never set
	 * reads as moving.
	 */
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	@Override
	public String toString() {
		// String fields are wrapped in single quotes and auditStatus is printed bare, so a null
		// string shows as 'null'.
		return "CarInfo{" +
				"carId='" + carId + '\'' +
				", carLength='" + carLength + '\'' +
				", carCoachType='" + carCoachType + '\'' +
				", plateNumber='" + plateNumber + '\'' +
				", carLengthDictGuid='" + carLengthDictGuid + '\'' +
				", carCoachDictGuid='" + carCoachDictGuid + '\'' +
				", ratedLoad='" + ratedLoad + '\'' +
				", ratedVolume='" + ratedVolume + '\'' +
				", auditStatus=" + auditStatus +
				", entId='" + entId + '\'' +
				", entName='" + entName + '\'' +
				", pinyin='" + pinyin + '\'' +
				", entLogo='" + entLogo + '\'' +
				", nameRemark='" + nameRemark + '\'' +
				", isFirstDriver='" + isFirstDriver + '\'' +
				'}';
	}
}
