/*
 * Enumerates app types, each with a numeric id and a name string, plus lookups by either that fall
 * back to Unknown.
 */
package com.tormevik.android.common.resource.info.enumdata;

/**
 * App的类型
 */
public enum AppType {
    Unknown(0, "Unknown"),
    Driver(1, "Driver"),
    Ent(2, "Ent");

    private final int    val;
    private final String sval;

    AppType(int value, String svalue) {
        val = value;
        sval = svalue;
    }

    public int getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }

    /**
     * Scans values() in order; an id outside 0 to 2, such as 7, returns Unknown rather than
     * failing.
     */
    static public AppType getEnumForId(int value) {
        for (AppType v : values()) {
            if (v.getValue() == (value))
                return v;
        }

        return Unknown;
    }

    static public AppType getEnumForString(String value) {
        for (AppType v : values()) {
            if (v.getStrValue().equals(value))
                return v;
        }

        return Unknown;
    }
}
