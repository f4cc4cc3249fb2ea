/*
 * Groups an order's event list with its distance, order id, status and departure and arrival
 * times. Four values are public fields, which can be set directly or through the setters with the
 * same effect. The end-arrival time and the status are private and reachable only through
 * accessors. All six appear in toString.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.EventDetail;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Description: 订单事件信息 </p>
 */
public class OrdersEventInfo implements Serializable {
	
	public float Distance;
	/**
	 * Java serialization of this object also needs each EventDetail and the list implementation to
	 * be serializable.
	 */
	public List<EventDetail> EventDetailList;
	public String OrdersCID;
	public String StartAreaActualLeavTime;

	/**
	 * Unlike the public fields above, these two start with a lower-case letter, so anything
	 * mapping by field name sees them as endAreaActualArriveTime and ordersStatus.
	 */
	private String endAreaActualArriveTime;
	private int ordersStatus;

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

    public String getEndAreaActualArriveTime() {
        return endAreaActualArriveTime;
    }

    public void setEndAreaActualArriveTime(String endAreaActualArriveTime) {
        this.endAreaActualArriveTime = endAreaActualArriveTime;
    }

    public int getOrdersStatus() {
        return ordersStatus;
    }

    public void setOrdersStatus(int ordersStatus) {
        this.ordersStatus = ordersStatus;
    }

    @Override
	public String toString() {
		return "OrdersEventInfo [Distance=" + Distance + ", EventDetailList="
				+ EventDetailList + ", OrdersCID=" + OrdersCID
				+ ", StartAreaActualLeavTime=" + StartAreaActualLeavTime +
				", endAreaActualArriveTime="+ endAreaActualArriveTime +
				", ordersStatus="+ ordersStatus +
				"]";
	}
}
