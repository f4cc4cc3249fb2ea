/*
 * errCode is filled only by deserialization, since no setter or constructor assigns it.
 */
package com.tormevik.android.bumblebee.app.bean.cordova;

/**
 * 添加车辆提示框的错误码
 */
public class AddCarDialogDTO {

    private String errCode;

    public String getErrCode() {
        return errCode;
    }
}
