/*
 * Static helpers that turn AMap search results into map data and display text. toLatLngs copies
 * each LatLonPoint into a LatLng in the same order, and the two formatters build Chinese labels.
 */
package com.tormevik.android.bumblebee.app.map;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线显示：搜索结果的点转地图坐标，距离和时间的文字
 */
public class RouteFormatter {

    public static List<LatLng> toLatLngs(List<LatLonPoint> points) {
        List<LatLng> latLngs = new ArrayList<LatLng>();
        for (LatLonPoint point : points) {
            latLngs.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        return latLngs;
    }

    /** Metres: above 1000 in kilometres with one decimal, e.g. 12345 gives "12.3公里". */
    public static String formatDistance(int distance) {
        if (distance > 1000) {
            // Integer division truncates before scaling, so 1999 m gives "1.9公里", not 2.0. Exactly
            // 1000 m stays "1000米".
            return (distance / 100) / 10.0 + "公里";
        }
        return distance + "米";
    }

    /** Seconds: e.g. 5400 gives "1小时30分钟", 600 gives "10分钟". */
    public static String formatDuration(int duration) {
        // Leftover seconds are dropped, so 59 s gives "0分钟" and 3599 s gives "59分钟".
        int minutes = duration / 60;
        if (minutes >= 60) {
            return minutes / 60 + "小时" + minutes % 60 + "分钟";
        }
        return minutes + "分钟";
    }
}
