/* Stand-in for AMap's route search (see RouteSearch): one leg of a driving route. */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStep {
    private final List<LatLonPoint> polyline;
    private final float distance;

    DriveStep(List<LatLonPoint> polyline) {
        this.polyline = polyline;
        float d = 0;
        for (int i = 1; i < polyline.size(); i++) {
            d += RouteSearch.distance(polyline.get(i - 1), polyline.get(i));
        }
        this.distance = d;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public float getDistance() {
        return distance;
    }
}
