/*
 * Holds one order's summary data: the route end points, cargo text and goods object, carrier and
 * creator, entrusting company, planned and actual times, driver-feedback counts, last GPS
 * position, and flags for cancellation, rating and friendship. Every property has a private field
 * and a plain getter and setter that pass references straight through without copying or checking.
 * toString prints all the fields in declaration order. Java serialization also needs the nested
 * OrdersAreaInfo and GoodsInfo objects to be Serializable.
 */
package com.tormevik.android.bumblebee.app.ladtask.info;

import com.tormevik.android.bumblebee.app.bean.ladtask.info.GoodsInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersAreaInfo;
import java.io.Serializable;
import java.util.Arrays;

/**
 * 类描述：订单的数据对象类
 * <p>类名字：com.tormevik.android.bumblebee.app.ladtask.info.OrdersInfo
 */
public class OrdersInfo implements Serializable {

	private String Address;// 地址
	/**
	 * The array is returned by reference, so a caller's edits to its elements show up in this
	 * object. toString expands it element by element with Arrays.toString, which prints null for
	 * an unset array.
	 */
	private OrdersAreaInfo[] AreaInfoList; // 任务单始发目的地信息
	/**
	 * CargoInfo is free text, while goodsInfo holds a GoodsInfo object. The two are set
	 * independently, and nothing here derives one from the other.
	 */
	private String CargoInfo; // 货物信息
	private String CarrierID; // 运力方ID
	private String CarrierName;// 运力方名称
	private int CarrierType; // 运力方类型
	private String CreatePersonID;// 创建人ID
	private String CreatePersonName; // 创建人名称
	private float Distance;// 路线距离
	/**
	 * Both feedback counts are stored exactly as given. No check keeps the unlooked count at or
	 * below the total, and a negative value is kept if one is set.
	 */
	private int DriverFeedbackNum;// 反馈数量
	private int DriverFeedbackUnLookNum;// 反馈未看数量
	/**
	 * All time fields, LastGpsTime included, are raw strings. Nothing here parses, orders or
	 * compares them, so a planned time after the actual one is stored without complaint.
	 */
	private String EndAreaActualArriveTime;// 到达目的地实际时间
	private String EndAreaPlanArriveTime; // 到达目的地预计时间
	private String EntrustEntID; // 委托方企业ID
	private String EntrustEntName;// 委托方企业名称
	private String EntrustTime;// 委托时间
	/**
	 * The boolean flags default to false until a setter runs. Their bean getters carry a doubled
	 * prefix taken from the field names: isIsCancleEntrust, isIsRate and isIsFriend.
	 */
	private boolean IsCancleEntrust;// 是否已取消委托
	private boolean IsRate;// 是否已评价
	private String LastGpsTime;// 最后GPS时间
	/**
	 * Lat and Lng default to 0.0 when never set, so an unset position looks the same as the point
	 * 0,0. They have no range check either, so setLat(120.0) is kept as it is.
	 */
	private double Lat;// 纬度
	private double Lng;// 经度
	private String OrdersCID;// 任务单ID
	/**
	 * Inside this class the simple name OrdersStatus refers to this int field and hides the
	 * OrdersStatus class. Calling that class's static getText from here needs its fully qualified
	 * name.
	 */
	private int OrdersStatus;// 任务单状态
	private String StartAreaActualLeavTime;// 离开出发地实际时间
	private String StartAreaPlanLeavTime;// 离开出发地预计时间
	private int Statute;// 订单类型
	private String OrderCarId;
	private boolean IsFriend;
	/**
	 * No serialVersionUID is declared, so changing the set or types of the fields changes the
	 * JVM-derived one. Instances serialized before such a change then fail to deserialize.
	 */
	private GoodsInfo goodsInfo;

	public GoodsInfo getGoodsInfo() {
		return goodsInfo;
	}

	public void setGoodsInfo(GoodsInfo goodsInfo) {
		this.goodsInfo = goodsInfo;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public OrdersAreaInfo[] getAreaInfoList() {
		return AreaInfoList;
	}

	public void setAreaInfoList(OrdersAreaInfo[] areaInfoList) {
		AreaInfoList = areaInfoList;
	}

	public String getCargoInfo() {
		return CargoInfo;
	}

	public void setCargoInfo(String cargoInfo) {
		CargoInfo = cargoInfo;
	}

	public String getCarrierID() {
		return CarrierID;
	}

	public void setCarrierID(String carrierID) {
		CarrierID = carrierID;
	}

	public String getCarrierName() {
		return CarrierName;
	}

	public void setCarrierName(String carrierName) {
		CarrierName = carrierName;
	}

	public int getCarrierType() {
		return CarrierType;
	}

	public void setCarrierType(int carrierType) {
		CarrierType = carrierType;
	}

	public String getCreatePersonID() {
		return CreatePersonID;
	}

	public void setCreatePersonID(String createPersonID) {
		CreatePersonID = createPersonID;
	}

	public String getCreatePersonName() {
		return CreatePersonName;
	}

	public void setCreatePersonName(String createPersonName) {
		CreatePersonName = createPersonName;
	}

	public float getDistance() {
		return Distance;
	}

	public void setDistance(float distance) {
		Distance = distance;
	}

	public int getDriverFeedbackNum() {
		return DriverFeedbackNum;
	}

	public void setDriverFeedbackNum(int driverFeedbackNum) {
		DriverFeedbackNum = driverFeedbackNum;
	}

	public int getDriverFeedbackUnLookNum() {
		return DriverFeedbackUnLookNum;
	}

	public void setDriverFeedbackUnLookNum(int driverFeedbackUnLookNum) {
		DriverFeedbackUnLookNum = driverFeedbackUnLookNum;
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

	public String getEntrustEntID() {
		return EntrustEntID;
	}

	public void setEntrustEntID(String entrustEntID) {
		EntrustEntID = entrustEntID;
	}

	public String getEntrustEntName() {
		return EntrustEntName;
	}

	public void setEntrustEntName(String entrustEntName) {
		EntrustEntName = entrustEntName;
	}

	public String getEntrustTime() {
		return EntrustTime;
	}

	public void setEntrustTime(String entrustTime) {
		EntrustTime = entrustTime;
	}

	public boolean isIsCancleEntrust() {
		return IsCancleEntrust;
	}

	public void setIsCancleEntrust(boolean isCancleEntrust) {
		IsCancleEntrust = isCancleEntrust;
	}

	public boolean isIsRate() {
		return IsRate;
	}

	public void setIsRate(boolean isRate) {
		IsRate = isRate;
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

	public String getOrderCarId() {
		return OrderCarId;
	}

	public void setOrderCarId(String orderCarId) {
		OrderCarId = orderCarId;
	}

	public boolean isIsFriend() {
		return IsFriend;
	}

	public void setIsFriend(boolean isFriend) {
		IsFriend = isFriend;
	}

	@Override
	public String toString() {
		// Concatenation turns each null reference into the text null, and goodsInfo is rendered by
		// its own toString. Doubles and floats print in Java's default decimal form, for example a
		// Lat of 30.5 appears as Lat=30.5.
		return "OrdersInfo [Address=" + Address + ", AreaInfoList=" + Arrays.toString(AreaInfoList) + ", CargoInfo="
				+ CargoInfo + ", CarrierID=" + CarrierID + ", CarrierName=" + CarrierName + ", CarrierType="
				+ CarrierType + ", CreatePersonID=" + CreatePersonID + ", CreatePersonName=" + CreatePersonName
				+ ", Distance=" + Distance + ", DriverFeedbackNum=" + DriverFeedbackNum + ", DriverFeedbackUnLookNum="
				+ DriverFeedbackUnLookNum + ", EndAreaActualArriveTime=" + EndAreaActualArriveTime
				+ ", EndAreaPlanArriveTime=" + EndAreaPlanArriveTime + ", EntrustEntID=" + EntrustEntID
				+ ", EntrustEntName=" + EntrustEntName + ", EntrustTime=" + EntrustTime + ", IsCancleEntrust="
				+ IsCancleEntrust + ", IsRate=" + IsRate + ", LastGpsTime=" + LastGpsTime + ", Lat=" + Lat + ", Lng="
				+ Lng + ", OrdersCID=" + OrdersCID + ", OrdersStatus=" + OrdersStatus + ", StartAreaActualLeavTime="
				+ StartAreaActualLeavTime + ", StartAreaPlanLeavTime=" + StartAreaPlanLeavTime + ", Statute=" + Statute
				+ ", OrderCarId=" + OrderCarId + ", IsFriend=" + IsFriend + ", goodsInfo=" + goodsInfo  + "]";
	}

}
