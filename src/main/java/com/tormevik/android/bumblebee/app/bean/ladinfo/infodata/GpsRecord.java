/*
 * Holds three GPS-related counters as a serializable value with plain accessors. AppRecord stores
 * the same counters as columns, but this class has no ORMLite annotations. Unset counters read 0,
 * and the setters accept any int, including negative ones.
 */
package com.tormevik.android.bumblebee.app.bean.ladinfo.infodata;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure, and adding or
 * changing members makes earlier serialized forms unreadable.
 */
public class GpsRecord implements Serializable {

    private int uploadLastGpsCount; //上传现在GPS数量
    private int uploadHistoryGpsCount; //上传历史GPS数量
    private int locationCount; //定位次数

    public int getUploadLastGpsCount() {
        return uploadLastGpsCount;
    }

    public void setUploadLastGpsCount(int uploadLastGpsCount) {
        this.uploadLastGpsCount = uploadLastGpsCount;
    }

    public int getUploadHistoryGpsCount() {
        return uploadHistoryGpsCount;
    }

    public void setUploadHistoryGpsCount(int uploadHistoryGpsCount) {
        this.uploadHistoryGpsCount = uploadHistoryGpsCount;
    }

    public int getLocationCount() {
        return locationCount;
    }

    public void setLocationCount(int locationCount) {
        this.locationCount = locationCount;
    }

    @Override
    public String toString() {
        return "GpsRecord{" +
                "uploadLastGpsCount=" + uploadLastGpsCount +
                ", uploadHistoryGpsCount=" + uploadHistoryGpsCount +
                ", locationCount=" + locationCount +
                '}';
    }
}
