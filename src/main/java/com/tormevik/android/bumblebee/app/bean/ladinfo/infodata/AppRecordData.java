/*
 * Pairs an AppTrafficStats with a GpsRecord in one holder. Each reference stays null until its
 * setter runs, and nothing is copied or checked.
 */
package com.tormevik.android.bumblebee.app.bean.ladinfo.infodata;

public class AppRecordData {

    private AppTrafficStats trafficStats;
    private GpsRecord gpsRecord;

    public AppTrafficStats getTrafficStats() {
        return trafficStats;
    }

    public void setTrafficStats(AppTrafficStats trafficStats) {
        this.trafficStats = trafficStats;
    }

    public GpsRecord getGpsRecord() {
        return gpsRecord;
    }

    public void setGpsRecord(GpsRecord gpsRecord) {
        this.gpsRecord = gpsRecord;
    }

}
