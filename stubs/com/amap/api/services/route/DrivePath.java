/* Stand-in for AMap's route search (see RouteSearch): a driving route, its steps, length (m) and time (s). */
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {
    private final List<DriveStep> steps;
    private final float distance;

    DrivePath(List<DriveStep> steps) {
        this.steps = steps;
        float d = 0;
        for (DriveStep step : steps) {
            d += step.getDistance();
        }
        this.distance = d;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return Math.round(distance / RouteSearch.DRIVE_SPEED);
    }
}
