/*
 * Holds one option for choosing a photo: whether cropping is wanted. The value is false unless
 * setIsCrop is called.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 选择照片配置
 *
 */
public class SelectPhotoDTO {
    private boolean isCrop;

    public boolean getIsCrop() {
        return isCrop;
    }

    public void setIsCrop(boolean isCrop) {
        this.isCrop = isCrop;
    }

    @Override
    public String toString() {
        return "SelectPhotoDTO{" +
                "isCrop=" + isCrop +
                '}';
    }
}
