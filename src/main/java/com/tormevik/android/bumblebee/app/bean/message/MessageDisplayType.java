/*
 * Resolves a message display type from either its lowercase key or its Chinese label, scanning
 * values() and returning Unknown when no constant matches.
 */
package com.tormevik.android.bumblebee.app.bean.message;

/**
 * @category 消息展示类型
 */
public enum MessageDisplayType {
    Unknown("Unknown", "未知"),
    Message("message", "消息"),
    Notification("notification", "通知");

    private final String val;
    private final String sval;

    MessageDisplayType(String val, String sval) {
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
     * Matching is exact and case-sensitive, so "Message" returns Unknown while "message" returns
     * Message; a null argument also gives Unknown since equals(null) is false.
     */
    public static MessageDisplayType getEnumForId(String statusValue) {
        for (MessageDisplayType item : MessageDisplayType.values()) {
            if (item.getValue().equals(statusValue)) {
                return item;
            }
        }
        return Unknown;
    }

    public static MessageDisplayType getEnumForString(String status) {
        for (MessageDisplayType item : MessageDisplayType.values()) {
            if (item.getStrValue().equals(status)) {
                return item;
            }
        }
        return Unknown;
    }
}
