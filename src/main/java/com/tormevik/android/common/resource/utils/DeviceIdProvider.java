/*
 * Returns the device id from SystemTool, never null.
 */
package com.tormevik.android.common.resource.utils;

import android.content.Context;

import apl.compact.util.SystemTool;

/**
 * 设备号：与旧网络层请求头Equipment相同，IMEI，取不到时系统的ANDROID_ID（都取不到时为空串）
 */
public class DeviceIdProvider {

    public static String getDeviceId(Context context) {
        String id = SystemTool.getPhoneIMEI(context);
        // Null becomes an empty string.
        return id == null ? "" : id;
    }
}
