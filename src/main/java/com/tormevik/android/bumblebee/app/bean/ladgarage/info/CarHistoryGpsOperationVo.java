/*
 * One track segment read from a response. With getters only, from, to and key come from
 * deserialization and are null when absent.
 */
package com.tormevik.android.bumblebee.app.bean.ladgarage.info;

import java.io.Serializable;

/**
 * 车辆历史轨迹的一段（运单轨迹 carGpsSourceVoList[].operationVoList[]）：起止时间与轨迹的 key
 */
public class CarHistoryGpsOperationVo implements Serializable {
    private String from;
    private String to;
    private String key;

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getKey() {
        return key;
    }
}
