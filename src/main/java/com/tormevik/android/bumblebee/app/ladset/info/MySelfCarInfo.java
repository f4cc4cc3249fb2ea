/*
 * Serializable record for a car with its int audit status, a String IsEnt value and two
 * FriendShortInfo driver slots. Each accessor sets or returns one field, with no checks.
 */
package com.tormevik.android.bumblebee.app.ladset.info;

import com.tormevik.android.bumblebee.app.bean.ladcontact.info.FriendShortInfo;
import com.tormevik.android.bumblebee.app.ladgarage.info.CarShortInfo;

import java.io.Serializable;

public class MySelfCarInfo implements Serializable {
	private static final long serialVersionUID = -5819492272349050192L;
	private CarShortInfo Car;
	/**
	 * Primitive int, so it reads 0 until set.
	 */
	private int CarAuditStatus;
	/**
	 * A String here, unlike the int IsEnt in MyEntCarInfo, so the two cannot be compared or copied
	 * directly.
	 */
	private String IsEnt;
	private FriendShortInfo FirstDriver;
	private FriendShortInfo SecondDriver;

	public CarShortInfo getCar() {
		return Car;
	}

	public void setCar(CarShortInfo car) {
		Car = car;
	}

	public int getCarAuditStatus() {
		return CarAuditStatus;
	}

	public void setCarAuditStatus(int carAuditStatus) {
		CarAuditStatus = carAuditStatus;
	}

	public String getIsEnt() {
		return IsEnt;
	}

	public void setIsEnt(String isEnt) {
		IsEnt = isEnt;
	}

	public FriendShortInfo getFirstDriver() {
		return FirstDriver;
	}

	public void setFirstDriver(FriendShortInfo firstDriver) {
		FirstDriver = firstDriver;
	}

	public FriendShortInfo getSecondDriver() {
		return SecondDriver;
	}

	public void setSecondDriver(FriendShortInfo secondDriver) {
		SecondDriver = secondDriver;
	}

	/**
	 * Static accessor that returns the class's serialization identifier and reads no instance
	 * state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		return "MySelfCarInfo [Car=" + Car + ", CarAuditStatus="
				+ CarAuditStatus + ", IsEnt=" + IsEnt + ", FirstDriver="
				+ FirstDriver + ", SecondDriver=" + SecondDriver + "]";
	}

	
}
