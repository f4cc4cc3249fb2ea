/*
 * Holds one short GPS fix for a car: address text, fix time, latitude and longitude, region code,
 * city, district, heading, place name and two identifiers. It is nested in CarStateInfo and only
 * stores what the setters are given.
 */
package com.tormevik.android.bumblebee.app.ladgarage.info;

import java.io.Serializable;

public class GpsShortInfo implements Serializable{
	private String Address;// 位置
	private String LastGpsTime;// 当前GPS时间
	/**
	 * Lat and Lng are primitive doubles, so an unset position reads as 0.0, 0.0, which is a real
	 * point on the globe; nothing here marks a fix as missing.
	 */
	private double Lat;// 纬度
	private double Lng;// 经度
	/**
	 * RegionCode is a boxed Integer and may be null, unlike the primitive coordinates.
	 */
	private Integer RegionCode;// 当前区ID
	private String city;// 市
	private String district;// 区
	/**
	 * The heading is in degrees per its note; no range check keeps it within 0 to 360.
	 */
	private double direction;// 方向角（度）
	private String name;// 位置名称
	/**
	 * personId and equipmentId are strings, while CarForm and CarInfo keep driver person IDs as
	 * longs.
	 */
	private String personId;
	private String equipmentId;
	
	public String getAddress() {
		return Address;
	}
	
	public void setAddress(String address) {
		Address = address;
	}
	
	public String getLastGpsTime() {
		return LastGpsTime;
	}
	
	public void setLastGpsTime(String lastGpsTime) {
		LastGpsTime = lastGpsTime;
	}
	
	public double getLat() {
		return Lat;
	}
	
	public void setLat(double lat) {
		Lat = lat;
	}
	
	public double getLng() {
		return Lng;
	}
	
	public void setLng(double lng) {
		Lng = lng;
	}
	
	public Integer getRegionCode() {
		return RegionCode;
	}
	
	public void setRegionCode(Integer regionCode) {
		RegionCode = regionCode;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public double getDirection() {
		return direction;
	}

	public void setDirection(double direction) {
		this.direction = direction;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getEquipmentId() {
		return equipmentId;
	}

	public void setEquipmentId(String equipmentId) {
		this.equipmentId = equipmentId;
	}

	@Override
	public String toString() {
		// Only the fix time, coordinates, region code and address are printed, so city, district,
		// direction, name, personId and equipmentId never appear in this output.
		return "GpsShortInfo [LastGpsTime=" + LastGpsTime + ", Lat=" + Lat + ", Lng=" + Lng + ", RegionCode="
				+ RegionCode + ", Address=" + Address + "]";
	}
	
	
}
