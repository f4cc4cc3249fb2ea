/*
 * Read-only Serializable record of one enterprise a driver belongs to, with the vehicle there:
 * enterprise id, name and logo, the driver's name remark, car id, plate, length, coach type, rated
 * load and volume, and whether this is the first driver. There are no setters, so values come in
 * only through reflection, such as deserialization; unset floats and the flag read as 0 and false.
 */
package com.tormevik.android.bumblebee.app.ladcontact.info;

import java.io.Serializable;

/**
 * 司机所在企业及其车辆
 */
public class DriverEntInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String EntId;
	private String EntName;
	private String EntLogo;
	private String NameRemark;
	private String CarId;
	private String PlateNumber;
	private String CarLength;
	private String CarCoachType;
	private float RatedLoad;
	private float RatedVolume;
	private boolean FirstDriver;

	public String getEntId() {
		return EntId;
	}

	public String getEntName() {
		return EntName;
	}

	public String getEntLogo() {
		return EntLogo;
	}

	public String getNameRemark() {
		return NameRemark;
	}

	public String getCarId() {
		return CarId;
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

	public float getRatedLoad() {
		return RatedLoad;
	}

	public float getRatedVolume() {
		return RatedVolume;
	}

	public boolean isFirstDriver() {
		return FirstDriver;
	}
}
