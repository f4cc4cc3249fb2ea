/*
 * entId is filled only by deserialization, since no setter or constructor assigns it.
 */
package com.tormevik.android.bumblebee.app.bean.cordova;

/**
 * 跳转至企业联系人的企业
 */
public class FirmContactDTO {

    private String entId;

    public String getEntId() {
        return entId;
    }
}
