/*
 * Carries one action string, readable only through its getter; unset stays null.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 打开系统界面的参数（Intent的action）
 */
public class OpenSystemActivityDTO {

    private String action;

    public String getAction() {
        return action;
    }
}
