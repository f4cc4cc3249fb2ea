/*
 * Carries title, content, url, an isCustom flag and an int medilsType, all readable only through
 * getters. Left unset, the strings read null, the flag reads false and the int reads 0.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 分享的参数
 */
public class ShareDTO {

    private String title;
    private String content;
    private String url;
    private boolean isCustom;
    private int medilsType;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public boolean getIsCustom() {
        return isCustom;
    }

    public int getMedilsType() {
        return medilsType;
    }
}
