/*
 * Stand-in for AMap's navigation SDK (see AMapNavi): what a navigation reports. The stand-in calls
 * onCalculateRouteSuccess(int[]), onCalculateRouteFailure(int), onStartNavi, onGetNavigationText,
 * onNaviInfoUpdate, onArriveDestination and onEndEmulatorNavi; every method has an empty default.
 */
package com.amap.api.navi;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;

/**
 * Route results reach these callbacks through a post to the main thread after calculateDriveRoute
 * has returned. onStartNavi and the opening text come synchronously inside startNavi. Progress,
 * arrival and GPS-failure calls come from the one-second tick or the GPS listener.
 */
public interface AMapNaviListener {
    default void onInitNaviFailure() {}
    default void onInitNaviSuccess() {}
    default void onStartNavi(int type) {}
    default void onTrafficStatusUpdate() {}
    default void onLocationChange(AMapNaviLocation location) {}
    default void onGetNavigationText(int type, String text) {}
    default void onGetNavigationText(String text) {}
    default void onEndEmulatorNavi() {}
    default void onArriveDestination() {}
    default void onCalculateRouteSuccess(int[] routeIds) {}
    default void onCalculateRouteFailure(int errorCode) {}
    default void onCalculateRouteSuccess(AMapCalcRouteResult result) {}
    default void onCalculateRouteFailure(AMapCalcRouteResult result) {}
    default void onReCalculateRouteForYaw() {}
    default void onReCalculateRouteForTrafficJam() {}
    default void onArrivedWayPoint(int wayId) {}
    default void onGpsOpenStatus(boolean enabled) {}
    default void onNaviInfoUpdate(NaviInfo naviInfo) {}
    default void onNaviInfoUpdated(AMapNaviInfo info) {}
    default void updateCameraInfo(AMapNaviCameraInfo[] infos) {}
    default void updateIntervalCameraInfo(AMapNaviCameraInfo start, AMapNaviCameraInfo end, int status) {}
    default void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) {}
    default void OnUpdateTrafficFacility(TrafficFacilityInfo info) {}
    default void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {}
    default void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {}
    default void showCross(AMapNaviCross cross) {}
    default void hideCross() {}
    default void showModeCross(AMapModelCross cross) {}
    default void hideModeCross() {}
    default void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {}
    default void showLaneInfo(AMapLaneInfo laneInfo) {}
    default void hideLaneInfo() {}
    default void notifyParallelRoad(int type) {}
    default void updateAimlessModeStatistics(AimLessModeStat stat) {}
    default void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {}
    default void onPlayRing(int type) {}
}
