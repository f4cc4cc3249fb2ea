/*
 * Holds one order's details from the driver's side: the route end points, distances, planned and
 * actual times, the entrusting company and person, status and type codes, the goods and a remark.
 * It is a Serializable holder with one private field per property and a plain getter and setter
 * for each. No code links the fields, so nothing checks that the values agree. toString gathers
 * every field into one bracketed line.
 */
package com.tormevik.android.bumblebee.app.ladtask.info;

import com.tormevik.android.bumblebee.app.ladgarage.info.ContactInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.GoodsInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersAreaInfo;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 类描述：司机接收订单详情类
 * <p>类名字：com.tormevik.android.bumblebee.app.ladtask.info.OrdersDriverDetail
 */
public class OrdersDriverDetail implements Serializable {

	/**
	 * The array is stored and returned by reference, not copied, so editing its elements after
	 * setAreaInfoList also changes this object. Null is accepted, and toString prints it as null.
	 */
	private OrdersAreaInfo[] AreaInfoList;// 始发地目的地集合
	private String Code;// 任务单编号
	/**
	 * Distance, RemDistance and RunDistance are three independent floats. Nothing here computes
	 * one from the others, so whoever fills them must keep them consistent.
	 */
	private float Distance;// 路线距离
	/**
	 * All time values are raw strings that nothing here parses or validates. Their format, and any
	 * null or empty value, pass through unchanged.
	 */
	private String EndAreaActualArriveTime;// 到达目的地实际时间
	private String EndAreaPlanArriveTime;// 到达目的地预计时间
	/**
	 * When non-null, the ContactInfo, OrdersAreaInfo and GoodsInfo objects held here must
	 * themselves be Serializable, or Java serialization of this object throws
	 * NotSerializableException.
	 */
	private ContactInfo EntrustEnt;// 委托企业信息
	private ContactInfo EntrustPerson;// 委托人信息
	private String EntrustTime;// 委托时间
	private String OrdersCID;// 任务单ID
	/**
	 * Inside this class the simple name OrdersStatus means this int field, which hides the
	 * OrdersStatus class of the same package. Calling OrdersStatus.getText from here therefore
	 * needs the fully qualified class name.
	 */
	private int OrdersStatus;// 任务单状态
	private float RemDistance;// 剩余距离
	private float RunDistance;// 已行驶里程
	private String StartAreaActualLeavTime;// 离开出发地实际时间
	private String StartAreaPlanLeavTime;// 离开出发地预计时间
	/**
	 * Statute and orderType are separate int fields with separate setters, and nothing keeps them
	 * in step.
	 */
	private int Statute;// 订单类型
	private String ReceivTime;// 考虑接受时间
	private String EntID;// 委托方ID

	private String CarID;// 车辆ID
	private boolean IsCancleEntrust;// 是否已取消委托
	private String ordersRemark;
	private GoodsInfo goodsInfo;
	/**
	 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
	 * removing or retyping a field changes it, and instances serialized earlier can then no longer
	 * be read.
	 */
	private int orderType;


	public GoodsInfo getGoodsInfo() {
		return goodsInfo;
	}

	public void setGoodsInfo(GoodsInfo goodsInfo) {
		this.goodsInfo = goodsInfo;
	}

	public String getOrdersRemark() {
		return ordersRemark;
	}

	public void setOrdersRemark(String ordersRemark) {
		this.ordersRemark = ordersRemark;
	}

	public OrdersAreaInfo[] getAreaInfoList() {
		return AreaInfoList;
	}

	public void setAreaInfoList(OrdersAreaInfo[] areaInfoList) {
		AreaInfoList = areaInfoList;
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

	public ContactInfo getEntrustEnt() {
		return EntrustEnt;
	}

	public void setEntrustEnt(ContactInfo entrustEnt) {
		EntrustEnt = entrustEnt;
	}

	public ContactInfo getEntrustPerson() {
		return EntrustPerson;
	}

	public void setEntrustPerson(ContactInfo entrustPerson) {
		EntrustPerson = entrustPerson;
	}

	public String getEntrustTime() {
		return EntrustTime;
	}

	public void setEntrustTime(String entrustTime) {
		EntrustTime = entrustTime;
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

	public float getRemDistance() {
		return RemDistance;
	}

	public void setRemDistance(float remDistance) {
		RemDistance = remDistance;
	}

	public float getRunDistance() {
		return RunDistance;
	}

	public void setRunDistance(float runDistance) {
		RunDistance = runDistance;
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

	public String getReceivTime() {
		return ReceivTime;
	}

	public void setReceivTime(String receivTime) {
		ReceivTime = receivTime;
	}

	public String getEntID() {
		return EntID;
	}

	public void setEntID(String entID) {
		EntID = entID;
	}

	public String getCarID() {
		return CarID;
	}

	public void setCarID(String carID) {
		CarID = carID;
	}

	public boolean isIsCancleEntrust() {
		return IsCancleEntrust;
	}

	public void setIsCancleEntrust(boolean isCancleEntrust) {
		IsCancleEntrust = isCancleEntrust;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	/**
	 * The text is built by string concatenation, so null references print as null and nested
	 * objects appear through their own toString. Arrays.toString expands the area array element by
	 * element rather than printing its identity hash.
	 */
	@Override
	public String toString() {
		return "OrdersDriverDetail [AreaInfoList=" + Arrays.toString(AreaInfoList) + ", Code=" + Code + ", Distance="
				+ Distance + ", EndAreaActualArriveTime=" + EndAreaActualArriveTime + ", EndAreaPlanArriveTime="
				+ EndAreaPlanArriveTime + ", EntrustEnt=" + EntrustEnt + ", EntrustPerson=" + EntrustPerson
				+ ", EntrustTime=" + EntrustTime + ", OrdersCID=" + OrdersCID + ", OrdersStatus=" + OrdersStatus
				+ ", RemDistance=" + RemDistance + ", RunDistance=" + RunDistance + ", StartAreaActualLeavTime="
				+ StartAreaActualLeavTime + ", StartAreaPlanLeavTime=" + StartAreaPlanLeavTime
				+ ", Statute=" + Statute + ", ReceivTime=" + ReceivTime + ", EntID="
				+ EntID + ", CarID=" + CarID + ", IsCancleEntrust=" + IsCancleEntrust + ", ordersRemark="
                + ordersRemark + ", goodsInfo=" + goodsInfo + ", orderType=" + orderType + "]";
	}

}
