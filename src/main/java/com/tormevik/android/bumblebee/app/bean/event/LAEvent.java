/*
 * Groups small event payload classes as static nested types, each carrying one value given at
 * construction: a task status, a chosen city name or a GPS fix.
 */
package com.tormevik.android.bumblebee.app.bean.event;

import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskStatus;

/**
 * 事件的传输类，每个事件作为一个内嵌类，所有传输对象都作为该类的内部成员
 *
 */
public class LAEvent {

    /**
     * 运单状态更新事件
     */
    public static class TaskStatusEvent {
        /**
         * Public and mutable, so receivers read the status directly, without a getter.
         */
        public TaskStatus taskStatus;

        public TaskStatusEvent(TaskStatus taskStatus) {
            this.taskStatus = taskStatus;
        }
    }

    /**
     * 选择常用城市事件
     */
    public static class SelectUsualCityEvent {
        public String usualCity;

        public SelectUsualCityEvent(String usualCity) {
            this.usualCity = usualCity;
        }
    }

    public static class LocationSuccessEvent {
        /**
         * Package-private, unlike the public fields of the other events, so code outside the
         * package reads it through the getter.
         */
        GpsShortInfo gpsShortInfo;

        public LocationSuccessEvent(GpsShortInfo gpsShortInfo) {
            this.gpsShortInfo = gpsShortInfo;
        }

        public GpsShortInfo getGpsShortInfo() {
            return gpsShortInfo;
        }

        public void setGpsShortInfo(GpsShortInfo gpsShortInfo) {
            this.gpsShortInfo = gpsShortInfo;
        }
    }
}
