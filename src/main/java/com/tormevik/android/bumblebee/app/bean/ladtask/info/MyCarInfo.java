/*
 * Groups the vehicles open to the current user into one own car plus two lists, from entrusting
 * logistics companies and from fleet capacity. The setters keep the caller's list references as
 * given, and the lists stay null until set.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Description: 我的车辆信息 </p>
 */
public class MyCarInfo implements Serializable {
	/**
	 * Java serialization of this object also needs CarInfo to be serializable.
	 */
	private CarInfo myCar;//自有车辆
	private List<CarInfo> entCarList;//委托物流公司车辆
	private List<CarInfo> driverCarList;//车队运力车辆

	public CarInfo getMyCar() {
		return myCar;
	}

	public void setMyCar(CarInfo myCar) {
		this.myCar = myCar;
	}

	public List<CarInfo> getEntCarList() {
		return entCarList;
	}

	public void setEntCarList(List<CarInfo> entCarList) {
		this.entCarList = entCarList;
	}

	public List<CarInfo> getDriverCarList() {
		return driverCarList;
	}

	public void setDriverCarList(List<CarInfo> driverCarList) {
		this.driverCarList = driverCarList;
	}

	@Override
	public String toString() {
		return "MyCarInfo{" +
				"myCar=" + myCar +
				", entCarList=" + entCarList +
				'}';
	}
}
