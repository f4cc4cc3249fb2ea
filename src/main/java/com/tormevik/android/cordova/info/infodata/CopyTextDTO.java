/*
 * Carries one text string, readable only through its getter; unset stays null.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 复制文字的参数
 */
public class CopyTextDTO {

    private String text;

    public String getText() {
        return text;
    }
}
