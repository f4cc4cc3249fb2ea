/*
 * Maps an integer code or a Chinese label to an authentication kind, falling back to UNKNOWN.
 */
package com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata;

/**
 * 认证类型枚举类
 *
 */
public enum AuthenticationType {
    UNKNOWN(0, "未知"),
	PERSON(1, "个人认证"),
	ENT(2, "企业认证");
	
	private int val;
	private String sval;

    AuthenticationType(int val, String sval) {
		this.val  = val;
		this.sval = sval;
	}

    public int getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }

    /**
     * Scans values() in declaration order; id 2 gives ENT, while 7 matches nothing and gives
     * UNKNOWN.
     */
    public static AuthenticationType getEnumForId(int id) {
        for (AuthenticationType o : AuthenticationType.values()) {
            if (o.getValue() == id) {
                return o;
            }
        }
        return UNKNOWN;
    }

    /**
     * Exact equals match on the label; null never matches, so it yields UNKNOWN.
     */
    public static AuthenticationType getEnumForString(String strValue) {
        for (AuthenticationType o : AuthenticationType.values()) {
            if (o.getStrValue().equals(strValue)) {
                return o;
            }
        }
        return UNKNOWN;
    }
}
