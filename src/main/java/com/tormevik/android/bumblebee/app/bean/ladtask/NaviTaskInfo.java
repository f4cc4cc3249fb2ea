/*
 * Holds a location record: area id and name, contact address, lng/lat coordinates, a sortNum,
 * start and end flags, four button flags and a regionCode. Every value is set and read through
 * plain accessors with no checks, so coordinates are not range-checked and sortNum may repeat or
 * be negative. It is Serializable with no declared serialVersionUID, so the id Java computes
 * changes whenever the class shape changes.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask;

import java.io.Serializable;

public class NaviTaskInfo implements Serializable {

	private String areaGuid;
	
	private String areaName;
	
	private String contactAddress;
	
	/**
	 * lng and lat default to 0.0, so a record whose coordinates were never set reads as the point
	 * (0.0, 0.0) rather than as missing.
	 */
	private double lng;
	
	private double lat;
	
	private int sortNum;
	
	/**
	 * The boolean fields keep an is prefix, so their accessors are isStartPoint/setStartPoint and
	 * isEndPoint/setEndPoint, and the setters drop the is from the field name.
	 */
	private boolean isStartPoint;
	
	private boolean isEndPoint;
	
	/**
	 * All four button flags (finishBtn, feedbackBtn, sendCarBtn, arriveBtn) start false until
	 * their setters run.
	 */
	private boolean finishBtn;
	
	private boolean feedbackBtn;
	
	private boolean sendCarBtn;
	
	private boolean arriveBtn;
	
	private String regionCode;

	public String getAreaGuid() {
		return areaGuid;
	}

	public void setAreaGuid(String areaGuid) {
		this.areaGuid = areaGuid;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getContactAddress() {
		return contactAddress;
	}

	public void setContactAddress(String contactAddress) {
		this.contactAddress = contactAddress;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public int getSortNum() {
		return sortNum;
	}

	public void setSortNum(int sortNum) {
		this.sortNum = sortNum;
	}

	public boolean isFinishBtn() {
		return finishBtn;
	}

	public void setFinishBtn(boolean finishBtn) {
		this.finishBtn = finishBtn;
	}

	public boolean isFeedbackBtn() {
		return feedbackBtn;
	}

	public void setFeedbackBtn(boolean feedbackBtn) {
		this.feedbackBtn = feedbackBtn;
	}

	public boolean isStartPoint() {
		return isStartPoint;
	}

	public void setStartPoint(boolean isStartPoint) {
		this.isStartPoint = isStartPoint;
	}

	public boolean isEndPoint() {
		return isEndPoint;
	}

	public void setEndPoint(boolean isEndPoint) {
		this.isEndPoint = isEndPoint;
	}

	public boolean isSendCarBtn() {
		return sendCarBtn;
	}

	public void setSendCarBtn(boolean sendCarBtn) {
		this.sendCarBtn = sendCarBtn;
	}

	public boolean isArriveBtn() { return arriveBtn; }

	public void setArriveBtn(boolean arriveBtn) { this.arriveBtn = arriveBtn; }

	public String getRegionCode() { return regionCode; }

	public void setRegionCode(String regionCode) { this.regionCode = regionCode; }

	@Override
	public String toString() {
		return "NaviTaskInfo{" +
				"areaGuid='" + areaGuid + '\'' +
				", areaName='" + areaName + '\'' +
				", contactAddress='" + contactAddress + '\'' +
				", lng=" + lng +
				", lat=" + lat +
				", sortNum=" + sortNum +
				", isStartPoint=" + isStartPoint +
				", isEndPoint=" + isEndPoint +
				", finishBtn=" + finishBtn +
				", feedbackBtn=" + feedbackBtn +
				", sendCarBtn=" + sendCarBtn +
				", arriveBtn=" + arriveBtn +
				", regionCode='" + regionCode + '\'' +
				'}';
	}
}
