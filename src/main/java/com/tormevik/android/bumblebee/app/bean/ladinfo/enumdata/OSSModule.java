/*
 * Names the module categories for OSS file uploads by a string key, resolving an unmatched key to
 * DEFAULT.
 */
package com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata;

/**
 * OSS文件上传的模块分类枚举类
 *
 */
public enum OSSModule {
    DEFAULT("default"),
    /**
     * The key for VERIFY is "certify", so lookups must pass that string, not the constant name.
     */
    VERIFY("certify"),
    MOMENTS("moments"),
    FEEDBACK("feedback"),
    LOGO("logo"),
    TASK("task");

    private final String val;

    OSSModule(String val) {
        this.val = val;
    }

    public String getValue() {
        return val;
    }

    public static OSSModule getEnumForId(String id) {
        for (OSSModule o : OSSModule.values()) {
            if (o.getValue().equals(id)) {
                return o;
            }
        }
        return DEFAULT;
    }
}
