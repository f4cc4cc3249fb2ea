/*
 * Mutable Serializable record of a place: address and contact text, a GUID, coordinates with min
 * and max bounds, a map type, radius, region code and sort number. Each field has a plain getter
 * and setter that store and return the value unchanged, with no checks, and toString prints every
 * field in declaration order.
 */
package com.tormevik.android.bumblebee.app.ladtask.info;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field makes earlier serialized copies unreadable.
 */
public class AreaInfo implements Serializable {
	private String Address;

	private String ContactName;

	private String ContactPhone;

	private String GUID;

	private String Initial;

	/**
	 * Lat and Lng are doubles here, as in GpsPackForm and Network, while OrdersDetail keeps its
	 * position as floats.
	 */
	private double Lat;

	private double Lng;

	private int MapType;

	private double MaxLat;

	private double MaxLng;

	private double MinLat;

	private double MinLng;

	private String Name;

	private String PointLineGUID;

	private long Radius;

	/**
	 * RegionCode is a long, as in Network, but GpsPackForm holds an int; copying across needs a
	 * cast that keeps only the low 32 bits, so 4294967297 becomes 1.
	 */
	private long RegionCode;

	private int SortNum;

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getContactName() {
		return ContactName;
	}

	public void setContactName(String contactName) {
		ContactName = contactName;
	}

	public String getContactPhone() {
		return ContactPhone;
	}

	public void setContactPhone(String contactPhone) {
		ContactPhone = contactPhone;
	}

	public String getGUID() {
		return GUID;
	}

	public void setGUID(String gUID) {
		GUID = gUID;
	}

	public String getInitial() {
		return Initial;
	}

	public void setInitial(String initial) {
		Initial = initial;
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

	public int getMapType() {
		return MapType;
	}

	public void setMapType(int mapType) {
		MapType = mapType;
	}

	public double getMaxLat() {
		return MaxLat;
	}

	public void setMaxLat(double maxLat) {
		MaxLat = maxLat;
	}

	public double getMaxLng() {
		return MaxLng;
	}

	public void setMaxLng(double maxLng) {
		MaxLng = maxLng;
	}

	public double getMinLat() {
		return MinLat;
	}

	public void setMinLat(double minLat) {
		MinLat = minLat;
	}

	public double getMinLng() {
		return MinLng;
	}

	public void setMinLng(double minLng) {
		MinLng = minLng;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getPointLineGUID() {
		return PointLineGUID;
	}

	public void setPointLineGUID(String pointLineGUID) {
		PointLineGUID = pointLineGUID;
	}

	public long getRadius() {
		return Radius;
	}

	public void setRadius(long radius) {
		Radius = radius;
	}

	public long getRegionCode() {
		return RegionCode;
	}

	public void setRegionCode(long regionCode) {
		RegionCode = regionCode;
	}

	public int getSortNum() {
		return SortNum;
	}

	public void setSortNum(int sortNum) {
		SortNum = sortNum;
	}

	/**
	 * Numbers and nulls are concatenated as text, so an unset String shows as null and unset
	 * numbers as 0 or 0.0.
	 */
	@Override
	public String toString() {
		return "AreaInfo [Address=" + Address + ", ContactName=" + ContactName
				+ ", ContactPhone=" + ContactPhone + ", GUID=" + GUID
				+ ", Initial=" + Initial + ", Lat=" + Lat + ", Lng=" + Lng
				+ ", MapType=" + MapType + ", MaxLat=" + MaxLat + ", MaxLng="
				+ MaxLng + ", MinLat=" + MinLat + ", MinLng=" + MinLng
				+ ", Name=" + Name + ", PointLineGUID=" + PointLineGUID
				+ ", Radius=" + Radius + ", RegionCode=" + RegionCode
				+ ", SortNum=" + SortNum + "]";
	}

}
