/*
 * Gives the current local time as yyyy-MM-dd HH:mm:ss text, formatted through DateUtils with the
 * Chinese locale.
 */
package com.tormevik.android.bumblebee.app.util;

import java.util.Date;

/**
 * 当前时间，格式 yyyy-MM-dd HH:mm:ss
 */
public class TimeUtils {

    public static String getCurrentTime() {
        return DateUtils.format(new Date(), DateUtils.DEFAULT_PATTERN);
    }
}
