/*
 * Holds the chosen button as an int set through setWhich, with no getter.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 确定框的结果：1 确定，0 取消
 */
public class YesOrNoDialogVO {

    private int which;

    public void setWhich(int which) {
        this.which = which;
    }
}
