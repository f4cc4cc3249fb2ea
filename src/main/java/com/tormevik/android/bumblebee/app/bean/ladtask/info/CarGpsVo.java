/*
 * One track point with latitude and longitude as doubles. A missing value reads as 0.0, which
 * cannot be told apart from a real zero.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

import java.io.Serializable;

/**
 * 轨迹点（OSS轨迹文件中的一项）
 */
public class CarGpsVo implements Serializable {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
