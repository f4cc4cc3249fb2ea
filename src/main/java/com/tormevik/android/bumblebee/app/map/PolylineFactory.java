/*
 * Returns preset AMap PolylineOptions that differ only in width, colour and dashing. Each call
 * returns a new object, which the caller fills with points.
 */
package com.tormevik.android.bumblebee.app.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.model.PolylineOptions;

/**
 * 地图线条：车辆行驶轨迹、规划路线、GPS记录轨迹（点由调用方设置）
 */
public class PolylineFactory {

    public static PolylineOptions createDefaultPolyline(Context context) {
        return new PolylineOptions().width(10).color(Color.rgb(57, 73, 171));
    }

    public static PolylineOptions createRoutePolyline(Context context) {
        // The dotted line sets the planned route apart from the solid driven and recorded tracks.
        return new PolylineOptions().width(10).color(Color.rgb(46, 173, 75)).setDottedLine(true);
    }

    public static PolylineOptions createTrackPolyline(Context context) {
        return new PolylineOptions().width(8).color(Color.rgb(251, 140, 0));
    }
}
