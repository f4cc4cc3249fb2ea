/*
 * Shows a reminder to leave the current area of an order, naming both the current and the next
 * area. It then asks the AMap route search for the driving distance between their coordinates. The
 * order comes from the OBJECT intent extra and drives both the labels and the route query. Route
 * results come back asynchronously to the listener registered in initData. That listener writes
 * the distance, or starts searchRoute again while the screen is still open. The confirm button
 * hands the order's action to TaskActionHelper, and every button closes the screen.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersAreaInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.SimpleOrderInfo;
import com.tormevik.android.bumblebee.app.ladresource.taskaction.TaskActionHelper;
import com.tormevik.android.bumblebee.app.ui.cityselect.City;
import com.tormevik.android.bumblebee.app.ui.cityselect.DBHelper;
import apl.compact.util.StringUtils;
import com.orhanobut.logger.Logger;

/**
 * 通知离开提示界面
 */
public class LADDepartureReminderActivity extends CommonActivity {
    private Button confirmDepartureButton;
    private Button cancelButton;
    private Button alreadyKnowButton;
    private ImageView closeImage;
    private SimpleOrderInfo orderInfo;
    private TextView startAddressText;
    private TextView endAddressText;
    private TextView distanceText;
    /**
     * Created once in initData and reused for every retry, so the one listener set there receives
     * each result.
     */
    private RouteSearch routeSearch;
    private OrdersAreaInfo currentAreaInfo;
    private OrdersAreaInfo nextAreaInfo;
    private DBHelper dbHelper;
    /**
     * When true, cancel and confirm are hidden and the 我已知道 button is shown, which only closes the
     * screen.
     */
    private boolean auto;//标记是否为自动确认

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_departure_reminder);
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        startAddressText = (TextView) findViewById(R.id.tvStartAddress);
        endAddressText = (TextView) findViewById(R.id.tvEndAddress);
        distanceText = (TextView) findViewById(R.id.tvDistance);
        confirmDepartureButton = (Button) findViewById(R.id.btnConfirmDeparture);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        alreadyKnowButton = (Button) findViewById(R.id.btnAlreadyKnow);
        closeImage = (ImageView) findViewById(R.id.imvClose);
    }

    private void initData() {
        dbHelper = new DBHelper(this);
        // With no order, the screen finishes before a RouteSearch is created or any search is
        // started.
        orderInfo = (SimpleOrderInfo) getIntent().getSerializableExtra("OBJECT");
        if (orderInfo == null) {
            finish();
        } else {
            Logger.d(orderInfo + "", new Object[0]);

            auto = orderInfo.isAuto();

            if (auto) {// 如果是自动确认的
                cancelButton.setVisibility(View.GONE);
                confirmDepartureButton.setVisibility(View.GONE);
                alreadyKnowButton.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.VISIBLE);
                confirmDepartureButton.setVisibility(View.VISIBLE);
                alreadyKnowButton.setVisibility(View.GONE);
            }
            // Both areas must be non-null, because getAreaText and searchRoute read them without
            // checks.
            currentAreaInfo = orderInfo.getCurrentOrdersAreaInfo();
            nextAreaInfo = orderInfo.getNextOrderAreaInfo();

            startAddressText.setText(getAreaText(currentAreaInfo));
            endAddressText.setText(getAreaText(nextAreaInfo));

            routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {

                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {
                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
                    // 1000 is the route search success code. Any other code, or a success with no
                    // paths, starts a new search while the screen is open, so searching repeats
                    // until a path arrives or the screen closes.
                    if (rCode == 1000) {
                        if (result != null && result.getPaths() != null
                                && result.getPaths().size() > 0) {
                            // Only the first returned path is used, even when the search offers
                            // several.
                            DrivePath drivePath = result.getPaths().get(0);
                            // The path distance in metres is truncated to a whole number. Example:
                            // 2500 is over 1000 and shows 距离2公里, because integer division drops
                            // the 500. Exactly 1000 is not over the limit and shows 距离1000米.
                            int allRouts = (int) drivePath.getDistance();
                            Logger.d("allRouts:" + allRouts, new Object[0]);
                            if (allRouts > 1000) {
                                distanceText.setText("距离"
                                        + allRouts / 1000 + "公里");
                            } else {
                                distanceText.setText("距离" + allRouts + "米");
                            }
                        } else if (!isFinishing()) {
                            searchRoute();
                        }
                    } else if (!isFinishing()) {
                        searchRoute();
                    }
                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
                }

                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {
                }
            });
            // This first search starts the cycle. Any retries come from the listener above, not
            // from here.
            searchRoute();
        }
    }

    /**
     * 获取区域的名称<br/>
     * <br/>
     * 例：浙江省 杭州市
     */
    private String getAreaText(OrdersAreaInfo ordersAreaInfo) {
        // This builds the same name as the arrival reminder: the city name from the local region
        // table, a space, then the area name. It falls back to the area name alone when the code
        // is empty, unknown or maps to an empty city name.
        String areaText;
        String regionCode = ordersAreaInfo.getRegionCode();
        if (StringUtils.isNotEmpty(regionCode)) {
            City city = dbHelper.getCityByCode(regionCode);
            if (city == null || !StringUtils.isNotEmpty(city.getRegName())) {
                areaText = ordersAreaInfo.getAreaName();
            } else {
                areaText = city.getRegName() + " " + ordersAreaInfo.getAreaName();
            }
        } else {
            areaText = ordersAreaInfo.getAreaName();
        }

        return areaText;
    }

    private void initListeners() {
        confirmDepartureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                 * 按任务信息处理对应的任务动作，然后关闭提醒
                 */
                TaskActionHelper.handleTaskAction(LADDepartureReminderActivity.this,
                        orderInfo.getOrdersCID(), orderInfo.getEntId(),
                        orderInfo.getEventAction(), orderInfo.getOrdersStatus(),
                        orderInfo.getOrderType(), orderInfo.getCurrentOrdersAreaInfo());
                // The current area, not the next one, is passed with the action, so the action is
                // tied to where the driver is leaving from.
                finish();
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /*
         * 取消按钮,只在非自动确认的提醒中显示
         */
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /*
         * 我已知道按钮,只在自动确认的提醒中显示，
         * 此时的按钮功能和关闭按钮的一样，都剩下关闭提醒了
         */
        alreadyKnowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    /**
     * 开始进行路线搜索
     */
    private void searchRoute() {
        // Route runs from the current area's coordinates to the next area's. Every failed search
        // while the screen is open calls this again, and each call resets the distance text to the calculating message
        // until the result handler overwrites it.
        LatLonPoint startPoint = new LatLonPoint(currentAreaInfo.getLat(),
                currentAreaInfo.getLng());
        LatLonPoint endPoint = new LatLonPoint(nextAreaInfo.getLat(), nextAreaInfo.getLng());
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // The three nulls leave via points, avoided areas and avoided roads unset, so the query
        // only fixes the two ends.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                0, null, null, null);
        // Returns at once. The result arrives later through onDriveRouteSearched, which replaces
        // the text set on the next line.
        routeSearch.calculateDriveRouteAsyn(query);
        distanceText.setText("正在计算距离...");
    }
}
