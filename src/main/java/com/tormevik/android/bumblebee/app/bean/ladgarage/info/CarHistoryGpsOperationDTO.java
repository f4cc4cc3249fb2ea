/*
 * A write-only query item with no getters. Fields are set one by one; an unset source stays 0 and
 * unset strings stay null.
 */
package com.tormevik.android.bumblebee.app.bean.ladgarage.info;

/**
 * 历史轨迹查询条件（grimlock/api/gps/getHistoryByString.htm 的 query 数组项）
 */
public class CarHistoryGpsOperationDTO {
    private String from;
    private String to;
    private String key;
    private int source;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
