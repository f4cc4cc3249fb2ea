/*
 * Enumerates where the current time came from, each source with a numeric id and a label, and maps
 * ids or labels back to constants, falling back to UNKNOWN.
 */
package com.tormevik.android.common.resource.info.enumdata;

/**
 * 当前时间的类型
 */
public enum NowTimeType {
    UNKNOWN(0, "未知"),
    SYSTEM_TIME(1, "系统时间"),
    NTP_TIME(2, "NTP时间");

    private final int    val;
    private final String sval;

    NowTimeType(int value, String svalue) {
        val = value;
        sval = svalue;
    }

    public int getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }

    static public NowTimeType getEnumForId(int value) {
        for (NowTimeType v : values()) {
            if (v.getValue() == (value))
                return v;
        }

        return UNKNOWN;
    }

    /**
     * Matches the label exactly, so it must be passed in the same text as declared; null or any
     * other text returns UNKNOWN.
     */
    static public NowTimeType getEnumForString(String value) {
        for (NowTimeType v : values()) {
            if (v.getStrValue().equals(value))
                return v;
        }

        return UNKNOWN;
    }
}
