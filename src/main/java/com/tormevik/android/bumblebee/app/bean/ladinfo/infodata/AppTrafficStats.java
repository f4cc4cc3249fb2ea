package com.tormevik.android.bumblebee.app.bean.ladinfo.infodata;

import java.io.Serializable;

/**
 * 流量统计 (the traffic part of AppRecord, as GpsRecord is its GPS part)
 */
public class AppTrafficStats implements Serializable {

    private long allBytes; //总流量
    private long rxBytes; //接受流量
    private long txBytes; //发送流量

    public long getAllBytes() {
        return allBytes;
    }

    public long getRxBytes() {
        return rxBytes;
    }

    public long getTxBytes() {
        return txBytes;
    }
}
