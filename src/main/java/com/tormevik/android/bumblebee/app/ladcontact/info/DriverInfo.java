/*
 * Describes a driver's vehicle specification (brand, model, length, rated load and volume)
 * together with the driver's name and a few other driver attributes. Each value sits in its own
 * field behind a getter and setter, and toString lists them all. The fixed serialVersionUID keeps
 * serialized copies readable only while field names and types stay the same.
 */
package com.tormevik.android.bumblebee.app.ladcontact.info;

import java.io.Serializable;
import java.math.BigDecimal;

public class DriverInfo implements Serializable {

	/**
	 * 序列化
	 */
	private static final long serialVersionUID = 5118153330010180279L;
	/*
	 * 车辆品牌
	 */
	private String CarBrand;
	/*
	 * 车辆ID
	 */
	private int CarID;
	/*
	 * 车辆长度
	 */
	private BigDecimal CarLength;
	/*
	 * 车辆型号
	 */
	private String CarModels;
	/*
	 * 司机Name
	 */
	private String Name;
	/*
	 * 司机运营来源
	 */
	private int OperatingSource;
	/*
	 * 额定载重
	 */
	private BigDecimal RatedLoad;
	/*
	 * 额定容量
	 */
	private BigDecimal RatedVolume;
	/*
	 * 司机社会管理证书
	 */
	private String SocialLic;

	public String getCarBrand() {
		return CarBrand;
	}

	public void setCarBrand(String carBrand) {
		CarBrand = carBrand;
	}

	/**
	 * CarID is an int here but a long in Driver. Copying an id from Driver needs a narrowing cast,
	 * which changes any id above 2147483647.
	 */
	public int getCarID() {
		return CarID;
	}

	public void setCarID(int carID) {
		CarID = carID;
	}

	public BigDecimal getCarLength() {
		return CarLength;
	}

	public void setCarLength(BigDecimal carLength) {
		CarLength = carLength;
	}

	public String getCarModels() {
		return CarModels;
	}

	public void setCarModels(String carModels) {
		CarModels = carModels;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	/**
	 * OperatingSource is an unchecked int code that reads 0 when unset.
	 */
	public int getOperatingSource() {
		return OperatingSource;
	}

	public void setOperatingSource(int operatingSource) {
		OperatingSource = operatingSource;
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

	public String getSocialLic() {
		return SocialLic;
	}

	public void setSocialLic(String socialLic) {
		SocialLic = socialLic;
	}

	@Override
	public String toString() {
		return "DriverInfo [CarBrand=" + CarBrand + ", CarID=" + CarID
				+ ", CarLength=" + CarLength + ", CarModels=" + CarModels
				+ ", Name=" + Name + ", OperatingSource=" + OperatingSource
				+ ", RatedLoad=" + RatedLoad + ", RatedVolume=" + RatedVolume
				+ ", SocialLic=" + SocialLic + "]";
	}

}
