package com.tormevik.android.bumblebee.app.ladtask.util;

import android.text.TextUtils;

import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersAreaInfo;

/**
 * 运单路线（各运输点按 sortNum 排列，0 为起点）
 */
public class RouteUtils {

    /**
     * The stop the car is heading for: the first stop after the start not yet reached. null before
     * the start is left, or once every stop is reached.
     */
    public static OrdersAreaInfo getRunningArea(OrdersAreaInfo[] areas) {
        if (areas == null || areas.length < 2 || TextUtils.isEmpty(areas[0].getActualLeavTime())) {
            return null;
        }
        for (int i = 1; i < areas.length; i++) {
            if (TextUtils.isEmpty(areas[i].getActualArriveTime())) {
                return areas[i];
            }
        }
        return null;
    }
}
