/*
 * Classifies announcements by integer code or Chinese label, with Unknown holding code -1 and
 * returned by both lookups when nothing matches.
 */
package com.tormevik.android.bumblebee.app.bean.notice;

public enum NoticeType {
    Unknown(-1, "未知"),
    Ordinary(0, "普通公告"),
    Route(1, "路况公告");

    private final int val;
    private final String sval;

    NoticeType(int val, String sval) {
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
     * Unknown is checked first, so -1 and any unmatched code such as 2 both return Unknown.
     */
    public static NoticeType getEnumForId(int statusValue) {
        for (NoticeType item : NoticeType.values()) {
            if (item.getValue() == statusValue) {
                return item;
            }
        }
        return Unknown;
    }

    public static NoticeType getEnumForString(String status) {
        for (NoticeType item : NoticeType.values()) {
            if (item.getStrValue().equals(status)) {
                return item;
            }
        }
        return Unknown;
    }
}
