/*
 * The read-only track of one order car. It holds the status and type codes, the stop list, the
 * next and arrived stop guids, the actual and planned times, mileage, duration, overtime flags,
 * and the GPS sources whose segments name the track pieces. There are no setters, so every value
 * comes from deserialization, and the lists are returned as held and are null when absent.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

import com.tormevik.android.bumblebee.app.bean.ladgarage.info.CarHistoryGpsSourceVo;

import java.util.List;

/**
 * 运单轨迹（autobots/common/Bs/api/TaskTrack/getTaskTrack.htm）：运单、委托企业、运单状态与类型，运输点、时间、里程与历史轨迹来源
 */
public class TaskTrackVo {
    private String orderCarId;
    private String entrustEntId;
    /**
     * Status and type are kept as raw ints; nothing here maps them to names.
     */
    private int ordersStatus;
    private int ordersType;
    private String plateNumber;
    private List<AreaVo> taskAreaVoList;
    private String nextAreaGuid;
    private String arrivedAreaGuid;
    private boolean autoDepart;
    private String actualLeaveTime;
    private String actualArriveTime;
    private String planLeaveTime;
    private String planArriveTime;
    private double actualMileage;
    private String duration;
    private boolean timeOut;
    private String beyondTime;
    private List<CarHistoryGpsSourceVo> carGpsSourceVoList;

    public String getOrderCarId() {
        return orderCarId;
    }

    public String getEntrustEntId() {
        return entrustEntId;
    }

    public int getOrdersStatus() {
        return ordersStatus;
    }

    public int getOrdersType() {
        return ordersType;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public List<AreaVo> getTaskAreaVoList() {
        return taskAreaVoList;
    }

    public String getNextAreaGuid() {
        return nextAreaGuid;
    }

    public String getArrivedAreaGuid() {
        return arrivedAreaGuid;
    }

    public boolean isAutoDepart() {
        return autoDepart;
    }

    public String getActualLeaveTime() {
        return actualLeaveTime;
    }

    public String getActualArriveTime() {
        return actualArriveTime;
    }

    public String getPlanLeaveTime() {
        return planLeaveTime;
    }

    public String getPlanArriveTime() {
        return planArriveTime;
    }

    public double getActualMileage() {
        return actualMileage;
    }

    public String getDuration() {
        return duration;
    }

    public boolean isTimeOut() {
        return timeOut;
    }

    public String getBeyondTime() {
        return beyondTime;
    }

    /**
     * Each source holds segments with from, to and key, so a caller walks both levels to reach
     * every segment.
     */
    public List<CarHistoryGpsSourceVo> getCarGpsSourceVoList() {
        return carGpsSourceVoList;
    }
}
