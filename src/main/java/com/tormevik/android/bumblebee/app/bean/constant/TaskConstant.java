package com.tormevik.android.bumblebee.app.bean.constant;

/**
 * 任务中使用的一些常量
 *
 */
public class TaskConstant {
    /**
     * 到达点与任务地点的最大距离（米）
     */
    public static final int AT_POINT_MAX_DISTANCE_METER = 1000;

    /**
     * 备注信息最大长度
     */
    public static final int REMARK_MAX_LENGTH = 200;

    /**
     * 到达了任务地点的状态
     */
    public static final int AT_POINT = 1;
    /**
     * 未到达任务地点的状态
     */
    public static final int NOT_AT_POINT = 0;
}
