/*
 * A read-only task entry filled by deserialization, with getters only. The route ends and planned
 * leave time stay raw strings with no parsing.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

import java.io.Serializable;

/**
 * A task of the driver that another one may be linked to (choiceCar.htm).
 */
public class LinkTaskVo implements Serializable {

    private String orderCarId;
    private String ordersCid;
    private String plateNumber;
    private String startPoint;
    private String endPoint;
    private String planLeaveTime;

    public String getOrderCarId() {
        return orderCarId;
    }

    public String getOrdersCid() {
        return ordersCid;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getPlanLeaveTime() {
        return planLeaveTime;
    }
}
