/*
 * One GPS fix, stored as a row of the ORMLite table GpsPackForm and also sent through Gson. The
 * database generates the row id. The fields marked @Expose are the ones Gson writes when it is
 * built to skip unexposed fields, so under that setting personId, equipmentId and history stay in
 * the local row only.
 */
package com.tormevik.android.bumblebee.app.ladtask.info;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 
 * GPS信息
 */
@DatabaseTable(tableName = "GpsPackForm")
public class GpsPackForm implements Serializable {

	/**
	 * Fixed so Java serialization keeps accepting stored copies after compatible field changes.
	 */
	private static final long serialVersionUID = -3675372632989889344L;
	/**
	 * Assigned by the database when a row is created; with no getter or setter, only ORMLite reads
	 * and writes it, through reflection.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	/**
	 * 定位时间
	 */
	@Expose
	@DatabaseField(columnName = "GpsTime")
	private String GpsTime;
	/**
	 * 经度
	 */
	@Expose
	@DatabaseField(columnName = "Lng")
	private double Lng;
	/**
	 * 纬度
	 */
	@Expose
	@DatabaseField(columnName = "Lat")
	private double Lat;
	/**
	 * 速度
	 */
	@Expose
	@DatabaseField(columnName = "Speed")
	private float Speed;
	/**
	 * 是否静止
	 */
	@Expose
	@DatabaseField(columnName = "IsStop")
	private boolean IsStop;
	/**
	 * 地址分区码
	 */
	@Expose
	@DatabaseField(columnName = "RegionCode")
	private int RegionCode;
	/**
	 * 详细地址
	 */
	@Expose
	@DatabaseField(columnName = "Address")
	private String Address;

	/**
	 * 司机ID、设备号（上传时放在UploadGpsInfo里，不随每个点发送）
	 */
	@DatabaseField(columnName = "personId")
	private String personId;
	@DatabaseField(columnName = "equipmentId")
	private String equipmentId;
	/**
	 * 是否历史点（上传最新点失败或超过6小时的点）
	 */
	@DatabaseField(columnName = "history")
	private boolean history;

	/**
	 * ORMLite builds the rows it reads back with the implicit no-argument constructor, so adding a
	 * constructor with parameters needs a no-argument one kept alongside.
	 */
	public String getGpsTime() {
		return GpsTime;
	}

	public void setGpsTime(String gpsTime) {
		GpsTime = gpsTime;
	}

	public double getLng() {
		return Lng;
	}

	public void setLng(double lng) {
		Lng = lng;
	}

	public double getLat() {
		return Lat;
	}

	public void setLat(double lat) {
		Lat = lat;
	}

	public float getSpeed() {
		return Speed;
	}

	public void setSpeed(float speed) {
		Speed = speed;
	}

	public boolean isIsStop() {
		return IsStop;
	}

	public void setIsStop(boolean isStop) {
		IsStop = isStop;
	}

	/**
	 * RegionCode is an int here but a long in AreaInfo and Network.
	 */
	public int getRegionCode() {
		return RegionCode;
	}

	public void setRegionCode(int regionCode) {
		RegionCode = regionCode;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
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

	public boolean isHistory() {
		return history;
	}

	public void setHistory(boolean history) {
		this.history = history;
	}

	/**
	 * Prints id and the exposed values but not personId, equipmentId or history.
	 */
	@Override
	public String toString() {
		return "GpsPackForm [id=" + id + ", GpsTime=" + GpsTime + ", Lng="
				+ Lng + ", Lat=" + Lat + ", Speed=" + Speed + ", IsStop="
				+ IsStop + ", RegionCode=" + RegionCode + ", Address="
				+ Address + "]";
	}

}
