/*
 * Starts truck navigation in up to three steps. First the user agrees to the navigation prompt,
 * asked only until agreement is saved. Next comes the car-info form, shown only when no car info
 * is saved. Finally the route search opens. The task link, if any, travels with the intent so the
 * later screens can tie the route to an order.
 */
package com.tormevik.android.bumblebee.app.ladnavi.util;

import android.content.Intent;

import com.amap.api.navi.model.AMapCarInfo;
import com.google.gson.Gson;
import com.tormevik.android.bumblebee.app.bean.ladtask.GoToAMapNaviEvent;
import com.tormevik.android.bumblebee.app.bean.ladtask.NaviRouteParam;
import com.tormevik.android.bumblebee.app.ladnavi.LADNaviCarInfoActivity;
import com.tormevik.android.bumblebee.app.ladnavi.LADNaviPromptActivity;
import com.tormevik.android.bumblebee.app.ladnavi.LADSearchNaviRouteActivity;
import com.tormevik.android.bumblebee.app.prefs.NaviPreferences;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.BaseUI;

import de.greenrobot.event.EventBus;

/**
 * 开始货车导航：先同意导航使用提示，再填写车辆信息（未保存过时），然后查询线路
 */
public class NaviLauncher {

    /**
     * orderCarId null: navigation to a point with no task (the task map).
     */
    public static void launch(final BaseUI ui, final String carNumber, final double lat, final double lng,
                              String orderCarId, String orderCid, String areaGuid) {
        final NaviRouteParam routeParam;
        // With orderCarId null no route parameter is built, so orderCid and areaGuid are ignored.
        if (orderCarId != null) {
            routeParam = new NaviRouteParam();
            routeParam.setOrderCarId(orderCarId);
            routeParam.setOrderCid(orderCid);
            routeParam.setAreaGuid(areaGuid);
        } else {
            routeParam = null;
        }
        // Once the agreement is saved the prompt is skipped. Otherwise the search opens only if
        // the prompt returns OK; cancelling ends the launch.
        if (NaviPreferences.isNaviPromptAgreed(ui.getContext())) {
            openRouteSearch(ui, carNumber, lat, lng, routeParam);
        } else {
            ui.startActivityForResult(LADNaviPromptActivity.class, new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent result) {
                    openRouteSearch(ui, carNumber, lat, lng, routeParam);
                }
            });
        }
    }

    private static void openRouteSearch(BaseUI ui, String carNumber, double lat, double lng,
                                        NaviRouteParam routeParam) {
        // Posted before any screen opens, so subscribers learn that navigation is starting.
        EventBus.getDefault().post(new GoToAMapNaviEvent());
        AMapCarInfo carInfo = NaviPreferences.getCarInfo(ui.getContext());
        // Without saved car info the form comes first (action 0 goes on to the route search).
        Intent intent = new Intent(ui.getContext(),
                carInfo == null ? LADNaviCarInfoActivity.class : LADSearchNaviRouteActivity.class);
        // A fresh car info is made so the form still gets a JSON object carrying the plate number.
        if (carInfo == null) {
            carInfo = new AMapCarInfo();
        }
        // The caller's plate always replaces the saved one for this trip.
        carInfo.setCarNumber(carNumber);
        intent.putExtra("carInfo", new Gson().toJson(carInfo));
        intent.putExtra("latitude", lat);
        intent.putExtra("longitude", lng);
        // Action 0 in both cases, so the form, when shown, continues to the route search.
        intent.putExtra("action", 0);
        // Null for task-less navigation, which the receiving screens have to accept.
        intent.putExtra("naviRoute", routeParam);
        ui.startActivity(intent);
    }
}
