/*
 * Describes one stop of an order, whether loading, unloading or transfer point, with its contact,
 * coordinates, position in the route and planned, estimated and actual times. Only part of it is
 * persisted by ORMLite in the "OrdersAreaInfo" table: area name, GUID, coordinates, order id, sort
 * number, address and region code. The time strings, contact name and phone, line id and remaining
 * distance exist only in memory and in Java serialization. Rows are keyed by GUID instead of a
 * generated number.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Instances sit inside OrdersDriverDetail as an array, so that class's Java serialization relies
 * on this one being Serializable too.
 */
@DatabaseTable(tableName = "OrdersAreaInfo")
public class OrdersAreaInfo implements Serializable {
    /**
     * Times are raw strings with no parsing here, so their format is whatever the producer sends,
     * and comparing them needs parsing elsewhere.
     */
    private String ActualArriveTime;
    private String ActualLeavTime;
    private String ContactName;
    private String ContactPhone;
    private String EstimateArriveTime;
    @DatabaseField
    private String AreaName;
    /**
     * Primary key of the table: two objects with the same GUID refer to one row, and the GUID has
     * to be set before the object is saved.
     */
    @DatabaseField(id = true)
    private String GUID;
    @DatabaseField
    private double Lat;//卸货/装货/中转地址纬度
    @DatabaseField
    private double Lng;//卸货/装货/中转地址经度
    /**
     * Holding the order id as a column is what ties a stored stop to its order.
     */
    @DatabaseField
    private String OrdersCID;
    @DatabaseField
    private int SortNum;
    @DatabaseField
    private String ContactAddress;//卸货/装货/中转地址
    @DatabaseField
    private String RegionCode;
    private String PlanArriveTime;
    private String PlanLeavTime;
    private String PointLineGUID;
    /**
     * Not a column, so a stop read back from the table has 0 here until it is set again; its unit
     * is whatever the source provides.
     */
    private float RemainderRange;//当前点到下一卸货/装货/中转点的距离

    public String getActualArriveTime() {
        return ActualArriveTime;
    }

    public void setActualArriveTime(String actualArriveTime) {
        ActualArriveTime = actualArriveTime;
    }

    public String getActualLeavTime() {
        return ActualLeavTime;
    }

    public void setActualLeavTime(String actualLeavTime) {
        ActualLeavTime = actualLeavTime;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getContactAddress() {
        return ContactAddress;
    }

    public void setContactAddress(String contactAddress) {
        ContactAddress = contactAddress;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public String getEstimateArriveTime() {
        return EstimateArriveTime;
    }

    public void setEstimateArriveTime(String estimateArriveTime) {
        EstimateArriveTime = estimateArriveTime;
    }

    public String getGUID() {
        return GUID;
    }

    public void setGUID(String GUID) {
        this.GUID = GUID;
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

    public String getPlanArriveTime() {
        return PlanArriveTime;
    }

    public void setPlanArriveTime(String planArriveTime) {
        PlanArriveTime = planArriveTime;
    }

    public String getPlanLeavTime() {
        return PlanLeavTime;
    }

    public void setPlanLeavTime(String planLeavTime) {
        PlanLeavTime = planLeavTime;
    }

    public String getPointLineGUID() {
        return PointLineGUID;
    }

    public void setPointLineGUID(String pointLineGUID) {
        PointLineGUID = pointLineGUID;
    }

    /**
     * Unlike Network, this region code stays a string in both getter and setter, with no numeric
     * conversion.
     */
    public String getRegionCode() {
        return RegionCode;
    }

    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }

    public float getRemainderRange() {
        return RemainderRange;
    }

    public void setRemainderRange(float remainderRange) {
        RemainderRange = remainderRange;
    }

    public int getSortNum() {
        return SortNum;
    }

    public void setSortNum(int sortNum) {
        SortNum = sortNum;
    }

    public String getOrdersCID() {
        return OrdersCID;
    }

    public void setOrdersCID(String ordersCID) {
        OrdersCID = ordersCID;
    }

    @Override
    public String toString() {
        return "OrdersAreaInfo{" +
                "ActualArriveTime='" + ActualArriveTime + '\'' +
                ", ActualLeavTime='" + ActualLeavTime + '\'' +
                ", ContactName='" + ContactName + '\'' +
                ", ContactPhone='" + ContactPhone + '\'' +
                ", EstimateArriveTime='" + EstimateArriveTime + '\'' +
                ", GUID='" + GUID + '\'' +
                ", AreaName='" + AreaName + '\'' +
                ", Lat=" + Lat +
                ", Lng=" + Lng +
                ", OrdersCID='" + OrdersCID + '\'' +
                ", SortNum=" + SortNum +
                ", ContactAddress='" + ContactAddress + '\'' +
                ", RegionCode='" + RegionCode + '\'' +
                ", PlanArriveTime='" + PlanArriveTime + '\'' +
                ", PlanLeavTime='" + PlanLeavTime + '\'' +
                ", PointLineGUID='" + PointLineGUID + '\'' +
                ", RemainderRange=" + RemainderRange +
                '}';
    }
}
