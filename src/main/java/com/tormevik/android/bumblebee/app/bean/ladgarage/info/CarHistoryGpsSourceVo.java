/*
 * A track source together with its segments. getOperationVoList returns the held list, which is
 * null when the response omits it.
 */
package com.tormevik.android.bumblebee.app.bean.ladgarage.info;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆历史轨迹的来源（运单轨迹 carGpsSourceVoList[]）及其各段
 */
public class CarHistoryGpsSourceVo implements Serializable {
    private int source;
    private List<CarHistoryGpsOperationVo> operationVoList;

    public int getSource() {
        return source;
    }

    public List<CarHistoryGpsOperationVo> getOperationVoList() {
        return operationVoList;
    }
}
