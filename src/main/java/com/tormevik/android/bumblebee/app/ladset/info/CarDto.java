/*
 * Write-only value object for the car part of a verification submission: plate, length and coach
 * type keys, and rated load and volume. It has setters but no getters.
 */
package com.tormevik.android.bumblebee.app.ladset.info;

import java.io.Serializable;

/**
 * 认证提交的车辆信息（FinishDto 的一部分）
 */
public class CarDto implements Serializable {

	private String carID;
	private String plateNumber;//车牌号
	private String carLengthDictGUID;//车长
	private String coachTypeDictGUID;//车厢类型
	/**
	 * Both doubles stay 0 if their setters are never called.
	 */
	private double ratedLoad;//额定载重（吨）
	private double ratedVolume;//额定体积（方）

	public void setCarID(String carID) {
		this.carID = carID;
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	public void setCarLengthDictGUID(String carLengthDictGUID) {
		this.carLengthDictGUID = carLengthDictGUID;
	}
	public void setCoachTypeDictGUID(String coachTypeDictGUID) {
		this.coachTypeDictGUID = coachTypeDictGUID;
	}
	public void setRatedLoad(double ratedLoad) {
		this.ratedLoad = ratedLoad;
	}
	public void setRatedVolume(double ratedVolume) {
		this.ratedVolume = ratedVolume;
	}
}
