package com.tormevik.android.bumblebee.app.bean.ladtask.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * 本地定位记录（开发者界面查看）：每次定位一条，定位失败的也记下
 */
@DatabaseTable(tableName = "LocalGpsPackForm")
public class LocalGpsPackForm implements Serializable {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "gpsTime")
    private Date gpsTime;
    @DatabaseField(columnName = "lat")
    private double lat;
    @DatabaseField(columnName = "lng")
    private double lng;
    /** 距上一条的间隔(毫秒) */
    @DatabaseField(columnName = "intervalTime")
    private long intervalTime;
    /** 0 定位成功，其他 定位失败 */
    @DatabaseField(columnName = "gpsType")
    private int gpsType;
    @DatabaseField(columnName = "address")
    private String address;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
