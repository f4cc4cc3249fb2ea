/*
 * Stand-in for AMap's navigation SDK (see AMapNavi): one calculated route, its points, the distance
 * along it at the end of each step (m), its length (m) and time (s).
 */
package com.amap.api.navi.model;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import java.util.List;

public class AMapNaviPath {
    private final List<NaviLatLng> coords;
    private final double[] stepEnds;
    private final int allLength;
    private final int allTime;
    private final String labels;

    public AMapNaviPath(List<NaviLatLng> coords, double[] stepEnds, int allLength, int allTime, String labels) {
        this.coords = coords;
        this.stepEnds = stepEnds;
        this.allLength = allLength;
        this.allTime = allTime;
        this.labels = labels;
    }

    public List<NaviLatLng> getCoordList() {
        return coords;
    }

    public double[] getStepEnds() {
        return stepEnds;
    }

    public int getAllLength() {
        return allLength;
    }

    public int getAllTime() {
        return allTime;
    }

    public String getLabels() {
        return labels;
    }

    public AMapRestrictionInfo getRestrictionInfo() {
        return new AMapRestrictionInfo();
    }

    public LatLngBounds getBoundsForPath() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (NaviLatLng p : coords) {
            builder.include(new LatLng(p.getLatitude(), p.getLongitude()));
        }
        return builder.build();
    }
}
