/*
 * Carries a single error code string, readable only through getErrCode.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 异地登录的错误码
 */
public class AppInanotherPlaceLoginDTO {

    private String errCode;

    public String getErrCode() {
        return errCode;
    }
}
