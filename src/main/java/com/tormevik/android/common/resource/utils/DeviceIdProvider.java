package com.tormevik.android.common.resource.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备号：系统的ANDROID_ID（取不到时为空串）
 */
public class DeviceIdProvider {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
