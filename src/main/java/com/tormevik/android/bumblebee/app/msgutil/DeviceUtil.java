/*
 * Collects the client constants and the device and user identifiers used in request headers and
 * uploads. Each method delegates to DeviceIdProvider or UserUtils. getEquipmentId returns exactly
 * what getDeviceId returns, while getUserId and getPersonId read two separate UserUtils methods.
 */
package com.tormevik.android.bumblebee.app.msgutil;

import android.content.Context;

import com.tormevik.android.bumblebee.app.util.UserUtils;
import com.tormevik.android.common.resource.utils.DeviceIdProvider;

/**
 * 请求头与上传数据里的客户端、设备和用户信息
 */
public class DeviceUtil {

    public static final String CLIENT_TYPE = "Driver";
    public static final String CLIENT_SYSTEM = "Android";

    public static String getDeviceId(Context context) {
        return DeviceIdProvider.getDeviceId(context);
    }

    /** 设备号（请求头Equipment） */
    public static String getEquipmentId(Context context) {
        return getDeviceId(context);
    }

    /** 当前用户的personID（未登录为空串） */
    public static String getPersonId(Context context) {
        return UserUtils.getPersonId(context);
    }

    /** 请求头baseuserid：personID */
    public static String getUserId(Context context) {
        return UserUtils.getUserId(context);
    }
}
