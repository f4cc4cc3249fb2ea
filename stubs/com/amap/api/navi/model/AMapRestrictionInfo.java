/* Stand-in for AMap's navigation SDK (see AMapNavi): traffic restrictions on a route; the stand-in knows none. */
package com.amap.api.navi.model;

public class AMapRestrictionInfo {
    public String getRestrictionTitle() {
        return "";
    }
}
