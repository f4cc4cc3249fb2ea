/*
 * Serializable snapshot of one order: the carrier and entrusting parties, planned and actual times
 * as text, cargo text, distance, last position, status codes, the car, a list of area entries and
 * the latest feedback. Values only pass through getters and setters with no checks or conversion.
 * toString nests the text of the car, the area list and the feedback.
 */
package com.tormevik.android.bumblebee.app.ladtask.info;

import com.tormevik.android.bumblebee.app.ladgarage.info.CarInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersAreaInfo;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so any field change alters the derived one and older serialized
 * copies then fail to read.
 */
public class OrdersDetail implements Serializable {
	private String Address;

	/**
	 * Elements are OrdersAreaInfo from the bean package, not this package's AreaInfo; the getter
	 * returns the same list the setter received, so changes through either reference show in both.
	 */
	private List<OrdersAreaInfo> AreaInfoList;

	/**
	 * Writing this object with Java serialization fails with NotSerializableException if the
	 * CarInfo held here, or any list element, is not Serializable at runtime.
	 */
	private CarInfo Car;

	private String CargoInfo;

	private String CarrierEntID;

	private String CarrierEntName;

	private String CarrierPersonID;

	private String CarrierPersonName;

	/**
	 * All times in this class are Strings handed through as received; no format is checked, so
	 * comparing them as text orders them correctly only if every value shares one fixed layout.
	 */
	private String CarrierTime;

	private String Code;

	private float Distance;

	private String EndAreaActualArriveTime;

	private String EndAreaPlanArriveTime;

	/**
	 * EntrustEntID is a long while CarrierEntID is a String, so the two party IDs cannot be
	 * compared directly without converting one.
	 */
	private long EntrustEntID;

	private String EntrustEntName;

	private String EntrustPersonID;

	private String EntrustPersonName;

	private String EntrustTime;

	private boolean IsCarrierOrders;

	private boolean IsRate;

	private FeedbackShortInfo LastFeedback;

	private String LastGpsTime;

	/**
	 * Lat and Lng are floats, unlike the doubles in AreaInfo, GpsPackForm and Network; a float has
	 * 24 significant bits, so for a longitude between 64 and 128 adjacent values are 2^-17, about
	 * 0.0000076 degrees, apart, and copying a double in needs a cast that rounds to that step.
	 */
	private float Lat;

	private float Lng;

	private String OrdersCID;

	/**
	 * OrdersStatus and Statute are raw ints with no constants defined in this class.
	 */
	private int OrdersStatus;

	private String StartAreaActualLeavTime;

	private String StartAreaPlanLeavTime;

	private int Statute;

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public List<OrdersAreaInfo> getAreaInfoList() {
		return AreaInfoList;
	}

	public void setAreaInfoList(List<OrdersAreaInfo> areaInfoList) {
		AreaInfoList = areaInfoList;
	}

	public CarInfo getCar() {
		return Car;
	}

	public void setCar(CarInfo car) {
		Car = car;
	}

	public String getCargoInfo() {
		return CargoInfo;
	}

	public void setCargoInfo(String cargoInfo) {
		CargoInfo = cargoInfo;
	}

	public String getCarrierEntID() {
		return CarrierEntID;
	}

	public void setCarrierEntID(String carrierEntID) {
		CarrierEntID = carrierEntID;
	}

	public String getCarrierEntName() {
		return CarrierEntName;
	}

	public void setCarrierEntName(String carrierEntName) {
		CarrierEntName = carrierEntName;
	}

	public String getCarrierPersonID() {
		return CarrierPersonID;
	}

	public void setCarrierPersonID(String carrierPersonID) {
		CarrierPersonID = carrierPersonID;
	}

	public String getCarrierPersonName() {
		return CarrierPersonName;
	}

	public void setCarrierPersonName(String carrierPersonName) {
		CarrierPersonName = carrierPersonName;
	}

	public String getCarrierTime() {
		return CarrierTime;
	}

	public void setCarrierTime(String carrierTime) {
		CarrierTime = carrierTime;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public float getDistance() {
		return Distance;
	}

	public void setDistance(float distance) {
		Distance = distance;
	}

	public String getEndAreaActualArriveTime() {
		return EndAreaActualArriveTime;
	}

	public void setEndAreaActualArriveTime(String endAreaActualArriveTime) {
		EndAreaActualArriveTime = endAreaActualArriveTime;
	}

	public String getEndAreaPlanArriveTime() {
		return EndAreaPlanArriveTime;
	}

	public void setEndAreaPlanArriveTime(String endAreaPlanArriveTime) {
		EndAreaPlanArriveTime = endAreaPlanArriveTime;
	}

	public long getEntrustEntID() {
		return EntrustEntID;
	}

	public void setEntrustEntID(long entrustEntID) {
		EntrustEntID = entrustEntID;
	}

	public String getEntrustEntName() {
		return EntrustEntName;
	}

	public void setEntrustEntName(String entrustEntName) {
		EntrustEntName = entrustEntName;
	}

	public String getEntrustPersonID() {
		return EntrustPersonID;
	}

	public void setEntrustPersonID(String entrustPersonID) {
		EntrustPersonID = entrustPersonID;
	}

	public String getEntrustPersonName() {
		return EntrustPersonName;
	}

	public void setEntrustPersonName(String entrustPersonName) {
		EntrustPersonName = entrustPersonName;
	}

	public String getEntrustTime() {
		return EntrustTime;
	}

	public void setEntrustTime(String entrustTime) {
		EntrustTime = entrustTime;
	}

	public boolean isIsCarrierOrders() {
		return IsCarrierOrders;
	}

	public void setIsCarrierOrders(boolean isCarrierOrders) {
		IsCarrierOrders = isCarrierOrders;
	}

	public boolean isIsRate() {
		return IsRate;
	}

	public void setIsRate(boolean isRate) {
		IsRate = isRate;
	}

	public FeedbackShortInfo getLastFeedback() {
		return LastFeedback;
	}

	public void setLastFeedback(FeedbackShortInfo lastFeedback) {
		LastFeedback = lastFeedback;
	}

	public String getLastGpsTime() {
		return LastGpsTime;
	}

	public void setLastGpsTime(String lastGpsTime) {
		LastGpsTime = lastGpsTime;
	}

	public float getLat() {
		return Lat;
	}

	public void setLat(float lat) {
		Lat = lat;
	}

	public float getLng() {
		return Lng;
	}

	public void setLng(float lng) {
		Lng = lng;
	}

	public String getOrdersCID() {
		return OrdersCID;
	}

	public void setOrdersCID(String ordersCID) {
		OrdersCID = ordersCID;
	}

	public int getOrdersStatus() {
		return OrdersStatus;
	}

	public void setOrdersStatus(int ordersStatus) {
		OrdersStatus = ordersStatus;
	}

	public String getStartAreaActualLeavTime() {
		return StartAreaActualLeavTime;
	}

	public void setStartAreaActualLeavTime(String startAreaActualLeavTime) {
		StartAreaActualLeavTime = startAreaActualLeavTime;
	}

	public String getStartAreaPlanLeavTime() {
		return StartAreaPlanLeavTime;
	}

	public void setStartAreaPlanLeavTime(String startAreaPlanLeavTime) {
		StartAreaPlanLeavTime = startAreaPlanLeavTime;
	}

	public int getStatute() {
		return Statute;
	}

	public void setStatute(int statute) {
		Statute = statute;
	}

	/**
	 * Concatenation calls String.valueOf on each part, so a null Car, list or LastFeedback prints
	 * as null, and a standard list prints its elements through their own toString.
	 */
	@Override
	public String toString() {
		return "OrdersDetail [Address=" + Address + ", AreaInfoList="
				+ AreaInfoList + ", Car=" + Car + ", CargoInfo=" + CargoInfo
				+ ", CarrierEntID=" + CarrierEntID + ", CarrierEntName="
				+ CarrierEntName + ", CarrierPersonID=" + CarrierPersonID
				+ ", CarrierPersonName=" + CarrierPersonName + ", CarrierTime="
				+ CarrierTime + ", Code=" + Code + ", Distance=" + Distance
				+ ", EndAreaActualArriveTime=" + EndAreaActualArriveTime
				+ ", EndAreaPlanArriveTime=" + EndAreaPlanArriveTime
				+ ", EntrustEntID=" + EntrustEntID + ", EntrustEntName="
				+ EntrustEntName + ", EntrustPersonID=" + EntrustPersonID
				+ ", EntrustPersonName=" + EntrustPersonName + ", EntrustTime="
				+ EntrustTime + ", IsCarrierOrders=" + IsCarrierOrders
				+ ", IsRate=" + IsRate + ", LastFeedback=" + LastFeedback
				+ ", LastGpsTime=" + LastGpsTime + ", Lat=" + Lat + ", Lng="
				+ Lng + ", OrdersCID=" + OrdersCID + ", OrdersStatus="
				+ OrdersStatus + ", StartAreaActualLeavTime="
				+ StartAreaActualLeavTime + ", StartAreaPlanLeavTime="
				+ StartAreaPlanLeavTime + ", Statute=" + Statute + "]";
	}

}
