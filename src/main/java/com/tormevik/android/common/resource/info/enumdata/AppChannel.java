/*
 * Enumerates app-market channels, each holding a key string and a display label, with two lookups
 * that turn either string back into a constant.
 */
package com.tormevik.android.common.resource.info.enumdata;

/**
 * App应用市场列表
 */
public enum AppChannel {
    UNKNOWN("Unknown","未知"),
    TORMEVIK("Tormevik", "运脉"),
    Baidu("Baidu", "百度"),
    Yingyongbao("Yingyongbao", "应用宝"),
    OPPO("Oppo", "Oppo"),
    Vivo("Vivo", "Vivo");

    private final String val;
    private final String sval;

    AppChannel(String value, String svalue) {
        val = value;
        sval = svalue;
    }

    public String getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }

    /**
     * Matches the key exactly and case-sensitively: "Oppo" gives OPPO, while "OPPO", null or any
     * other unmatched key gives UNKNOWN.
     */
    static public AppChannel getEnumForId(String value) {
        for (AppChannel v : values()) {
            if (v.getValue().equals(value))
                return v;
        }

        return UNKNOWN;
    }

    static public AppChannel getEnumForString(String value) {
        for (AppChannel v : values()) {
            if (v.getStrValue().equals(value))
                return v;
        }

        return UNKNOWN;
    }
}
