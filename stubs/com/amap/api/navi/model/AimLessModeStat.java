/* Stand-in for AMap's navigation SDK (see AMapNavi): only passed to listeners; the stand-in never sends one. */
package com.amap.api.navi.model;

public class AimLessModeStat {
}
