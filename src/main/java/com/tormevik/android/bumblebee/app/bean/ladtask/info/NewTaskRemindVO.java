/*
 * A read-only new-task reminder filled by deserialization, with getters only. Route and times are
 * strings, distance and coordinates are doubles, and the goods details sit in a nested GoodsInfo
 * that is null when the response has none.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

import java.io.Serializable;

/**
 * 新任务提醒（autobots/Driver/Task/api/DriverTask/getOrderReminder.htm）：路线、时间、距离、货物与发单人
 */
public class NewTaskRemindVO implements Serializable {
    private String orderCarId;
    private String regionCode;
    private String startPoint;
    private String endPoint;
    private String startAreaPlanLeavTime;
    private String endAreaPlanArriveTime;
    private double distance;
    private GoodsInfo goodsInfo;
    private String entrustEntLogo;
    private String entrustEntName;
    private String entrustPersonName;
    private String entrustPersonPhone;
    private String entrustPersonLogitalkId;
    private double lat;
    private double lng;

    public String getOrderCarId() {
        return orderCarId;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getStartAreaPlanLeavTime() {
        return startAreaPlanLeavTime;
    }

    public String getEndAreaPlanArriveTime() {
        return endAreaPlanArriveTime;
    }

    public double getDistance() {
        return distance;
    }

    /**
     * Returns the nested object itself, so its setters change this reminder's goods too.
     */
    public GoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    public String getEntrustEntLogo() {
        return entrustEntLogo;
    }

    public String getEntrustEntName() {
        return entrustEntName;
    }

    public String getEntrustPersonName() {
        return entrustPersonName;
    }

    public String getEntrustPersonPhone() {
        return entrustPersonPhone;
    }

    public String getEntrustPersonLogitalkId() {
        return entrustPersonLogitalkId;
    }

    /**
     * lat and lng default to 0.0, so an absent position reads as the point 0,0.
     */
    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
