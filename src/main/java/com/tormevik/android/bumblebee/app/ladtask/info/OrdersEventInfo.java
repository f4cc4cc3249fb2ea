/*
 * Carries one order's route distance, its ID, its actual departure time and the list of events
 * recorded for it. The fields are public and also have getters and setters, so both routes read
 * and write the same values.
 */
package com.tormevik.android.bumblebee.app.ladtask.info;

import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.EventDetail;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：查询订单事件对象类
 * <p>类名字：com.tormevik.android.bumblebee.app.ladtask.info.OrdersEventInfo
 */
public class OrdersEventInfo implements Serializable{

	public float Distance;// 路线里程
	/**
	 * The getter returns this list itself, not a copy, and returns null until a list is set.
	 */
	public List<EventDetail> EventDetailList;// 订单事件集合
	public String OrdersCID;// 任务单ID
	public String StartAreaActualLeavTime;// 离开出发地实际时间

	public float getDistance() {
		return Distance;
	}

	public void setDistance(float distance) {
		Distance = distance;
	}

	public List<EventDetail> getEventDetailList() {
		return EventDetailList;
	}

	public void setEventDetailList(List<EventDetail> eventDetailList) {
		EventDetailList = eventDetailList;
	}

	public String getOrdersCID() {
		return OrdersCID;
	}

	public void setOrdersCID(String ordersCID) {
		OrdersCID = ordersCID;
	}


	public String getStartAreaActualLeavTime() {
		return StartAreaActualLeavTime;
	}

	public void setStartAreaActualLeavTime(String startAreaActualLeavTime) {
		StartAreaActualLeavTime = startAreaActualLeavTime;
	}

	@Override
	public String toString() {
		// The event list is printed through the list's own toString, and null prints as null.
		return "OrdersEventInfo [Distance=" + Distance + ", EventDetailList="
				+ EventDetailList + ", OrdersCID=" + OrdersCID 
				+ ", StartAreaActualLeavTime=" + StartAreaActualLeavTime + "]";
	}

}
