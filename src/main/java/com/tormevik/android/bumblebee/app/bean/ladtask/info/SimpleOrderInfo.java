/*
 * Carries a compact, serializable snapshot of one order's progress: status, the enterprise, order
 * and car ids, the current and next area, driving time in seconds, whole kilometres driven, an
 * event action code and the auto-flow flag. It has no ORMLite annotations, so it lives only in
 * memory or wherever it is serialized. Its methods are plain accessors plus toString.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

import java.io.Serializable;

/**
 * 描述：简单订单信息
 */
public class SimpleOrderInfo implements Serializable{
    /**订单状态*/
    private int ordersStatus;
    /**企业ID*/
    private String entId;
    /**订单号*/
    private String ordersCID;
    /**车辆ID*/
    private String carID;
    /**当前到达区域详情*/
    private OrdersAreaInfo currentOrdersAreaInfo;
    /**下一流转区域详情*/
    private OrdersAreaInfo nextOrderAreaInfo;

    /**
     * orderType has the same name and type as OrdersInfo.orderType.
     */
    private int orderType;
    /**行驶时间秒数*/
    private long drivingTimeSecond;
    /**行驶公里数*/
    private int totalMileageKilometer;
    /**动作事件*/
    private int eventAction;
    /**是否为自动流转*/
    private boolean isAuto;

    /**
     * The flag is read with isAuto and written with setAuto, both bound to field isAuto, and is
     * false until set.
     */
    public boolean isAuto() {
        return isAuto;
    }

    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    public int getEventAction() {
        return eventAction;
    }

    public void setEventAction(int eventAction) {
        this.eventAction = eventAction;
    }

    /**
     * Time is a long count of seconds, so 90 minutes is stored as 5400.
     */
    public long getDrivingTimeSecond() {
        return drivingTimeSecond;
    }

    public void setDrivingTimeSecond(long drivingTimeSecond) {
        this.drivingTimeSecond = drivingTimeSecond;
    }

    /**
     * Mileage is an int, so only whole kilometres fit, and a caller holding 12.7 km must round or
     * truncate before setting it.
     */
    public int getTotalMileageKilometer() {
        return totalMileageKilometer;
    }

    public void setTotalMileageKilometer(int totalMileageKilometer) {
        this.totalMileageKilometer = totalMileageKilometer;
    }

    public int getOrdersStatus() {
        return ordersStatus;
    }

    public void setOrdersStatus(int ordersStatus) {
        this.ordersStatus = ordersStatus;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getOrdersCID() {
        return ordersCID;
    }

    public void setOrdersCID(String ordersCID) {
        this.ordersCID = ordersCID;
    }

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * The area object is held by reference. Java serialization of this object also writes both
     * area objects when they are non-null, so their type must be serializable then.
     */
    public OrdersAreaInfo getNextOrderAreaInfo() {
        return nextOrderAreaInfo;
    }

    public void setNextOrderAreaInfo(OrdersAreaInfo nextOrderAreaInfo) {
        this.nextOrderAreaInfo = nextOrderAreaInfo;
    }

    public OrdersAreaInfo getCurrentOrdersAreaInfo() {
        return currentOrdersAreaInfo;
    }

    public void setCurrentOrdersAreaInfo(OrdersAreaInfo currentOrdersAreaInfo) {
        this.currentOrdersAreaInfo = currentOrdersAreaInfo;
    }

    /**
     * Writes all eleven fields, with the two area objects printed through their own toString or as
     * null.
     */
    @Override
    public String toString() {
        return "SimpleOrderInfo{" +
                "ordersStatus=" + ordersStatus +
                ", entId='" + entId + '\'' +
                ", ordersCID='" + ordersCID + '\'' +
                ", carID='" + carID + '\'' +
                ", currentOrdersAreaInfo=" + currentOrdersAreaInfo +
                ", nextOrderAreaInfo=" + nextOrderAreaInfo +
                ", orderType=" + orderType +
                ", drivingTimeSecond=" + drivingTimeSecond +
                ", totalMileageKilometer=" + totalMileageKilometer +
                ", eventAction=" + eventAction +
                ", isAuto=" + isAuto +
                '}';
    }
}
