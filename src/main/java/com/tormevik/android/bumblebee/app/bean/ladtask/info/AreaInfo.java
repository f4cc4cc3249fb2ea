/*
 * Describes one named area as a Serializable data holder: a centre point in Lat/Lng, a bounding
 * box from MinLat/MinLng to MaxLat/MaxLng, a Radius, a map type, a region code, contact details, a
 * sort number and identifiers. It has no logic; each field has a plain getter and setter, and
 * toString lists every field. Radius and RegionCode are long here, while AreaVo holds radius as
 * int and region code as String, so copying between the two needs a cast or conversion.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

import java.io.Serializable;

/**
 * Unset numeric fields read as zero, so a missing centre shows as 0.0, 0.0 and cannot be told
 * apart from a real zero coordinate.
 */
public class AreaInfo implements Serializable {

	/**
	 * 地址
	 */
	private String Address;
    /**
	 * 联系人姓名
	 */
	private String ContactName;
	/**
	 * 联系人电话
	 */
	private String ContactPhone;
	/**
	 * 标识
	 */
	private String GUID;
	/**
	 * 首字母
	 */
	private String Initial;
	/**
	 * 纬度
	 */
	private double Lat;
	/**
	 * 经度
	 */
	private double Lng;
	/**
	 * 地图类型
	 */
	private int MapType;
	/**
	 * 右上角-纬度
	 */
	private double MaxLat;
	/**
	 * 右上角-经度
	 */
	private double MaxLng;
	/**
	 * 左下角-纬度
	 */
	private double MinLat;
	/**
	 * 左下角-经度
	 */
	private double MinLng;
	/**
	 * 名称
	 */
	private String Name;
	/**
	 * 标绘多边形GUID 
	 */
	private String PointLineGUID; 
	/**
	 * 半径
	 */
	private long Radius;
	/**
	 * 行政区域代码
	 */
	private long RegionCode;
	/**
	 * 排序号
	 */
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
	/**
	 * The field is Lat but the bean property is lat, so mapping by field name and mapping by
	 * accessor see different spellings; the same holds for every capitalised field here.
	 */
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
	/**
	 * MaxLat/MaxLng is the top-right corner and MinLat/MinLng the bottom-left; no setter checks
	 * that Max is at least Min.
	 */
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
	/**
	 * Held as a long, so any leading zeros in a text region code are lost.
	 */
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
	 * Prints all seventeen fields in declaration order; a null string prints as null.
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
