/*
 * A mutable holder for one departure reminder: the route ends, planned departure, distance text,
 * snooze minutes and the entrusting company and person. Every value is a plain field with a getter
 * and setter. Nothing is validated or converted, so times and distance stay exactly the strings
 * they were given.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

import java.io.Serializable;

/**
 * 即将发车提醒信息
 */
public class GoingToSendCarReminderInfo implements Serializable {

    private int[] minutes; // 稍后提醒的分钟数
    private String startPoint;
    private String endPoint;
    private String startAreaPlanLeavTime; // 计划发车时间
    private String distance; // 总里程（公里）
    private String entrustEntName;
    private String entrustPersonName;
    private String entrustPersonPhone;
    private String entrustPersonLogitalkId;

    /**
     * Returns the array itself, not a copy, so writing into it changes this object's snooze
     * choices.
     */
    public int[] getMinutes() {
        return minutes;
    }

    /**
     * Keeps the caller's array reference; null is accepted and read back as null.
     */
    public void setMinutes(int[] minutes) {
        this.minutes = minutes;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getStartAreaPlanLeavTime() {
        return startAreaPlanLeavTime;
    }

    public void setStartAreaPlanLeavTime(String startAreaPlanLeavTime) {
        this.startAreaPlanLeavTime = startAreaPlanLeavTime;
    }

    /**
     * Distance is a string here, unlike the double in NewTaskRemindVO, so any number parsing is up
     * to the caller.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getEntrustEntName() {
        return entrustEntName;
    }

    public void setEntrustEntName(String entrustEntName) {
        this.entrustEntName = entrustEntName;
    }

    public String getEntrustPersonName() {
        return entrustPersonName;
    }

    public void setEntrustPersonName(String entrustPersonName) {
        this.entrustPersonName = entrustPersonName;
    }

    public String getEntrustPersonPhone() {
        return entrustPersonPhone;
    }

    public void setEntrustPersonPhone(String entrustPersonPhone) {
        this.entrustPersonPhone = entrustPersonPhone;
    }

    public String getEntrustPersonLogitalkId() {
        return entrustPersonLogitalkId;
    }

    public void setEntrustPersonLogitalkId(String entrustPersonLogitalkId) {
        this.entrustPersonLogitalkId = entrustPersonLogitalkId;
    }
}
