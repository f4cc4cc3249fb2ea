package com.tormevik.android.bumblebee.app.util;

import android.content.Context;
import android.net.TrafficStats;

/**
 * 流量统计
 */
public class TrafficUtils {

    /** Bytes received and sent by the device since boot. */
    public static long getTotalTrafficBytes(Context context) {
        return TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
    }

    /** Bytes over the mobile network since boot. */
    public static long getMobileTraffic(Context context) {
        return TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes();
    }

    /** Bytes over other networks (Wi-Fi) since boot. */
    public static long getWifiTraffic(Context context) {
        return getTotalTrafficBytes(context) - getMobileTraffic(context);
    }
}
