/*
 * Codes and messages used by ImCallback. SUCCESS is compared against the body code, and the other
 * three are set on responses built locally for client-side failures.
 */
package com.tormevik.android.im.http;

public enum ResponseCode {
    SUCCESS(200, "成功"),
    UNKNOWN(1, "未知错误"),
    JSON_PARSE_ERROR(2, "数据转换失败"),
    NETWORK_CONNECT_ERROR(3, "网络不稳定,请检查网络");

    private final int value;
    private final String description;

    ResponseCode(int value, String description) {
        this.value = value;
        this.description = description;
    }

    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    public static ResponseCode getEnumForId(int id) {
        for (ResponseCode e : values()) {
            if (e.getValue() == id) {
                return e;
            }
        }
        // Any id not listed, such as 404, falls back to UNKNOWN.
        return UNKNOWN;
    }
}
