package com.tormevik.android.bumblebee.app.bean.ladtask.info;

/**
 * 运单轨迹（autobots/common/Bs/api/TaskTrack/getTaskTrack.htm）：运单、委托企业、运单状态与类型
 */
public class TaskTrackVo {
    private String orderCarId;
    private String entrustEntId;
    private int ordersStatus;
    private int ordersType;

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
}
