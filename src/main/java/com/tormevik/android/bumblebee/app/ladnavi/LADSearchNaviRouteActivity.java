/*
 * Lets the user compare driving routes from the current position to a destination passed in the
 * intent, then hand the chosen route to the navigation screen. On create it reads the destination,
 * vehicle data and route parameter from the intent. requestRoutes then asks for location
 * permission, takes one fix and starts AMapNavi route calculation with a strategy built from the
 * stored preferences. The shared AMapNavi instance calls back onCalculateRouteSuccess, which draws
 * an overlay per route into senALl, fills one summary card or up to three slot cards, and records
 * in slotRouteIds which route id each slot shows. A tap on a card sets selectedRouteIndex, and
 * showSelectedRoute highlights that route, selects it in AMapNavi and fits the camera; changing
 * preferences or vehicle data clears the map and repeats the whole request.
 */
package com.tormevik.android.bumblebee.app.ladnavi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapRestrictionInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.example.permission.PermissionCallback;
import com.google.gson.Gson;
import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.location.LocationHelper;
import com.tormevik.android.bumblebee.app.map.MarkerFactory;
import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.NaviRouteParam;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.MapNavigationPrefenceInfo;
import apl.compact.info.UserInfo;
import com.tormevik.android.bumblebee.app.ladtask.LADTaskMapPreferenceSActivitye;
import com.tormevik.android.bumblebee.app.ladtask.util.CarTrackStorage;
import com.tormevik.android.bumblebee.app.util.MapNavigationPrefs;
import apl.compact.util.StringUtils;
import com.tormevik.android.bumblebee.app.util.UserUtils;
import apl.compact.view.diag.CommonDialog;
import com.tormevik.android.common.resource.util.AppUtils;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.layout.CheckableLinearLayout;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 路径查询页面
 */
public class LADSearchNaviRouteActivity extends CommonActivity implements AMapLocationListener, AMapNaviListener {

    private TextView tevTitle;
    private MapView mapView;
    private Button btnBack;
    private Button btnPreference;
    private Button btnStartNavi;
    private ImageView imvLocation;
    private FrameLayout lltEmptyView;
    private ContentLoadingProgressBar progressBar;
    private TextView tvReload;

    /**
     * The three cards used when more than one route comes back; the index given to each becomes
     * its view tag and is the slot number used by selectedRouteIndex and slotRouteIds.
     */
    private RouteItem[] routeItems;
    /**
     * Card shown instead of the three slots when calculation yields exactly one route; no click
     * listener is attached to it, so its index 0 tag is never read.
     */
    private RouteItem singleRouteItem;

    private TextView tvCarInfo;
    private View lltStrategy;
    private View lltCarInfo;
    private ImageView imvTraffic;

    private AMap aMap;
    /**
     * Last fix from LocationHelper; it is null until the first fix, so the locate button does
     * nothing before then.
     */
    private LatLng currentLatLng;
    private LocationHelper gpsLocator;
    /**
     * Vehicle data parsed from JSON and handed to AMapNavi before each calculation; it is null
     * when the extra is missing or the vehicle screen returns none.
     */
    private AMapCarInfo carInfo;
    private double currentLat;
    private double currentLng;
    /**
     * Destination read from the intent extras; getDouble yields 0.0 for an absent key, so a
     * missing key gives coordinates 0, 0 rather than an error.
     */
    private Double longitude;
    private Double latitude;

    /**
     * Holds a slot index from 0 to 2, not a route id; slotRouteIds turns it into the id AMapNavi
     * expects.
     */
    private int selectedRouteIndex; //当前所选的线路
    /**
     * Overlays keyed by AMapNavi route id and rebuilt on every successful calculation; its size
     * decides whether showSelectedRoute treats the result as one route or several.
     */
    private SparseArray<RouteOverLay> senALl = new SparseArray<>();
    /**
     * Route id shown in each of the three slots, filled in slot order so that a skipped null path
     * leaves no gap between cards.
     */
    private int[] slotRouteIds = new int[3];
    /**
     * Shared navigation instance; this activity registers itself as its listener to receive route
     * results.
     */
    private AMapNavi aMapNavi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_navi_route);
        findViews();
        // MapView must get onCreate with the saved state before initMapView calls getMap, and
        // initViews must follow initMapView because requestRoutes and refreshTraffic use aMap and
        // aMapNavi.
        mapView.onCreate(savedInstanceState);
        initMapView();
        initViews();
        initListeners();
    }

    private void findViews() {
        tevTitle = (TextView) findViewById(R.id.tevtitle);
        mapView = (MapView) findViewById(R.id.mapQueryPath);
        btnBack = (Button) findViewById(R.id.btnBarBack);
        btnPreference = (Button) findViewById(R.id.btnBarPreferenceSetting);
        btnStartNavi = (Button) findViewById(R.id.btNavigate);
        imvLocation = (ImageView) findViewById(R.id.imvLocation);

        routeItems = new RouteItem[3];
        routeItems[0] = new RouteItem(R.id.tvStrategyOne, R.id.tvDurationOne, R.id.tvDistanceOne, R.id.layoutOne, 0);
        routeItems[1] = new RouteItem(R.id.tvStrategyTwo, R.id.tvDurationTwo, R.id.tvDistanceTwo, R.id.layoutTwo, 1);
        routeItems[2] = new RouteItem(R.id.tvStrategyThree, R.id.tvDurationThree, R.id.tvDistanceThree, R.id.layoutThree, 2);

        singleRouteItem = new RouteItem(R.id.tvStrategy, R.id.tvDuration, R.id.tvDistance, R.id.lltOneStrategy, 0);
        lltEmptyView = (FrameLayout) findViewById(R.id.lltEmptyView);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.progressBar);
        tvReload = (TextView) findViewById(R.id.tvReload);
        tvCarInfo = (TextView) findViewById(R.id.tvCarInfo);

        lltStrategy = findViewById(R.id.lltStrategy);
        lltCarInfo = findViewById(R.id.lltCarInfo);
        imvTraffic = (ImageView) findViewById(R.id.imvTraffic);
    }

    /**
     * 初始化地图
     */
    private void initMapView() {
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        // The page's own imvLocation button replaces the built-in one, and rotation gestures are
        // off so gestures never change the bearing.
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);

        aMapNavi = AMapNavi.getInstance(getApplicationContext());
        // The listener is registered before initViews starts the first request, so no calculation
        // result can arrive unheard.
        aMapNavi.addAMapNaviListener(this);
    }

    /**
     * 初始化界面内容
     */
    private void initViews() {
        tevTitle.setText("查询线路");

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        latitude = bundle.getDouble("latitude");
        longitude = bundle.getDouble("longitude");

        String carInfoStr = intent.getStringExtra("carInfo");
        Logger.d("carInfoStr:" + carInfoStr, new Object[0]);
        // Gson returns null for a null string, which the else branch below reports as incomplete
        // vehicle data.
        carInfo = new Gson().fromJson(carInfoStr, AMapCarInfo.class);

        if (carInfo != null) {
            tvCarInfo.setText(formatCarInfo(carInfo));
        } else {
            tvCarInfo.setText("车辆信息不完善");
        }

        // Carried unchanged to the navigation screen when the user starts navigating.
        naviRouteParam = (NaviRouteParam) intent.getSerializableExtra("naviRoute");

        // Starts the permission, location and calculation chain; results arrive later through
        // onCalculateRouteSuccess or onCalculateRouteFailure.
        requestRoutes();

        //路况开关设置
        refreshTraffic();
    }

    /**
     * 初始化事件
     */
    private void initListeners() {
        //返回
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving this way destroys the shared navigator, whereas the start button only
                // detaches this listener from it.
                aMapNavi.destroy();
                finish();
            }
        });
        //偏好设置
        btnPreference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPreferences();
            }
        });
        //开始导航
        btnStartNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation starts only when GPS is on; otherwise the dialog offers the system
                // settings and the user stays on this page.
                if (AppUtils.isGpsOpen(aty)) {
                    Intent intent = new Intent(aty, LADRouteNaviActivity.class);
                    intent.putExtra("gps", true);
                    intent.putExtra("naviRoute", naviRouteParam);
                    startActivity(intent);

                    // Only this listener is detached instead of destroying the shared AMapNavi, so
                    // the route chosen here through selectRouteId stays on the instance that
                    // getInstance hands out.
                    aMapNavi.removeAMapNaviListener(LADSearchNaviRouteActivity.this);
                    finish();
                } else {
                    showGpsDialog();
                }
            }
        });
        //定位
        imvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first fix currentLatLng is null and the tap is ignored.
                if (currentLatLng != null) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(currentLatLng));
                }
            }
        });
        //重新加载
        tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload repeats the full chain, including a fresh location fix.
                requestRoutes();
            }
        });

        //设置路径选择事件
        View.OnClickListener routeItemClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is the slot index set in the RouteItem constructor, unboxed from
                // Integer.
                int routeIndex = (int) view.getTag();
                selectedRouteIndex = routeIndex;
                Logger.d("routeIndex:" + selectedRouteIndex, new Object[0]);
                // updateRouteSelection checks the tapped card, and showSelectedRoute highlights
                // the matching overlay and selects its route in AMapNavi.
                updateRouteSelection();

                showSelectedRoute();
            }
        };
        // Only the three slot cards get this listener; the single-route card is not clickable.
        for (RouteItem item : routeItems) {
            item.setClickListener(routeItemClick);
        }
        //车辆信息设置
        lltCarInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentCarInfo = new Intent(aty, LADNaviCarInfoActivity.class);
                // The current vehicle data goes out as JSON, and action 1 is passed to that screen
                // as is.
                intentCarInfo.putExtra("carInfo", new Gson().toJson(carInfo));
                intentCarInfo.putExtra("action", 1);
                startActivityForResult(intentCarInfo, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent result) {
                        String carInfoStr = result.getStringExtra("carInfo");
                        Logger.d("carInfoStr:" + carInfoStr, new Object[0]);
                        AMapCarInfo newCarInfo = new Gson().fromJson(carInfoStr, AMapCarInfo.class);
                        // The vehicle data is replaced even with null, which then shows the
                        // incomplete-data message.
                        carInfo = newCarInfo;

                        if (carInfo != null) {
                            tvCarInfo.setText(formatCarInfo(carInfo));
                        } else {
                            tvCarInfo.setText("车辆信息不完善");
                        }
                        // The map is cleared before recalculating because new overlays are added
                        // on top and senALl.clear only forgets the old ones without removing them
                        // from the map.
                        aMap.clear();
                        requestRoutes();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Mirrors the back button: the shared navigator is destroyed once the activity starts
        // finishing.
        aMapNavi.destroy();
    }

    /**
     * 开启gps服务提示框
     */
    private void showGpsDialog() {
        CommonDialog commonDialog = new CommonDialog(this);

        commonDialog.setContentText("需要打开GPS才能使用，现在立即开启GPS?");
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                // Only opens the system GPS settings; coming back does not retry, so the user must
                // tap start again.
                AppUtils.openGpsSettings(aty);
            }
        });
        commonDialog.show();
    }

    /**
     * 点击交通路况图标
     */
    public void onImvTrafficClick(View view) {
        // Public and taking a View so it can act as a click handler; it only delegates.
        toggleTraffic();
    }

    /**
     * 路况开关
     */
    private void toggleTraffic() {
        // The traffic flag is stored per user, keyed by the person id, and the new value is the
        // inverse of the stored one, e.g. stored true becomes false.
        UserInfo userInfo = UserUtils.getUserInfo(aty);
        String personID = userInfo.getPersonID();
        boolean enabled = !CarTrackStorage.isTrafficEnabled(aty, userInfo.getPersonID());
        CarTrackStorage.setTrafficEnabled(aty, personID, enabled);

        refreshTraffic();
    }

    /**
     * 刷新路况
     */
    private void refreshTraffic() {
        String personID = UserUtils.getUserInfo(aty).getPersonID();
        boolean enableTraffic = CarTrackStorage.isTrafficEnabled(aty, personID);
        // Both the map layer and the icon are set from the stored flag, so they always follow the
        // saved value.
        aMap.setTrafficEnabled(enableTraffic);
        if (enableTraffic) {
            imvTraffic.setImageResource(R.drawable.icon_traffic_open);
        } else {
            imvTraffic.setImageResource(R.drawable.icon_traffic_close);
        }
    }

    /**
     * 打开偏好设置
     */
    private void openPreferences() {
        // Any OK result from preferences triggers a new calculation because requestRoutes reads
        // the preferences again when building the strategy; the map is cleared first so the old
        // overlays go.
        startActivityForResult(LADTaskMapPreferenceSActivitye.class, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent result) {
                aMap.clear();
                requestRoutes();
            }
        });
    }

    /**
     * 更新线路选择状态
     */
    public void updateRouteSelection() {
        // Clears every card, then flips the selected card from the state this loop just gave it.
        for (RouteItem item : routeItems) {
            ((CheckableLinearLayout) item.containerView).setChecked(false);
        }
        CheckableLinearLayout checkLinear = (CheckableLinearLayout) routeItems[selectedRouteIndex].containerView;
        checkLinear.setChecked(!checkLinear.isChecked());
    }

    /**
     * 显示选中的线路，显示第n条路线，即显示对应的 routeOverLay
     */
    public void showSelectedRoute() {
        // Bounds stay null until one of the branches sets them; the camera call at the end uses
        // them.
        LatLngBounds bounds = null;

        // With one overlay the slot mapping is bypassed: the only key in senALl is the route id,
        // and no dimming or restriction check happens.
        if (senALl.size() == 1) {
            aMapNavi.selectRouteId(senALl.keyAt(0));

            bounds = ((RouteOverLay) senALl.get(senALl.keyAt(0))).getAMapNaviPath().getBoundsForPath();
        } else {
            // Clamps a slot with no drawn route, e.g. slot 2 after a result with only two drawn
            // routes falls back to slot 0.
            if (selectedRouteIndex >= senALl.size()) {
                selectedRouteIndex = 0;
            }
            // Each slot keeps the id of the route it shows, so the tapped slot and the selected
            // route match.
            int routeID = slotRouteIds[selectedRouteIndex];
            Logger.d("routeID:" + routeID, new Object[0]);
            aMapNavi.selectRouteId(routeID);

            // Every overlay is first dimmed to 0.4 on z-index 1, and the bounds grow to take in
            // each path's northeast and southwest corners, so the camera frames all alternatives
            // and not only the selected one.
            for (int i = 0; i < senALl.size(); i++) {
                int key = senALl.keyAt(i);
                RouteOverLay routeOverLay = (RouteOverLay) senALl.get(key);
                routeOverLay.setTransparency(0.4f);//透明度
                routeOverLay.setZindex(1);
                if (bounds == null) {
                    bounds = routeOverLay.getAMapNaviPath().getBoundsForPath();
                } else {
                    bounds = bounds.including(routeOverLay.getAMapNaviPath().getBoundsForPath().northeast);
                    bounds = bounds.including(routeOverLay.getAMapNaviPath().getBoundsForPath().southwest);
                }
            }

            // The selected route is then drawn opaque above the others at z-index 2; this must
            // come after the loop, which dimmed it too.
            RouteOverLay routeOverLay = (RouteOverLay) senALl.get(routeID);
            routeOverLay.setTransparency(1f);//透明度
            routeOverLay.setZindex(2);

            // Read after selectRouteId, so the restriction notice refers to the route just
            // selected.
            AMapRestrictionInfo info = aMapNavi.getNaviPath().getRestrictionInfo();
            //当限行信息不为空，显示提示信息
            Logger.d("info.getRestrictionTitle() :" + info.getRestrictionTitle(), new Object[0]);
            if (StringUtils.isNotEmpty((CharSequence) info.getRestrictionTitle())) {
                showMessage(info.getRestrictionTitle());
            }
        }
        // Fits the collected bounds with fixed pixel padding of 150, 150, 300 and 50.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 150, 150, 300, 50));
    }

    /**
     * Builds the vehicle summary; the load limit appears only when the load switch is on, and null
     * input gives null.
     */
    private String formatCarInfo(AMapCarInfo carInfo) {
        //（例如：已避开限高2.2米，限重10吨路段）
        String str = null;
        if (carInfo != null) {
            String carHeight = carInfo.getVehicleHeight();//获取车辆高度
            String carLoad = carInfo.getVehicleLoad();//获取车辆载航重量
            //是否启用限重
            boolean overLoad = carInfo.isVehicleLoadSwitch();
            if (overLoad) {
                str = String.format("已避开限高%s米，限重%s吨路段", carHeight, carLoad);
            } else {
                str = String.format("已避开限高%s米路段", carHeight);
            }
        }
        return str;
    }

    /**
     * Route parameter from the intent, forwarded to the navigation screen; this activity never
     * reads its contents.
     */
    private NaviRouteParam naviRouteParam;

    private void requestRoutes() {
        // Puts the page into its loading state, with navigation disabled, both card layouts hidden
        // and the spinner shown, until a success or failure callback changes it.
        btnStartNavi.setEnabled(false);
        lltEmptyView.setVisibility(View.VISIBLE);
        singleRouteItem.containerView.setVisibility(View.GONE);
        lltStrategy.setVisibility(View.GONE);
        progressBar.show();
        tvReload.setVisibility(View.GONE);

        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> grantedPermissions) {
                // Each request creates a new locator; onDestroy releases the one held in
                // gpsLocator.
                gpsLocator = new LocationHelper(LADSearchNaviRouteActivity.this, new LocationHelper.LocationCallback() {
                    @Override
                    public void onGetLocation(GpsShortInfo shortInfo) {
                        // The fix becomes both the route start and the target of the locate
                        // button.
                        currentLat = shortInfo.getLat();
                        currentLng = shortInfo.getLng();
                        currentLatLng = new LatLng(shortInfo.getLat(), shortInfo.getLng());

                        // Strategy defaults to 0, so if reading the preferences or converting them
                        // throws, calculation still runs with strategy 0.
                        int strategy = 0;
                        try {
                            //最后一个参数为true时代表多路径，否则代表单路径
                            MapNavigationPrefenceInfo prefInfo = MapNavigationPrefs.getPreferenceInfo(aty);
                            // The fourth flag is passed as the inverse of isEludeHis, which is
                            // also the second flag, so those two arguments are never equal.
                            strategy = aMapNavi.strategyConvert(prefInfo.isAvoid(),
                                    prefInfo.isEludeHis(), prefInfo.isEludePlan(),
                                    prefInfo.isEludeHis()?false:true, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A negative strategy skips the calculation, leaving the loading state on
                        // screen with no reload link.
                        if (strategy >= 0) {
                            // Vehicle data is set before calculating so this request uses it; null
                            // is passed through as is.
                            aMapNavi.setCarInfo(carInfo);
                            List<NaviLatLng> start = new ArrayList<NaviLatLng>();
                            start.add(new NaviLatLng(currentLat, currentLng));
                            List<NaviLatLng> end = new ArrayList<NaviLatLng>();
                            end.add(new NaviLatLng(latitude.doubleValue(), longitude.doubleValue()));
                            // One start, one end and no waypoints (null); the outcome arrives in
                            // onCalculateRouteSuccess or onCalculateRouteFailure.
                            aMapNavi.calculateDriveRoute(start, end, null, strategy);
                            Logger.d("规划策略：" + strategy, new Object[0]);
                        }
                    }

                    @Override
                    public void onFailure() {
                        // On a failed fix the page shows the reload link, which calls
                        // requestRoutes again.
                        showMessage("定位失败");
                        btnStartNavi.setEnabled(false);
                        lltEmptyView.setVisibility(View.VISIBLE);
                        progressBar.hide();
                        tvReload.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, com.yanzhenjie.permission.Permission.LOCATION);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the locator from the last request; mapView.onDestroy frees the map view.
        if (gpsLocator != null) {
            gpsLocator.destroy();
            gpsLocator = null;
        }
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each lifecycle event forwarded to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets MapView keep its state across recreation; onCreate hands it back through
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * One route summary card, found by view ids, whose slot index is stored as the container's tag
     * for the click handler.
     */
    private class RouteItem {
        TextView tvStrategy;
        TextView tvDuration;
        TextView tvDistance;
        View containerView;

        RouteItem(int strategyId, int durationId, int distanceId, int containerId, int index) {
            tvStrategy = (TextView) findViewById(strategyId);
            tvDuration = (TextView) findViewById(durationId);
            tvDistance = (TextView) findViewById(distanceId);
            containerView = findViewById(containerId);

            // Boxed to Integer by setTag and read back by the route click listener.
            containerView.setTag(index);
        }

        void bind(AMapNaviPath naviPath) {
            tvStrategy.setText(naviPath.getLabels());
            // Metres divided by 1000 and truncated, e.g. 12,800 becomes 12 公里.
            int kilometer = (int) (naviPath.getAllLength() / 1000);
            tvDistance.setText(kilometer + "公里");
            tvDuration.setText(formatDuration(naviPath.getAllTime()));

        }

        /**
         * Seconds to whole minutes, truncated; above 60 minutes it splits into hours and minutes,
         * e.g. 5,430 s is 90 minutes and gives 1小时30分钟, while exactly 3,600 s gives 60分钟 because
         * the test is strictly greater.
         */
        private String formatDuration(int duration) {
            int minutes = duration / 60;
            String durationStr;
            if (minutes > 60) {
                durationStr = (minutes / 60) + "小时" + (minutes % 60) + "分钟";
            } else {
                durationStr = minutes + "分钟";
            }

            return durationStr;
        }

        public void setClickListener(View.OnClickListener listener) {
            containerView.setOnClickListener(listener);
        }
    }

    /**
     * Location comes from LocationHelper instead, so this callback and the guidance callbacks
     * below are left empty; the page uses only the route calculation results.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onGetNavigationText(int type, String text) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onArriveDestination() {
    }

    /**
     * Called by AMapNavi with the ids of the calculated routes; each path is looked up in
     * getNaviPaths by its id.
     */
    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        Logger.d("可选线路个数:" + ids.length, new Object[0]);
        // Forgets the previous overlays only in senALl; removing them from the map is left to
        // aMap.clear before a recalculation.
        senALl.clear();
        HashMap<Integer, AMapNaviPath> paths = aMapNavi.getNaviPaths();
        // Exactly one route uses the single card, while lltStrategy stays hidden from
        // requestRoutes and showSelectedRoute takes its single-overlay branch.
        if (ids.length == 1) {
            AMapNaviPath aMapNaviPath = paths.get(ids[0]);
            singleRouteItem.bind(aMapNaviPath);
            singleRouteItem.containerView.setVisibility(View.VISIBLE);

            addRouteOverlay(ids[0], paths.get(ids[0]));
        } else {
            // All slot cards are hidden first, so a result with fewer routes than the last one
            // leaves no old card showing.
            for (RouteItem item : routeItems) {
                item.containerView.setVisibility(View.GONE);
            }
            int slot = 0;
            // At most three ids are used because only three cards exist. Example: three ids whose
            // second path is null fill slot 0 with the first id and slot 1 with the third.
            for (int i = 0; i < ids.length; i++) {
                if (i >= 3) {
                    break;
                }

                AMapNaviPath path = paths.get(ids[i]);

                // A missing path is skipped, which leaves senALl smaller than ids; the next path
                // takes the free slot.
                if (path == null) {
                    continue;
                }

                addRouteOverlay(ids[i], path);

                RouteItem item = routeItems[slot];
                slotRouteIds[slot] = ids[i];
                slot++;
                item.bind(path);
                item.containerView.setVisibility(View.VISIBLE);
            }

            lltStrategy.setVisibility(View.VISIBLE);
        }

        // Every successful result starts on slot 0, then the map and the cards are updated to
        // match it.
        selectedRouteIndex = 0;
        showSelectedRoute();
        updateRouteSelection();

        // Navigation is enabled only now, after a route has been selected in AMapNavi.
        btnStartNavi.setEnabled(true);
        lltEmptyView.setVisibility(View.GONE);
        progressBar.hide();
        tvReload.setVisibility(View.GONE);
    }

    /**
     * Draws one route with start and end markers and no traffic colouring, and records it under
     * its route id so showSelectedRoute can find it.
     */
    private void addRouteOverlay(int key, AMapNaviPath path) {
        RouteOverLay routeOverLay = new RouteOverLay(aMap, path, this);
        routeOverLay.setTrafficLine(false);
        routeOverLay.setEndPointBitmap(MarkerFactory.getEndPointBitmap(this));
        routeOverLay.setStartPointBitmap(MarkerFactory.getStartPointBitmap(this));
        routeOverLay.addToMap();

        senALl.put(key, routeOverLay);
    }

    @Override
    public void onCalculateRouteFailure(int i) {
        // The page stays here with navigation disabled and shows the reload link for a retry.
        Logger.d("计算路线失败，errorcode＝" + i, new Object[0]);

        //停留在当前页面，失败重试，按钮不能点击
        btnStartNavi.setEnabled(false);
        lltEmptyView.setVisibility(View.VISIBLE);
        progressBar.hide();
        tvReload.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] info) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] cameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    /**
     * The AMapCalcRouteResult overloads are left empty; this page handles results through the
     * int-array and error-code versions above.
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    /**
     * GPS state is checked directly through AppUtils when starting navigation, so this callback
     * stays empty.
     */
    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }
}
