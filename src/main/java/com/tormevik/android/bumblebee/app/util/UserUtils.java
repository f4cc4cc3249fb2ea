package com.tormevik.android.bumblebee.app.util;

import android.content.Context;
import android.text.TextUtils;

import apl.compact.info.LoginInfo;
import apl.compact.info.UserInfo;
import apl.compact.util.PreferUtils;

/**
 * 当前登录用户：登录时存入默认SharedPreferences的信息
 */
public class UserUtils {

    /** Logged in: the login flag is set and a personID is stored, as the launcher checks. */
    public static boolean isLoggedIn(Context context) {
        return PreferUtils.getIsLogin(context) && !TextUtils.isEmpty(getPersonId(context));
    }

    public static boolean shouldStartAlarmClockService(Context context) {
        return isLoggedIn(context);
    }

    public static UserInfo getUserInfo(Context context) {
        return PreferUtils.getUserInfoCheckByPfM(context);
    }

    public static UserInfo getCurrentUser(Context context) {
        return getUserInfo(context);
    }

    public static LoginInfo getLoginInfo(Context context) {
        return PreferUtils.getLoginCheckByPfM(context);
    }

    public static String getPersonId(Context context) {
        return getUserInfo(context).getPersonID();
    }

    /** The user id the server knows the driver by: the personID. */
    public static String getUserId(Context context) {
        return getPersonId(context);
    }
}
