/*
 * Identifies which push channel delivered a message, resolvable by key or by label; both lookups
 * scan values() and fall back to Unknown.
 */
package com.tormevik.android.bumblebee.app.bean.message;

/**
 * @category 推送类型
 */
public enum PushType {
    Unknown("Unknown", "未知"),
    UMeng("UMeng", "友盟"),
    SocketIo("SocketIo", "SocketIo");

    private final String val;
    private final String sval;

    PushType(String val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public String getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }

    /**
     * Exact, case-sensitive key match: "UMeng" gives UMeng, while "umeng" or null gives Unknown.
     */
    public static PushType getEnumForId(String statusValue) {
        for (PushType item : PushType.values()) {
            if (item.getValue().equals(statusValue)) {
                return item;
            }
        }
        return Unknown;
    }

    /**
     * SocketIo has the same key and label, so "SocketIo" resolves through either lookup.
     */
    public static PushType getEnumForString(String status) {
        for (PushType item : PushType.values()) {
            if (item.getStrValue().equals(status)) {
                return item;
            }
        }
        return Unknown;
    }
}
