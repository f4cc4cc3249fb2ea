/*
 * Gives the current time as a NowTime marked SYSTEM_TIME.
 */
package com.tormevik.android.common.resource.util;

import com.tormevik.android.common.resource.info.enumdata.NowTime;
import com.tormevik.android.common.resource.info.enumdata.NowTimeType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 当前时间：没有网络对时（NTP）的结果时用系统时间
 */
public class NowTimeManager {

    private static final NowTimeManager INSTANCE = new NowTimeManager();

    public static NowTimeManager getInstance() {
        return INSTANCE;
    }

    public NowTime getNowTime() {
        // Formatted as "yyyy-MM-dd HH:mm:ss" in the device's default time zone; a new formatter
        // per call means concurrent callers share no formatter.
        return new NowTime(NowTimeType.SYSTEM_TIME.getValue(),
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
    }
}
