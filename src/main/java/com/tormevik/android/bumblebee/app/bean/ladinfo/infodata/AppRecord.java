/*
 * Persists one row of app usage counters to the ORMLite table AppRecord: a creation date, byte
 * counts for received, sent and total traffic, and three GPS-related counts. ORMLite maps each
 * @DatabaseField to a column and fills the generated id on insert, and the getters and setters
 * apply no checks. The three GPS counters share their names with those in GpsRecord, but nothing
 * here copies values between the two classes. ORMLite builds rows through a no-argument
 * constructor, so the implicit one must remain if another constructor is added.
 */
package com.tormevik.android.bumblebee.app.bean.ladinfo.infodata;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * app记录数据(流量 定位次数 GPS上传数量)
 *
 */
@DatabaseTable(tableName = "AppRecord")
public class AppRecord {
    /**
     * ORMLite assigns this when the row is created, so a new object reads 0 until it has been
     * inserted.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Nothing here fills this in, so it is stored as null unless a caller sets it before saving.
     */
    @DatabaseField
    private Date createDate;

    /**
     * This column is stored separately and is never computed from rxBytes and txBytes here, so
     * whether it equals their sum depends on the caller.
     */
    @DatabaseField
    private long allBytes; //总流量
    @DatabaseField
    private long rxBytes; //接受流量
    @DatabaseField
    private long txBytes; //发送流量
    @DatabaseField
    private int uploadLastGpsCount; //上传现在GPS数量
    @DatabaseField
    private int uploadHistoryGpsCount; //上传历史GPS数量
    @DatabaseField
    private int locationCount; //定位次数

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getAllBytes() {
        return allBytes;
    }

    public void setAllBytes(long allBytes) {
        this.allBytes = allBytes;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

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

    public long getRxBytes() {
        return rxBytes;
    }

    public void setRxBytes(long rxBytes) {
        this.rxBytes = rxBytes;
    }

    public long getTxBytes() {
        return txBytes;
    }

    public void setTxBytes(long txBytes) {
        this.txBytes = txBytes;
    }

    /**
     * Prints every persisted field in declaration order, and a null createDate prints as null.
     */
    @Override
    public String toString() {
        return "AppRecord{" +
                "id=" + id +
                ", createDate=" + createDate +
                ", allBytes=" + allBytes +
                ", rxBytes=" + rxBytes +
                ", txBytes=" + txBytes +
                ", uploadLastGpsCount=" + uploadLastGpsCount +
                ", uploadHistoryGpsCount=" + uploadHistoryGpsCount +
                ", locationCount=" + locationCount +
                '}';
    }

}
