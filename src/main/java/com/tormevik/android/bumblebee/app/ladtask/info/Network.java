/*
 * A named place with contact details, coordinates and a region code, kept in the ORMLite table
 * Network and carried through Gson. The stored and exposed sets differ. id, entId and time are
 * columns with no @Expose, and sortNum is exposed but not a column. isMapInfo, isHistory,
 * nearDesc, networkNamePinyin and networkAreainfo are neither, so they live only in memory.
 */
package com.tormevik.android.bumblebee.app.ladtask.info;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "Network")
public class Network implements Serializable {
	/**
	 * Filled in by the database on insert; on an object never saved or read back it stays 0 unless
	 * setId is called.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	@Expose
	private String guid;
	@DatabaseField
	@Expose
	private String contactPhone;
	@DatabaseField
	@Expose
	private String address;
	@DatabaseField
	@Expose
	private String contactName;
	@Expose
	@DatabaseField
	private String name;
	@DatabaseField
	@Expose
	private double lat;
	@DatabaseField
	@Expose
	private double lng;

	/**
	 * These three have no column, so an object read back from the table has them at false, false
	 * and null, whatever was set before saving.
	 */
	private boolean isMapInfo;
	private boolean isHistory;
	private String nearDesc;

	@DatabaseField
	@Expose
	private long regionCode;
	/**
	 * Gson reads and writes sortNum, but a row loaded through ORMLite gives 0, because no column
	 * holds it.
	 */
	@Expose
	private int sortNum;
	@DatabaseField
	private String entId;
	@DatabaseField
	private long time;
	/**
	 * networkNamePinyin and networkAreainfo are set only through their setters and are lost on a
	 * database round trip.
	 */
	private String networkNamePinyin;
	private String networkAreainfo;

	public String getEntId() {
		return entId;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSortNum() {
		return sortNum;
	}

	public void setSortNum(int sortNum) {
		this.sortNum = sortNum;
	}

	public String getNearDesc() {
		return nearDesc;
	}

	public void setNearDesc(String nearDesc) {
		this.nearDesc = nearDesc;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getNetworkAreainfo() {
		return networkAreainfo;
	}

	public void setNetworkAreainfo(String networkAreainfo) {
		this.networkAreainfo = networkAreainfo;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public boolean isMapInfo() {
		return isMapInfo;
	}

	public void setMapInfo(boolean isMapInfo) {
		this.isMapInfo = isMapInfo;
	}

	public boolean isHistory() {
		return isHistory;
	}

	public void setHistory(boolean isHistory) {
		this.isHistory = isHistory;
	}

	public long getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(long regionCode) {
		this.regionCode = regionCode;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getNetworkNamePinyin() {
		return networkNamePinyin;
	}

	public void setNetworkNamePinyin(String networkNamePinyin) {
		this.networkNamePinyin = networkNamePinyin;
	}

	/**
	 * Lists every field, including the in-memory ones, so its output can differ before and after a
	 * save and reload.
	 */
	@Override
	public String toString() {
		return "Network [id=" + id + ", guid=" + guid + ", contactPhone="
				+ contactPhone + ", address=" + address + ", contactName="
				+ contactName + ", name=" + name + ", lat=" + lat + ", lng="
				+ lng + ", regionCode=" + regionCode + ", sortNum=" + sortNum
				+ ", entId=" + entId + ", time=" + time
				+ ", networkNamePinyin=" + networkNamePinyin
				+ ", networkAreainfo=" + networkAreainfo + ", isMapInfo="
				+ isMapInfo + ", isHistory=" + isHistory + ", nearDesc="
				+ nearDesc + "]";
	}

}
