/*
 * Decides which GPS fixes to keep. isValidLocation checks a fix against the last accepted one by
 * its coordinates and by the speed it implies. isNewerLocation orders two fixes by their parsed
 * GPS times.
 */
package com.tormevik.android.bumblebee.app.ladtask.util;

import android.location.Location;

import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;
import com.tormevik.android.bumblebee.app.util.DateUtils;

import java.util.Date;

/**
 * GPS点的判断
 */
public class GpsUtils {

    /** 两个有效点之间允许的最大平均速度：50 m/s（180 km/h） */
    private static final double MAX_SPEED = 50;

    /**
     * 有效点：坐标不为0；与上一个有效点相比，平均速度不超过MAX_SPEED（时间无法比较时不作限制）
     */
    public static boolean isValidLocation(GpsShortInfo location, GpsShortInfo lastValid) {
        if (location.getLat() == 0 || location.getLng() == 0) {
            return false;
        }
        if (lastValid == null) {
            return true;
        }
        Date time = DateUtils.parse(location.getLastGpsTime());
        Date lastTime = DateUtils.parse(lastValid.getLastGpsTime());
        // With no positive time gap, no speed can be computed, so the fix is accepted; equal or
        // earlier timestamps also pass.
        if (time == null || lastTime == null || time.getTime() <= lastTime.getTime()) {
            return true;
        }
        float[] distance = new float[1];
        Location.distanceBetween(lastValid.getLat(), lastValid.getLng(), location.getLat(), location.getLng(), distance);
        // Divides metres by seconds. For example, 600 m in 10 s is 60 m/s and is rejected, while
        // 400 m in 10 s is 40 m/s and passes.
        return distance[0] / ((time.getTime() - lastTime.getTime()) / 1000.0) <= MAX_SPEED;
    }

    /** True when location's GPS time is later than last's; false when last is null or either time does not parse. */
    public static boolean isNewerLocation(GpsShortInfo location, GpsShortInfo last) {
        if (last == null) {
            return false;
        }
        Date time = DateUtils.parse(location.getLastGpsTime());
        Date lastTime = DateUtils.parse(last.getLastGpsTime());
        return time != null && lastTime != null && time.after(lastTime);
    }
}
