/*
 * An ORMLite-mapped row for one locate attempt in its own table. gpsType is meant to hold
 * TYPE_NORMAL or TYPE_EXCEPTION, though its setter accepts any int.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * 本地GPS记录：每次定位一条（开发者工具查看），定位失败的为异常记录
 */
@DatabaseTable(tableName = "LocalGpsPackForm")
public class LocalGpsPackForm implements Serializable {

    /** 定位成功 */
    public static final int TYPE_NORMAL = 0;
    /** 定位失败 */
    public static final int TYPE_EXCEPTION = 1;

    /**
     * ORMLite assigns this when the row is created. There is no setter, so an unsaved object keeps
     * 0.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private Date gpsTime;
    @DatabaseField
    private double lat;
    @DatabaseField
    private double lng;
    /** 距上一次成功定位的毫秒数 */
    @DatabaseField
    private long intervalTime;
    /**
     * Defaults to 0, so a form saved without setGpsType counts as TYPE_NORMAL.
     */
    @DatabaseField
    private int gpsType;

    public Date getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(Date gpsTime) {
        this.gpsTime = gpsTime;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public int getGpsType() {
        return gpsType;
    }

    public void setGpsType(int gpsType) {
        this.gpsType = gpsType;
    }
}
