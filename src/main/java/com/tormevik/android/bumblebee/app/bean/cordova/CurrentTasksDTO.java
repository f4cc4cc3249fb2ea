/*
 * entId is filled only by deserialization, since no setter or constructor assigns it.
 */
package com.tormevik.android.bumblebee.app.bean.cordova;

/**
 * 跳转至当前任务的企业
 */
public class CurrentTasksDTO {

    private String entId;

    public String getEntId() {
        return entId;
    }
}
