/*
 * Stand-in for AMap's route search (com.amap.api.services.route; its routes come from AMap's servers):
 * a working replacement that computes a driving route from the query's own points. The route runs
 * start, passed-by points, end in order along great-circle legs (one DriveStep each, with a polyline
 * every ~1 km); its distance is the length along it and its duration that length at an average
 * driving speed. Answers reach the listener on the main thread with 1000 (success) or 1901 (bad query).
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_INVALID_PARAMS = 1901;
    /** Average driving speed, m/s (60 km/h). */
    static final double DRIVE_SPEED = 60 / 3.6;
    private static final double STEP_POINT_SPACING = 1000;

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        final OnRouteSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DriveRouteResult result = null;
                int code = CODE_SUCCESS;
                try {
                    result = calculateDriveRoute(query);
                } catch (IllegalArgumentException e) {
                    code = CODE_INVALID_PARAMS;
                }
                if (l != null) {
                    l.onDriveRouteSearched(result, code);
                }
            }
        });
    }

    /** The synchronous form; throws IllegalArgumentException for a query without start or end. */
    public DriveRouteResult calculateDriveRoute(DriveRouteQuery query) {
        FromAndTo ft = query == null ? null : query.getFromAndTo();
        if (ft == null || ft.getFrom() == null || ft.getTo() == null) {
            throw new IllegalArgumentException("route query without start or end");
        }
        List<LatLonPoint> stops = new ArrayList<LatLonPoint>();
        stops.add(ft.getFrom());
        if (query.getPassedByPoints() != null) {
            stops.addAll(query.getPassedByPoints());
        }
        stops.add(ft.getTo());
        List<DriveStep> steps = new ArrayList<DriveStep>();
        for (int i = 1; i < stops.size(); i++) {
            steps.add(leg(stops.get(i - 1), stops.get(i)));
        }
        return new DriveRouteResult(new DrivePath(steps));
    }

    private static DriveStep leg(LatLonPoint a, LatLonPoint b) {
        double length = distance(a, b);
        int parts = Math.max(1, (int) Math.ceil(length / STEP_POINT_SPACING));
        List<LatLonPoint> line = new ArrayList<LatLonPoint>();
        for (int i = 0; i <= parts; i++) {
            double f = (double) i / parts;
            line.add(new LatLonPoint(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                    a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f));
        }
        return new DriveStep(line);
    }

    /** Great-circle distance in metres. */
    static float distance(LatLonPoint a, LatLonPoint b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        /** Default: one caller was written before riding routes existed. */
        default void onRideRouteSearched(RideRouteResult result, int errorCode) {
        }
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;

        /** Avoided areas and roads are taken and not used: the replacement knows no roads. */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }
    }
}
