/*
 * Carries whether to show the toast and its text; both fields have only getters, so an unset flag
 * reads false.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 加载提示框的参数
 */
public class LoadRequestDataToastDTO {

    private boolean isShowToast;
    private String text;

    public boolean getIsShowToast() {
        return isShowToast;
    }

    public String getText() {
        return text;
    }
}
