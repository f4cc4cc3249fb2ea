/*
 * Holds one route point of a task as the app shows it: a position with a circular area of radius
 * metres, contact details, the actual arrive and leave times as text, and four flags that say
 * which action buttons to show at this point. Start and end flags mark the first and last point of
 * the task. It is a plain Serializable holder with getters and setters and no checks.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

import java.io.Serializable;

public class AreaVo implements Serializable{
	private String contactName;//联系人名称
	private String contactPhone;//联系人电话
	private double lng;//经度
	private double lat;//纬度
	private int sortNum;//排序
	private int radius;//圆形区域范围，米
	private String areaGuid;
	private String areaName;
	private String contactAddress;//联系人地址
	/**
	 * Kept as text in whatever format the sender supplies; nothing here parses it.
	 */
	private String actualLeaveTime;//实际离开时间
	private String actualArriveTime;//实际到达时间
	/**
	 * The four button flags are independent and nothing keeps them exclusive; each starts false,
	 * which by the field comments means hidden, so an unset point shows no buttons.
	 */
	private boolean sendCarBtn;//发车按钮显示标识true显示，false不显示
	private boolean arriveBtn;//到达按钮显示标识true显示，false不显示
	private boolean finishBtn;//作业完成按钮显示标识true显示，false不显示
	private boolean feedbackBtn;//异常反馈按钮显示标识true显示，false不显示
	/**
	 * Because the field is named isStartPoint, its accessors are isStartPoint and setStartPoint
	 * and the bean property is startPoint; isEndPoint follows the same pattern.
	 */
	private boolean isStartPoint;//是否是任务的起始路线点
	private boolean isEndPoint;//是否是任务的结束路线点
	/**
	 * Text here, unlike the long RegionCode of AreaInfo, so leading zeros survive.
	 */
	private String regionCode;//行政区代码
	
	/**
	 * An int in metres, e.g. 500 means a circle 500 m across from the centre point to its edge.
	 */
	public int getRadius() {
		return radius;
	}
	public void setRadius(int radius) {
		this.radius = radius;
	}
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
	public String getContactName() {
		return contactName;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public String getContactPhone() {
		return contactPhone;
	}
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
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
	public String getActualLeaveTime() {
		return actualLeaveTime;
	}
	public void setActualLeaveTime(String actualLeaveTime) {
		this.actualLeaveTime = actualLeaveTime;
	}
	public String getActualArriveTime() {
		return actualArriveTime;
	}
	public void setActualArriveTime(String actualArriveTime) {
		this.actualArriveTime = actualArriveTime;
	}
	
	public boolean isSendCarBtn() {
		return sendCarBtn;
	}
	public void setSendCarBtn(boolean sendCarBtn) {
		this.sendCarBtn = sendCarBtn;
	}
	public boolean isArriveBtn() {
		return arriveBtn;
	}
	public void setArriveBtn(boolean arriveBtn) {
		this.arriveBtn = arriveBtn;
	}
	public boolean isFeedbackBtn() {
		return feedbackBtn;
	}
	public void setFeedbackBtn(boolean feedbackBtn) {
		this.feedbackBtn = feedbackBtn;
	}
	public boolean isFinishBtn() {
		return finishBtn;
	}
	public void setFinishBtn(boolean finishBtn) {
		this.finishBtn = finishBtn;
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
	public String getRegionCode() {
		return regionCode;
	}
	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	
}
