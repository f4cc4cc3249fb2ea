/* Stand-in for AMap's navigation SDK (see AMapNavi): the two ways a navigation runs. */
package com.amap.api.navi.enums;

public class NaviType {
    public static final int GPS = 1;
    public static final int EMULATOR = 2;
}
