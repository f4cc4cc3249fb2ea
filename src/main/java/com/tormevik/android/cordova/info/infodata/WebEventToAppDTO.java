/*
 * Wraps one eventType string that only its getter reads; nothing in this class sets it.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 页面发给APP的事件
 */
public class WebEventToAppDTO {

    private String eventType;

    public String getEventType() {
        return eventType;
    }
}
