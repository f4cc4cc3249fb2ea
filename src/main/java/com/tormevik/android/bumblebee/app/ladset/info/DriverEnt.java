/*
 * Read-only record linking a driver to an enterprise and the car driven there: enterprise id and
 * name, car id, name remark, plate, length, coach type and rated load, and whether this driver is
 * the first driver.
 */
package com.tormevik.android.bumblebee.app.ladset.info;

import java.io.Serializable;

/**
 * 司机所属企业及其在该企业驾驶的车辆
 */
public class DriverEnt implements Serializable {
	/**
	 * Field names start with capital letters, and each getter repeats the field name after its get
	 * prefix, as in getIsFirstDriver.
	 */
	private String EntId;
	private String EntName;
	private String CarId;
	private String NameRemark;
	private String PlateNumber;
	private String CarLength;
	private String CarCoachType;
	private double RatedLoad;
	private boolean IsFirstDriver;

	public String getEntId() {
		return EntId;
	}

	public String getEntName() {
		return EntName;
	}

	public String getCarId() {
		return CarId;
	}

	public String getNameRemark() {
		return NameRemark;
	}

	public String getPlateNumber() {
		return PlateNumber;
	}

	public String getCarLength() {
		return CarLength;
	}

	public String getCarCoachType() {
		return CarCoachType;
	}

	public double getRatedLoad() {
		return RatedLoad;
	}

	public boolean getIsFirstDriver() {
		return IsFirstDriver;
	}
}
