/*
 * Draws the locally stored GPS track for a chosen time window on an AMap map, defaulting to the
 * last three hours. queryTrack clears the map, reads records between startTime and endTime from
 * the DAO, draws one polyline through them with start and end markers, adds clickable markers for
 * abnormal or failed fixes, and gathers every point into boundsBuilder. A delayed handler message
 * then fits the camera to those bounds. The two time pickers change startTime and endTime in
 * place, and the query button runs queryTrack again. The MapView receives the activity's lifecycle
 * calls.
 */
package com.tormevik.android.bumblebee.app.ladresource;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tormevik.android.bumblebee.app.CommonFragmentActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.EventAction;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.LocalGpsPackForm;
import com.tormevik.android.bumblebee.app.db.dao.LocalGpsDao;
import com.tormevik.android.bumblebee.app.map.MarkerFactory;
import com.tormevik.android.bumblebee.app.map.PolylineFactory;
import com.tormevik.android.bumblebee.app.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 本地GPS轨迹查看Activity
 */
public class LADLocalGpsTrack extends CommonFragmentActivity implements AMap.OnMarkerClickListener {

    private MapView mapView;
    private AMap aMap;

    private TextView startTimeView;
    private TextView endTimeView;
    private TextView exceptionCountView;

    private Button queryButton;
    /**
     * Mutable window limits: the pickers call setTime on these same objects, so queryTrack always
     * reads the latest choice.
     */
    private Date startTime;
    private Date endTime;

    private LocalGpsDao gpsRecordManager;
    /**
     * Collects every drawn point for the camera fit; clearMap replaces it with a new builder on
     * each query so earlier tracks do not widen the bounds.
     */
    private LatLngBounds.Builder boundsBuilder;

    /**
     * Message 1, posted by queryTrack with a 200 ms delay, fits the camera to the current track
     * bounds; any other message is ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                moveCameraToBounds();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ladlocalgpstrack);
        // Order matters: mapView must be bound and given onCreate before initMap calls getMap, and
        // initMap must run before setupViews, because setupViews calls queryTrack, which draws on
        // aMap.
        this.bindViews();
        // 此方法必须重写
        mapView.onCreate(savedInstanceState);

        // 初始化地图
        initMap();
        setupViews();
        bindListeners();
    }

    private void setupViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tevtitle);
        tvTitle.setText("定位数据信息");

        queryButton.setText("查询");
        queryButton.setCompoundDrawables(null, null, null, null);
        queryButton.setVisibility(View.VISIBLE);

        gpsRecordManager = new LocalGpsDao(this);

        // The default window ends now and starts three hours earlier, e.g. opening at 14:00 gives
        // 11:00 to 14:00.
        endTime = Calendar.getInstance().getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, -3);

        startTime = calendar.getTime();

        setTimeText(startTimeView, startTime);
        setTimeText(endTimeView, endTime);

        this.queryTrack();
    }

    private void bindViews() {
        queryButton = (Button) this.findViewById(R.id.titlerightbtn);
        mapView = (MapView) findViewById(R.id.mapView);
        startTimeView = (TextView) findViewById(R.id.tvStartTime);
        endTimeView = (TextView) findViewById(R.id.tvEndTime);
        exceptionCountView = (TextView) this.findViewById(R.id.tvExceptionPointNum);
    }

    private void bindListeners() {
        queryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                queryTrack();
            }
        });
    }

    private void initMap() {
        // 初始化地图
        aMap = mapView.getMap();

        aMap.setOnMarkerClickListener(this);

        // 初始化地图的UI设置
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);

        // 禁止地图旋转
        uiSettings.setRotateGesturesEnabled(false);

        // 设置缩放按钮位置
        uiSettings.setZoomPosition(1);
    }

    private void setTimeText(TextView timeView, Date time) {
        timeView.setText(DateUtils.formatDate(time, "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * 设置定位起始时间
     *
     * @param view
     */
    public void onClick_startTime(View view) {
        // The picker opens on the current start time; choosing one only updates the field and its
        // text, and the track is redrawn only when the query button is pressed.
        showTimePicker(startTime.getTime(), new OnDateSetListener() {

            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                startTime.setTime(millseconds);
                setTimeText(startTimeView, startTime);

            }
        });
    }

    /**
     * 设置定位结束时间
     *
     * @param view
     */
    public void onClick_endTime(View view) {
        showTimePicker(endTime.getTime(), new OnDateSetListener() {

            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                endTime.setTime(millseconds);
                setTimeText(endTimeView, endTime);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 此方法必须重写
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 此方法必须重写
        mapView.onResume();
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * 查询轨迹
     */
    private void queryTrack() {
        // The load dialog is shown and dismissed within this one synchronous call.
        getLoadDialog().show();

        this.clearMap();

        List<LocalGpsPackForm> gpsList = gpsRecordManager.queryBetween(startTime, endTime);
        // With no records a message is shown and the count reads zero; the map is already cleared
        // and boundsBuilder holds no points when the camera fit runs.
        if (gpsList == null || gpsList.size() == 0) {
            showMessage("没有轨迹信息");
            exceptionCountView.setText("0个");
        } else {
            PolylineOptions polylineOption = PolylineFactory.createTrackPolyline(this);
            List<LatLng> points = new ArrayList<LatLng>();

            for (int i = 0; i < gpsList.size(); i++) {
                LocalGpsPackForm gps = gpsList.get(i);
                LatLng latLng = new LatLng(gps.getLat(), gps.getLng());

                points.add(latLng);
                boundsBuilder.include(latLng);

                MarkerOptions markerOption = null;
                // The first point gets the start marker and the last the end marker; with a single
                // record only the start marker is drawn, since the i == 0 branch is checked first.
                if (i == 0) {
                    // 起点标记
                    markerOption = MarkerFactory.createStartMarker(this);
                } else if (i == gpsList.size() - 1) {
                    // 结束点标记
                    markerOption = MarkerFactory.createEndMarker(this);
                }

                if (markerOption != null) {
                    markerOption.position(latLng);
                    aMap.addMarker(markerOption);
                }

                // gpsType 0 is a normal fix and gets an event marker only when its interval
                // exceeds 360000 ms; any other type is drawn as a failed fix. Both kinds carry the
                // record as their object, which onMarkerClick checks before opening the info
                // window.
                if (gps.getGpsType() == 0) {
                    // 正常
                    if (isAbnormalInterval(gps.getIntervalTime())) {
                        // 异常点标记
                        MarkerOptions normalMarkerOption = MarkerFactory.createEventMarker(activity, EventAction.RoadOther);
                        normalMarkerOption.position(latLng);
                        Marker marker = aMap.addMarker(normalMarkerOption);
                        marker.setObject(gps);
                        // The snippet shows the fix time and then the interval converted to
                        // seconds, e.g. 420000 ms is formatted from 420.
                        marker.setSnippet(DateUtils.formatDate(gps.getGpsTime(), "yyyy-MM-dd HH:mm:ss") + "   " + DateUtils.formatDuration(gps.getIntervalTime() / 1000));
                    }
                } else {
                    // 定位失败
                    // 异常点标记
                    MarkerOptions exceptionMarkerOption = MarkerFactory.createEventMarker(activity, EventAction.RoadOther);
                    exceptionMarkerOption.position(latLng);
                    Marker exceptionMarker = aMap.addMarker(exceptionMarkerOption);
                    exceptionMarker.setObject(gps);
                    exceptionMarker.setSnippet(DateUtils.formatDate(gps.getGpsTime(), "yyyy-MM-dd HH:mm:ss") + "   " + "定位失败");
                }
            }

            // The polyline is added once, with all points in the order the DAO returned them.
            polylineOption.addAll(points);
            aMap.addPolyline(polylineOption);

            // The exception count comes from a separate DAO query over the same window, not from
            // the markers drawn here.
            long exceptionCount = gpsRecordManager.countExceptionBetween(startTime, endTime);
            this.exceptionCountView.setText(exceptionCount + "个");
        }

        // moveCameraToBounds runs on the handler 200 ms later, on both the empty and the non-empty
        // path.
        handler.sendEmptyMessageDelayed(1, 200);

        getLoadDialog().dismiss();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only markers holding a LocalGpsPackForm, the abnormal and failed-fix markers, open their
        // info window; start and end markers get no object here. Returning false leaves the click
        // unconsumed.
        if (marker.getObject() instanceof LocalGpsPackForm) {
            marker.showInfoWindow();
        }

        return false;
    }

    /**
     * 清空地图上的标注与区域
     */
    private void clearMap() {
        aMap.clear();
        boundsBuilder = new LatLngBounds.Builder();
    }

    private void moveCameraToBounds() {
        try {
            // Fits the track with a padding of 150; any exception from building the bounds or
            // moving the camera is printed and the camera stays where it was.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 150));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示日期时间选择框
     *
     * @param startTime 初始显示时间
     * @param listener  选择监听
     */
    private void showTimePicker(long startTime, OnDateSetListener listener) {
        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
            .setCallBack(listener)
            .setCancelStringId("取消")
            .setSureStringId("确定")
            .setTitleStringId("选择时间")
            .setYearText("年")
            .setMonthText("月")
            .setDayText("日")
            .setHourText("时")
            .setMinuteText("分")
            .setCyclic(false)
            .setMaxMillseconds(new Date().getTime())
            .setCurrentMillseconds(startTime)
            .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
            .setType(Type.ALL)
            .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
            .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
            .setWheelItemTextSize(12)
            .build();

        mDialogAll.show(getSupportFragmentManager(), null);
    }

    private boolean isAbnormalInterval(long intervalTime) {
        // Same six-minute rule as the list screen: intervals over 360000 ms are abnormal.
        return intervalTime > 360000L;
    }
}
