/*
 * Holds a vehicle's descriptive text and its rated figures as Serializable state. Getters and
 * setters store values as given, and toString lists all nine fields.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

import java.io.Serializable;
import java.math.BigDecimal;

public class DriverInfo implements Serializable{

	private static final long serialVersionUID = 5118153330010180279L;
	private String CarBrand;
	/**
	 * CarID is an int here, while Driver holds it as a long. Copying from Driver needs a narrowing
	 * cast that keeps only the low 32 bits; for example, 4294967297L becomes 1.
	 */
	private int CarID;
	private BigDecimal CarLength;
	private String CarModels;
	private String Name;
	private int OperatingSource;
	/**
	 * RatedLoad and RatedVolume, like CarLength, start as null and are never defaulted. Readers
	 * must handle a missing value before comparing or adding them.
	 */
	private BigDecimal RatedLoad;
	private BigDecimal RatedVolume;
	private String SocialLic;
	
	public String getCarBrand() {
		return CarBrand;
	}
	public void setCarBrand(String carBrand) {
		CarBrand = carBrand;
	}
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
