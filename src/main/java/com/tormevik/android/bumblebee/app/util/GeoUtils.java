/*
 * Haversine distance on a sphere with the WGS-84 equatorial radius, in meters.
 */
package com.tormevik.android.bumblebee.app.util;

/**
 * 经纬度距离
 */
public class GeoUtils {

    private static final double EARTH_RADIUS = 6378137.0;

    /** Great-circle distance in meters between two points given in degrees. */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1), radLat2 = Math.toRadians(lat2);
        double a = Math.sin((radLat1 - radLat2) / 2), b = Math.sin(Math.toRadians(lng1 - lng2) / 2);
        // Example: two points one degree of latitude apart give 2R·asin(sin 0.5°) = R·π/180, about
        // 111,319 meters.
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a * a + Math.cos(radLat1) * Math.cos(radLat2) * b * b));
    }
}
