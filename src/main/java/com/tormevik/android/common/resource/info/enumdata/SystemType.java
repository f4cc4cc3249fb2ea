/*
 * Enumerates system UI variants with a numeric id and a name, and resolves ids or names back to
 * constants.
 */
package com.tormevik.android.common.resource.info.enumdata;

/**
 * 系统类型：MIUI、EMUI、Normal(默认)
 */
public enum SystemType {

    SysNormal(0, "Normal"),
    SysMiui(1, "MIUI"),
    SysEmui(2, "EMUI");

    private final int val;
    private final String sval;

    SystemType(int value, String svalue) {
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
     * There is no unknown constant here, so any unmatched id, such as 5, resolves to SysNormal,
     * and so does an unmatched name in the lookup below.
     */
    static public SystemType getEnumForId(int value) {
        for (SystemType v : values()) {
            if (v.getValue() == (value))
                return v;
        }

        return SysNormal;
    }

    static public SystemType getEnumForString(String value) {
        for (SystemType v : values()) {
            if (v.getStrValue().equals(value))
                return v;
        }

        return SysNormal;
    }

}
