/*
 * regionType is filled only by deserialization and reads 0 when absent.
 */
package com.tormevik.android.bumblebee.app.bean.cordova;

/**
 * 选择城市的级别
 */
public class SelectCityDTO {

    private int regionType;

    public int getRegionType() {
        return regionType;
    }
}
