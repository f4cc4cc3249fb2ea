/* Stand-in for AMap's navigation SDK (see com.amap.api.navi.AMapNavi): only passed to listeners; never sent. */
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
