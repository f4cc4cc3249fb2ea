/*
 * Pairs a GPS time configuration with the time it was fetched. Both references are set once in the
 * constructor and have no setters.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

import java.io.Serializable;

/**
 * 一次获取到的Gps时间参数及获取时间
 */
public class GpsTimeConfigRecord implements Serializable {

    private GpsTimeConfig gpsTimeConfig;
    private String recordTime; // yyyy-MM-dd HH:mm:ss

    /**
     * recordTime is stored as given, and the constructor does not check its format.
     */
    public GpsTimeConfigRecord(GpsTimeConfig gpsTimeConfig, String recordTime) {
        this.gpsTimeConfig = gpsTimeConfig;
        this.recordTime = recordTime;
    }

    public GpsTimeConfig getGpsTimeConfig() {
        return gpsTimeConfig;
    }

    public String getRecordTime() {
        return recordTime;
    }
}
