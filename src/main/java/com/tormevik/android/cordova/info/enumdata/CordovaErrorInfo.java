/*
 * Pairs each Cordova error code with a readable message. The two lookups scan every constant in
 * declaration order and return the first whose code or message matches. Any string with no match,
 * including null, gives Unknown instead of throwing.
 */
package com.tormevik.android.cordova.info.enumdata;

/**
 * cordova错误信息
 */
public enum CordovaErrorInfo {

    /**
     * 未知错误
     */
    Unknown("Unknown", "未知"),

    /**
     * 操作失败
     */
    OperationFailed("5003", "操作失败"),
    /**
     * 参数不能为空
     */
    ParamsNotEmpty("1001", "参数不能为空"),

    /**
     * 参数错误
     */
    ParamsError("1002", "参数错误");

    private final String val;
    private final String sval;

    // 私有的构造函数
    private CordovaErrorInfo(String val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * 获取错误码
     */
    public String getValue() {
        return val;
    }

    /**
     * 获取字符串类型的值
     */
    public String getStrValue() {
        return sval;
    }

    /**
     * 获取指定错误码的对象
     *
     * @param id 错误码
     * @return 返回对应的枚举对象
     */
    public static CordovaErrorInfo getEnumForId(String id) {
        // For example, "1002" returns ParamsError, and "9999" falls through to Unknown.
        for (CordovaErrorInfo typeEnum : values()) {
            if (typeEnum.getValue().equals(id)) {
                return typeEnum;
            }
        }
        return Unknown;
    }

    /**
     * 获取指定字符值的对象
     *
     * @param type 字符类型的值
     * @return 返回对应的枚举对象
     */
    public static CordovaErrorInfo getEnumForString(String type) {
        for (CordovaErrorInfo typeEnum : values()) {
            // This matches on the message text itself. "参数错误" returns ParamsError.
            if (typeEnum.getStrValue().equals(type)) {
                return typeEnum;
            }
        }
        return Unknown;
    }
}
