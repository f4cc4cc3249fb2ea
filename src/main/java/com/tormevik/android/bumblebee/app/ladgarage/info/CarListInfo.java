/*
 * Bundles one row of a car list: the car's short info, its state, the cooperating party and the
 * cooperation type code. Its serialVersionUID is fixed, so compatible field changes keep older
 * serialized streams readable.
 */
package com.tormevik.android.bumblebee.app.ladgarage.info;

import java.io.Serializable;

public class CarListInfo implements Serializable {
	private static final long serialVersionUID = 5508380167429650611L;
	private CarShortInfo BaseInfo;// 车信息
	private CarStateInfo CarState;// 车的状态类
	private CoopEntPerInfo CoopDriver;// 挂靠信息用户信息，包括挂靠供应商，调度员，司机信息
	/**
	 * Unlike CoopEntPerInfo, whose CoopType is a ContactInfo object, this CoopType is the int
	 * code; an unset value reads as 0, outside the listed 1 to 3.
	 */
	private int CoopType;// 车辆合作类型 1=挂靠共享 2=自有车 3=非挂靠车
	
	public CarShortInfo getBaseInfo() {
		return BaseInfo;
	}
	
	public void setBaseInfo(CarShortInfo baseInfo) {
		BaseInfo = baseInfo;
	}
	
	public CarStateInfo getCarState() {
		return CarState;
	}
	
	public void setCarState(CarStateInfo carState) {
		CarState = carState;
	}
	
	public CoopEntPerInfo getCoopDriver() {
		return CoopDriver;
	}
	
	public void setCoopDriver(CoopEntPerInfo coopDriver) {
		CoopDriver = coopDriver;
	}
	
	public int getCoopType() {
		return CoopType;
	}
	
	public void setCoopType(int coopType) {
		CoopType = coopType;
	}

	@Override
	public String toString() {
		return "CarListInfo [BaseInfo=" + BaseInfo + ", CarState=" + CarState + ", CoopDriver=" + CoopDriver
				+ ", CoopType=" + CoopType + "]";
	}
	
	
}
