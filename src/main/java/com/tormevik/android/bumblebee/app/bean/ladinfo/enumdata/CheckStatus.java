/*
 * Converts between review-status codes, their Chinese labels and enum constants; unmatched input
 * becomes Unknown.
 */
package com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata;

/**
 * 认证审核状态枚举类
 *
 */
public enum CheckStatus {
    Unknown(0, "未知"),
    /**
     * Codes do not follow declaration order (No is 4, Wait is 1), so ordinal() is not the code;
     * the lookups below compare val instead.
     */
    No(4, "未认证"),
    Wait(1, "审核中"),
    Pass(2, "已认证"),
    Refuse(3, "审核失败");

    private final int val;
    private final String sval;

    CheckStatus(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public int getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }

    /**
     * Returns the constant whose code equals id; 3 gives Refuse, 9 gives Unknown.
     */
    public static CheckStatus getEnumForId(int id) {
        for (CheckStatus o : CheckStatus.values()) {
            if (o.getValue() == id) {
                return o;
            }
        }
        return Unknown;
    }

    public static CheckStatus getEnumForString(String strValue) {
        for (CheckStatus o : CheckStatus.values()) {
            if (o.getStrValue().equals(strValue)) {
                return o;
            }
        }
        return Unknown;
    }
}
