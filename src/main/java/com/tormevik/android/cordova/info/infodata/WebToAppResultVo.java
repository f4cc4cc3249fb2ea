/*
 * Wraps one data string that only its getter reads; nothing in this class sets it.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 页面返回给APP的结果
 */
public class WebToAppResultVo {

    private String data;

    public String getData() {
        return data;
    }
}
