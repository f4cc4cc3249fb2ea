/*
 * Carries one phone number, readable only through its getter; unset stays null.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 打电话的参数
 */
public class CallPhoneInfo {

    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
