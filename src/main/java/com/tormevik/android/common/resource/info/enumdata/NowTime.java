/*
 * Immutable pair of a time string and an int saying where it came from.
 */
package com.tormevik.android.common.resource.info.enumdata;

/**
 * 当前时间及其来源（NowTimeType的值）
 */
public class NowTime {

    private final int type;
    private final String time;

    public NowTime(int type, String time) {
        this.type = type;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public String getTime() {
        return time;
    }
}
