/*
 * Maps licence-plate colours between a string code, a Chinese label and the enum, with UNKNOWN as
 * fallback.
 */
package com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata;

import java.io.Serializable;

/**
 * 车牌颜色枚举类
 *
 */
public enum PlateColor implements Serializable {
    UNKNOWN("", "未知"),
    YELLOW("1", "黄牌"),
	BLUE("2", "蓝牌"),
	GREEN("3", "绿牌"),
	KELLY("4", "黄绿牌");

    /**
     * Codes are text, "1" to "4", so callers holding an integer must convert it before
     * getEnumForId.
     */
    private final String val;
    private final String sval;

    PlateColor(String val, String sval) {
		this.val  = val;
		this.sval = sval;
	}

    public String getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }

    /**
     * A null id matches no stored code and yields UNKNOWN.
     */
    public static PlateColor getEnumForId(String id) {
        for (PlateColor o : PlateColor.values()) {
            if (o.getValue().equals(id)) {
                return o;
            }
        }
        return UNKNOWN;
    }

    public static PlateColor getEnumForString(String strValue) {
        for (PlateColor o : PlateColor.values()) {
            if (o.getStrValue().equals(strValue)) {
                return o;
            }
        }
        return UNKNOWN;
    }
}
