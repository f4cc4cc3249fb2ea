/*
 * Carries the filters and paging for a car list request; each field is set by the caller and read
 * back unchanged through its getter. Primitive fields start at 0 or false, which by the field
 * notes means no star filter and no car state filter, while PageSize is also 0 and the string
 * filters start as null until set.
 */
package com.tormevik.android.bumblebee.app.ladgarage.info;

import java.io.Serializable;

public class CarQuery implements Serializable {
	// 当前页号
	private int PageIndex;

	// 页面大小
	private int PageSize;

	// 是否取所有车辆
	private boolean IsAll;

	// 是否标星 0=不筛选 1=筛选标星
	private int Star;

	// 车辆所在地
	private String CarLocation;
	
	// 车辆状态：0=不限 1=无任务车辆 2=任务车辆
	private int CarState;
		
	// 车辆类型：车厢类型枚举Dict_CoachType
	private String CoachTypeDictGUID;
	
	// 车辆长度：车辆长度枚举Dict_CarLength
	private float CarLength;
		
	// 关键字
	private String Keyword;
	
	public int getPageIndex() {
		return PageIndex;
	}
	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}
	public int getPageSize() {
		return PageSize;
	}
	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}
	/**
	 * The boolean getter is named getIsAll rather than isIsAll; JavaBeans introspection accepts
	 * either form, so the property is still named isAll.
	 */
	public boolean getIsAll() {
		return IsAll;
	}
	public void setIsAll(boolean isAll) {
		IsAll = isAll;
	}
	public String getCarLocation() {
		return CarLocation;
	}
	public void setCarLocation(String carLocation) {
		CarLocation = carLocation;
	}
	/**
	 * This filter uses 0 for any, 1 for cars without a task and 2 for cars on a task, a different
	 * scale from CarStateInfo, where 0 is idle, 1 task and 2 large order; values must be mapped,
	 * not copied, between the two.
	 */
	public int getCarState() {
		return CarState;
	}
	public void setCarState(int carState) {
		CarState = carState;
	}
	public String getCoachTypeDictGUID() {
		return CoachTypeDictGUID;
	}
	public void setCoachTypeDictGUID(String coachTypeDictGUID) {
		CoachTypeDictGUID = coachTypeDictGUID;
	}
	/**
	 * CarLength is a float, unlike the CarLengthDictGUID strings in CarForm and CarShortInfo, so
	 * the two cannot be assigned to each other directly.
	 */
	public float getCarLength() {
		return CarLength;
	}
	public void setCarLength(float carLength) {
		CarLength = carLength;
	}
	public String getKeyword() {
		return Keyword;
	}
	public void setKeyword(String keyword) {
		Keyword = keyword;
	}
	public int getStar() {
		return Star;
	}
	public void setStar(int star) {
		Star = star;
	}
	@Override
	public String toString() {
		return "CarQuery [PageIndex=" + PageIndex + ", PageSize=" + PageSize + ", IsAll=" + IsAll + ", Star=" + Star
				+ ", CarLocation=" + CarLocation + ", CarState=" + CarState + ", CoachTypeDictGUID=" + CoachTypeDictGUID
				+ ", CarLength=" + CarLength + ", Keyword=" + Keyword + "]";
	}

	
}
