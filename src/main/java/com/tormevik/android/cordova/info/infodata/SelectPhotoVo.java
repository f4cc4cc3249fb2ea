/*
 * Holds one Base64 string through a setter only, with no getter.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 选中的图片（Base64）
 */
public class SelectPhotoVo {

    private String base64File;

    public void setBase64File(String base64File) {
        this.base64File = base64File;
    }
}
