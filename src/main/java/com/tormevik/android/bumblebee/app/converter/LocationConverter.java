/*
 * Turns an AMapLocation into the app's two GPS shapes: a GpsShortInfo with address and place
 * names, and a GpsPackForm with speed and a stop flag. Both format the fix time with
 * DateUtils.DEFAULT_PATTERN and read the region through parseAdCode. The two differ when that code
 * is missing: the short info looks up the nearest region, while the pack form stores 0.
 */
package com.tormevik.android.bumblebee.app.converter;

import apl.compact.amap.AMapLocationTask;

import com.amap.api.location.AMapLocation;
import com.tormevik.android.bumblebee.app.content.LogisAPPDriverApplication;
import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;
import com.tormevik.android.bumblebee.app.ladtask.info.GpsPackForm;
import com.tormevik.android.bumblebee.app.util.DateUtils;

import java.util.Date;

/**
 * 高德定位结果转为应用的GPS对象
 */
public class LocationConverter {

    public static GpsShortInfo toShortInfo(AMapLocation location) {
        GpsShortInfo info = new GpsShortInfo();
        info.setLat(location.getLatitude());
        info.setLng(location.getLongitude());
        info.setAddress(location.getAddress());
        // getTime is epoch milliseconds, so it is wrapped in a Date before being formatted as
        // text.
        info.setLastGpsTime(DateUtils.format(new Date(location.getTime()), DateUtils.DEFAULT_PATTERN));
        info.setRegionCode(parseAdCode(location.getAdCode()));
        info.setCity(location.getCity());
        info.setDistrict(location.getDistrict());
        info.setDirection(location.getBearing());
        info.setName(location.getPoiName());
        // 没有高德的区域编码（只有GPS）：与 AMapLocationTask 一样取区域表中最近的区域
        if (info.getRegionCode() == null) {
            AMapLocationTask.setNearestRegion(LogisAPPDriverApplication.getInstance(), info);
        }
        return info;
    }

    public static GpsPackForm toPackForm(AMapLocation location) {
        GpsPackForm form = new GpsPackForm();
        form.setGpsTime(DateUtils.format(new Date(location.getTime()), DateUtils.DEFAULT_PATTERN));
        form.setLat(location.getLatitude());
        form.setLng(location.getLongitude());
        form.setSpeed(location.getSpeed());
        // Only a speed of exactly 0 marks a stop; any positive reading, however small, counts as
        // moving.
        form.setIsStop(location.getSpeed() == 0);
        Integer regionCode = parseAdCode(location.getAdCode());
        // A missing or non-numeric code is stored as 0 here instead of looking up a region.
        form.setRegionCode(regionCode != null ? regionCode : 0);
        form.setAddress(location.getAddress());
        return form;
    }

    /** 区县编码，如 "330106"；为空或不是数字时为null */
    private static Integer parseAdCode(String adCode) {
        try {
            // Integer.valueOf throws on non-digit text; that is caught below and turned into null,
            // just like a null input.
            return adCode == null ? null : Integer.valueOf(adCode);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
