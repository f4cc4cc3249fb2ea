/*
 * Stand-in for AMap's navigation SDK (see AMapNavi): the navigation view, a map showing the route
 * being navigated. Its lock mode (map following the car) is left when the map is dragged.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.api.navi.view.RouteOverLay;

public class AMapNaviView extends FrameLayout {
    private final MapView mapView;
    private AMapNaviViewListener listener;
    private AMapNaviViewOptions options = new AMapNaviViewOptions();

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapView = new MapView(context);
        addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        AMapNaviPath path = AMapNavi.getInstance(getContext()).getNaviPath();
        if (path != null) {
            new RouteOverLay(getMap(), path, getContext()).addToMap();
        }
        getMap().setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                if (listener != null) {
                    listener.onLockMap(false);
                }
            }
        });
        if (listener != null) {
            listener.onNaviViewLoaded();
        }
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    public void onDestroy() {
        mapView.onDestroy();
    }

    public AMap getMap() {
        return mapView.getMap();
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    /** The turn icon stays as set: the stand-in's routes have no turns. */
    public void setLazyNextTurnTipView(NextTurnTipView view) {
    }

    public AMapNaviViewOptions getViewOptions() {
        return options;
    }

    public void setViewOptions(AMapNaviViewOptions options) {
        this.options = options;
    }

    /** Back to the map following the car. */
    public void recoverLockMode() {
        if (listener != null) {
            listener.onLockMap(true);
        }
    }
}
