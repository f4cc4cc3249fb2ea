package com.tormevik.android.bumblebee.app.ui.cityselect;

/**
 * 区域类型常量
 */
public interface RegionType {
    /**
     * 国
     */
    public static final int COUNTRY = 0;

    /**
     * 省
     */
    public static final int PROVINCE = 1;

    /**
     * 市
     */
    public static final int CITY = 2;

    /**
     * 县
     */
    public static final int DISTRICT = 3;
}
