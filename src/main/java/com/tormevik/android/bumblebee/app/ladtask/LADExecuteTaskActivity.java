/*
 * Shows one vehicle transport task on an AMap map while it runs, and lets the driver depart,
 * arrive, finish, report a departure or finish error, send feedback, share, call the service line
 * or delete the task. The server reply from loadTaskTrack goes to applyTaskTrack, which picks one
 * of four status screens; each screen sets the area markers, the buttons, the navigation target
 * and the route waypoints. Location fixes pass through onLocation into updateCarLocation, which
 * extends the driven polyline, keeps the car on screen and checks arrival at the first area. Two
 * RouteSearch instances run side by side: one draws the planned route and the other fills the
 * distance text. A one-minute timer re-plans the route, an idle timer brings the camera back to
 * the car, and EventBus events trigger reloads.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.tormevik.android.bumblebee.app.CommonFragmentActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.analytics.AnalyticsTracker;
import com.tormevik.android.bumblebee.app.location.LocationHelper;
import com.tormevik.android.bumblebee.app.map.MarkerFactory;
import com.tormevik.android.bumblebee.app.map.PolylineFactory;
import com.tormevik.android.bumblebee.app.map.RouteFormatter;
import com.tormevik.android.bumblebee.app.bean.event.LAEvent;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.UpdateDynamicEvent;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.UpdateDynamicScope;
import com.tormevik.android.bumblebee.app.bean.ladgarage.info.CarHistoryGpsOperationDTO;
import com.tormevik.android.bumblebee.app.bean.ladgarage.info.CarHistoryGpsOperationVo;
import com.tormevik.android.bumblebee.app.bean.ladgarage.info.CarHistoryGpsSourceVo;
import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.EventAction;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.EventDetail;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.GpsUrlInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.GoToAMapNaviEvent;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.AreaVo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.CarGpsVo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersAreaInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersDriverDetail;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersEventInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskEvent;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskFeedbackEvent;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskTrackVo;
import com.tormevik.android.bumblebee.app.ladnavi.util.NaviLauncher;
import com.tormevik.android.bumblebee.app.ladresource.gps.HistoryGpsLoader;
import com.tormevik.android.bumblebee.app.ladresource.taskaction.TaskActionHelper;
import com.tormevik.android.bumblebee.app.ladresource.widget.ObservableScrollView;
import com.tormevik.android.bumblebee.app.ladtask.adapter.RouteMenuAdapter;
import com.tormevik.android.bumblebee.app.ladtask.util.GpsUtils;
import com.tormevik.android.bumblebee.app.ladtask.util.GuideUtils;
import com.tormevik.android.bumblebee.app.msgutil.ApiRequest;
import com.tormevik.android.bumblebee.app.msgutil.ResponseCallback;
import com.tormevik.android.bumblebee.app.msgutil.ResultCallback;
import apl.compact.msgutil.RetMsgInfo;
import com.tormevik.android.bumblebee.app.ui.cityselect.City;
import com.tormevik.android.bumblebee.app.ui.cityselect.DBHelper;
import com.tormevik.android.bumblebee.app.util.DateUtils;
import com.tormevik.android.bumblebee.app.util.GeoUtils;
import com.tormevik.android.bumblebee.app.util.JsonUtils;
import apl.compact.util.StringUtils;
import com.tormevik.android.bumblebee.app.util.TrafficUtils;
import com.tormevik.android.bumblebee.app.util.UserUtils;
import apl.compact.view.diag.CommonDialog;
import com.tormevik.android.common.resource.util.AppUtils;
import com.tormevik.android.common.resource.util.DisplayUtils;
import com.tormevik.android.common.resource.ui.ActivityStack;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.ui.ForegroundCallbacks;
import com.tormevik.android.common.resource.ui.widget.RightTopPopupWindow;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.Permission;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 执行任务
 */
public class LADExecuteTaskActivity extends CommonFragmentActivity implements
        AMap.InfoWindowAdapter, AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {

    /**
     * Tracks the one-time history track download. NO holds until the history button starts a
     * request, LOADING holds while it runs, and Finsh is set both when points are drawn and when
     * the result is empty or fails. The history click handler refuses while LOADING or Finsh, so
     * the download is attempted at most once per activity instance.
     */
    private enum LoadHistoryGps{
        NO,LOADING,Finsh
    }

    // 订单状态
    private static final int STATUS_WAIT_DEPART = 4;   // 待发车
    /**
     * These codes, together with STATUS_WAIT_DEPART above, are compared with
     * TaskTrackVo.getOrdersStatus(). applyTaskTrack has one screen for each of the four; any other
     * value only creates the area markers and changes nothing else.
     */
    private static final int STATUS_IN_TRANSIT  = 5;   // 在途
    private static final int STATUS_ARRIVED     = 6;   // 已到达
    private static final int STATUS_FINISHED    = 7;   // 已完成

    //views
    private View           rootView;
    /**
     * Receives the activity lifecycle calls forwarded in onCreate, onResume, onPause,
     * onSaveInstanceState and onDestroy; the AMap instance comes from it in initMap.
     */
    private MapView mapView;
    private AMap           aMap;
    private ImageView      statusIcon;
    private TextView       titleText;
    private Button         rightTitleButton;
    private TextView       currentStationText;
    private TextView       currentStationStatusText;
    private TextView       currentDescribeText;
    private ImageView      arrowBottomImage;
    private TextView       nextStationText;
    private TextView       nextStationStatusText;
    /**
     * layoutButtons walks the Button children of buttonLayout to restyle the visible ones, so an
     * action button must sit directly inside this layout to take part.
     */
    private LinearLayout   nextPointLayout,buttonLayout;
    private ImageView      navigationImage;
    /**
     * The wait-depart and in-transit screens show runningLayout and hide finishLayout; the arrived
     * and finished screens do the reverse, and the cancelled screen hides both.
     */
    private RelativeLayout runningLayout;
    private LinearLayout   finishLayout;
    private TextView       autoHintText;
    private LinearLayout   topLayout;
    private LinearLayout   bottomLayout, loadingLayout;
    private ImageView      loadingImage;
    private Button         exitButton, errorDepartButton, errorFinishButton;
    private Button         sendCarButton, arriveButton, finishButton, feedbackButton;
    private ImageView      refreshImage;
    private ImageView      historyImage;

    private ImageView               statusImage;
    private TextView                allRoutesText, arriveTimeText;
    private TextView                startCityText, startAddressText, endCityText, endAddressText;
    private TextView                actualLeaveTimeOneText, actualLeaveTimeTwoText,planLeaveTimeText;
    private TextView                actualArriveTimeOneText,actualArriveTimeTwoText,planArriveTimeText;
    private TextView durationText, backMapText;
    /**
     * Underline under the two tabs (events and order info); updateTabLine moves it and resizes it
     * to the width of the selected title.
     */
    private ImageView               shareImage, relationImage, tabLineImage, buttonShadowImage;
    private LinearLayout            titleContentLayout, eventTitleLayout, orderInfoTitleLayout;
    private TextView                eventTitleText, orderInfoTitleText;
    private ImageView               navigationMapImage;
    private View                    dragView;
    private ObservableScrollView    scrollView;
    private View                    taskInfoView, taskEventView;
    private RelativeLayout          guideLayout;
    private ImageView               closeImage;
    private TextView                loadHistoryHintText;
    /**
     * The latest accepted car position. It stays null until the first fix, and while it is null
     * requestRoute, moveCameraToCar and the distance checks of the depart and finish buttons skip
     * their work.
     */
    private LatLng                  currentLatLng;
    private SlidingUpPanelLayout    slidingPanel;

    private View                    spaceDragView;

    //data
    private String           orderCarId;
    /**
     * Intent extra "action", default 1. With 1 the panel starts collapsed with the top bar hidden;
     * with 2 it starts anchored, and tryFinishLoading then expands it and scrolls to the order
     * info section.
     */
    private int              action;
    /**
     * Prepared in initMediaPlayer and left null if preparing fails; onBecameBackground starts it
     * when the app goes to the background while this screen is on top.
     */
    private MediaPlayer      soundPlayer;
    private LocationHelper   locationHelper;
    /**
     * Last fix accepted by onLocation; GpsUtils.isNewerLocation compares each new fix against it
     * to drop stale or repeated ones.
     */
    private GpsShortInfo     lastGpsInfo;
    /**
     * Set by onGoToAMapNaviEvent when external navigation starts; the background listener skips
     * the sound for 2000 ms after it.
     */
    private long             lastNaviTime;
    /**
     * Runs requestRoute every minute on the UI thread; stopTimers cancels it and startTimers makes
     * a new one, because a cancelled java.util.Timer cannot schedule again.
     */
    private Timer            carPositionTimer;// 定时规划路线的计时器
    /**
     * Created empty in startTimers and used only to schedule cameraIdleTask, which brings the
     * camera back to the car after 10 seconds without touching.
     */
    private Timer            routeTimer;// 镜头复原计时器
    /**
     * carRouteSearch answers with the full route through the remaining waypoints and draws it;
     * goalRouteSearch answers with the route to the next stop only and fills the distance text.
     */
    private RouteSearch      carRouteSearch;
    private RouteSearch      goalRouteSearch;
    /**
     * carMovePolyline is the path driven on this screen, calculateRoutePolyline the planned route,
     * and historyPolyline the downloaded or kept past track shown after arrival.
     */
    private Polyline         calculateRoutePolyline, carMovePolyline,historyPolyline;


    /**
     * Area the action buttons act on, set only by updateButtons. The depart, arrive and finish
     * handlers send it with their event, and checkArrival measures the car's distance to it.
     */
    private AreaVo goalArea;// 当前操作的网点
    private int             ordersStatus;        // 订单状态
    private TaskTrackVo     taskTrack;
    private OrdersDriverDetail driverDetail;
    /**
     * Target of the navigation icons, set only by updateNavigation and only for an area that has
     * coordinates and an address; navigateToCar refuses while it is null.
     */
    private AreaVo nextArea;                     // 导航的目标网点
    private List<AreaVo>    areaList;
    /**
     * When false, requestRoute clears the planned route line instead of planning; status screens
     * set it true only when the target area has coordinates and an address.
     */
    private boolean         hasNextArea;         // 是否包含下一站
    /**
     * Set once by checkArrival when the car comes within the first area's radius; showWaitDepart
     * then shows the next station instead of the first.
     */
    private boolean arrivedStation;              // 是否到达第一站
    /**
     * Cleared by any touch on the map or the refresh icon; while false, checkOutOfBounds does not
     * move the camera and onCameraChangeFinish schedules the 10-second return.
     */
    private boolean         autoCameraEnabled = true;   // 自动切换镜头
    /**
     * True after fitCameraToBounds and false after moveCameraToCar; the refresh icon uses it to
     * toggle between the two views and updateOverviewButton picks its image.
     */
    private boolean         overviewShown;      // 是否正在显示全览
    /**
     * While false (between onStop and onStart), onLocation only stores the position and appends to
     * carMovePoints without touching the map.
     */
    private boolean         activityVisible=true;     // 页面是否可见
    /**
     * True on the wait-depart and in-transit screens, false after arrival; location events from
     * EventBus are ignored while it is false.
     */
    private boolean         taskActive;        // 任务是否正在执行
    /**
     * Cleared by tryFinishLoading once the track, the events fragment and the info fragment have
     * all reported; later reloads do not repeat the first-load scroll.
     */
    private boolean         firstLoad = true;  // 首次加载完成前为true
    private LoadHistoryGps historyGpsState=LoadHistoryGps.NO;          // 历史轨迹是否已加载
    /**
     * Turned off on the arrived screen; from then on carMarker keeps its position and
     * moveCameraToCar and checkOutOfBounds do nothing.
     */
    private boolean         followCar = true;// 是否是正在跟踪车辆
    /**
     * When false, updateCarPolyline empties the driven polyline instead of drawing carMovePoints.
     */
    private boolean showCarMovePolyline = true; // 显示车辆轨迹

    /**
     * First-load completion flags, set by the track request's onComplete and by the two fragments'
     * listeners; tryFinishLoading acts only when all three are true.
     */
    private boolean eventLoaded, trackLoaded, infoLoaded;

    /**
     * Every accepted fix is appended here; showInTransit clears it, and drawHistoryTrack replaces
     * it with the history points plus the current position.
     */
    private List<LatLng>          carMovePoints = new ArrayList<>();
    private List<LatLng> historyPoints = new ArrayList<>();
    /**
     * Each marker carries its AreaVo as its object; showCurrentArea reads it back to hide the
     * marker of the current target area.
     */
    private List<Marker>          areaMarkers;                               // 所有间隔点上的地图标识
    /**
     * Event markers, each carrying its EventDetail; refreshEventMarkers removes and rebuilds them
     * on every event reload, and fitCameraToBounds includes them.
     */
    private List<Marker>    trackMarkers;                   // 轨迹上的标识
    private List<EventDetail> eventDetails;   // 轨迹事件

    /**
     * One options object shared by all area circles; each circle is created from it and then given
     * its own centre and radius.
     */
    private CircleOptions circleOptions;
    /**
     * carMarker follows accepted fixes while followCar is true; goalMarker is moved onto the
     * current target area by showCurrentArea and removed when that area is unusable.
     */
    private Marker        carMarker, goalMarker;              // 车图标和目标图标
    private HistoryGpsLoader historyGpsLoader;

    /**
     * Filled by computeRoutePoints: nextRoutePoint is the last usable area in order, and
     * routePoints holds the usable areas before it as waypoints.
     */
    private LatLonPoint     nextRoutePoint;           // 到下一站的终点
    private List<LatLonPoint> routePoints;              // 到下一站的途径点
    /**
     * Controls whether goal route results overwrite currentDescribeText; it is true only while the
     * car is heading to a station rather than waiting at one.
     */
    private boolean          showDistance;              // 是否显示距离

    /**
     * Starts at 50 dp and is replaced by the measured height of topLayout after the first layout;
     * the panel slide, the navigation image and the anchor point are all computed from it.
     */
    private int topHeight;
    // 地图上的屏幕范围
    private Point  minScreenPoint,maxScreenPoint;
    // 判断是否需要移动镜头的timer
    private TimerTask cameraIdleTask;
    // 服务电话
    private String        phoneNumber = "4000000000";

    /**
     * Kept so it can be removed again, in showArrived and in onDestroy; while registered, it plays
     * the sound when the app goes to the background.
     */
    private ForegroundCallbacks.Listener foregroundListener;

    /**
     * 流量统计
     */
    private long            initialTraffic;

    /**
     * Traffic is sampled before anything loads, so the difference reported in onDestroy covers the
     * whole screen session. Views are found first because initData, initMap and the listener setup
     * all use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initialTraffic = TrafficUtils.getWifiTraffic(this)
                + TrafficUtils.getMobileTraffic(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_execute_task);

        initViews();

        mapView.onCreate(savedInstanceState);
        initData(savedInstanceState);
        initMap();
        initTouchListeners();
        initClickListeners();
    }

    /**
     * A new intent with the same orderCarId keeps the current screen and state; a different id
     * closes this screen and opens that task through TaskActionHelper rather than reloading in
     * place.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        String newOrderCarId = getIntent().getStringExtra("orderCarId");
        if(!this.orderCarId.equals(newOrderCarId)){
            finish();
            TaskActionHelper.openTask(activity,newOrderCarId);
        }
    }

    /**
     * 初始化各个View
     */
    private void initViews() {
        rootView = findViewById(R.id.rootView);
        mapView = (MapView) findViewById(R.id.mapView);

        statusIcon = (ImageView) findViewById(R.id.imvStatus);
        titleText = (TextView) findViewById(R.id.tevtitle);
        rightTitleButton = (Button) findViewById(R.id.titlerightbtn);

        // 中间状态
        currentStationText = (TextView) findViewById(R.id.tvCurrentStation);
        currentStationStatusText = (TextView) findViewById(R.id.tvCurrentStationStatus);
        currentDescribeText = (TextView) findViewById(R.id.tvCurrentDescribe);
        arrowBottomImage = (ImageView) findViewById(R.id.imvArrowBottom);
        nextStationText = (TextView) findViewById(R.id.tvNextStation);
        nextStationStatusText = (TextView) findViewById(R.id.tvNextStationStatus);
        nextPointLayout = (LinearLayout) findViewById(R.id.lltNextPoint);
        buttonLayout=(LinearLayout) findViewById(R.id.buttonLayout);
        navigationImage = (ImageView) findViewById(R.id.imvNavigation);

        runningLayout = (RelativeLayout) findViewById(R.id.rltRunning);
        // 结束状态
        finishLayout = (LinearLayout) findViewById(R.id.lltFinish);
        // 自动确认提示
        autoHintText = (TextView) findViewById(R.id.tvAutoHint);

        topLayout = (LinearLayout) findViewById(R.id.lltTop);
        bottomLayout = (LinearLayout) findViewById(R.id.lltBottom);

        // 加载中
        loadingLayout = (LinearLayout) findViewById(R.id.lltLoading);
        loadingImage = (ImageView) findViewById(R.id.imvLoading);

        exitButton = (Button) findViewById(R.id.btnExit);
        errorDepartButton = (Button) findViewById(R.id.btnErrorDepart);
        errorFinishButton = (Button) findViewById(R.id.btnErrorFinish);
        sendCarButton = (Button) findViewById(R.id.btnSendCar);
        arriveButton = (Button) findViewById(R.id.btnArriveTask);
        finishButton = (Button) findViewById(R.id.btnFinishTask);
        feedbackButton = (Button) findViewById(R.id.btnFeedback);
        refreshImage = (ImageView) findViewById(R.id.imvRefresh);
        historyImage = (ImageView) findViewById(R.id.imvHistory);

        slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        statusImage = (ImageView) findViewById(R.id.imvFinshStatus);
        // 耗时 总里程
        allRoutesText = (TextView) findViewById(R.id.tvAllRouts);
        arriveTimeText = (TextView) findViewById(R.id.tvArriveTime);
        // 始发地 目的地
        startCityText = (TextView) findViewById(R.id.tvStartPointCity);
        startAddressText = (TextView) findViewById(R.id.tvStartPointAddress);
        endCityText = (TextView) findViewById(R.id.tvEndPointCity);
        endAddressText = (TextView) findViewById(R.id.tvEndPointAddress);
        // 实际/计划 发车时间
        actualLeaveTimeOneText = (TextView) findViewById(R.id.tvActualLeaveTimeOne);
        actualLeaveTimeTwoText = (TextView) findViewById(R.id.tvActualLeaveTimeTwo);
        planLeaveTimeText = (TextView) findViewById(R.id.tvPlanLeaveTime);
        // 实际/计划 到达时间
        actualArriveTimeOneText = (TextView) findViewById(R.id.tvActualArriveTimeOne);
        actualArriveTimeTwoText = (TextView) findViewById(R.id.tvActualArriveTimeTwo);
        planArriveTimeText = (TextView) findViewById(R.id.tvPlanArriveTime);
        // 行程耗时
        durationText = (TextView) findViewById(R.id.tvDuration);
        backMapText = (TextView) findViewById(R.id.tvBackMap);
        eventTitleLayout = (LinearLayout) findViewById(R.id.lltTitleEvent);
        eventTitleText = (TextView) findViewById(R.id.tvTitleEvent);
        orderInfoTitleLayout = (LinearLayout) findViewById(R.id.lltTitleOrderInfo);
        orderInfoTitleText = (TextView) findViewById(R.id.tvTitleOrderInfo);
        shareImage = (ImageView) findViewById(R.id.imvShare);
        relationImage = (ImageView) findViewById(R.id.imvRelation);
        tabLineImage = (ImageView) findViewById(R.id.imvTabLine);
        buttonShadowImage = (ImageView) findViewById(R.id.imvBtnShadow);
        titleContentLayout = (LinearLayout) findViewById(R.id.lltTitleContent);
        navigationMapImage = (ImageView) findViewById(R.id.imvNavigationMap);
        dragView = findViewById(R.id.dragView);
        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        taskEventView = findViewById(R.id.flTaskEvent);
        taskInfoView = findViewById(R.id.flTaskInfo);

        guideLayout = (RelativeLayout) findViewById(R.id.rltGuide);
        closeImage = (ImageView) findViewById(R.id.imvClose);
        loadHistoryHintText=(TextView)findViewById(R.id.tvLoadHistoryHint);

        // Made visible only by showCanceled.
        spaceDragView = findViewById(R.id.spaceDragView);
    }

    /**
     * 初始化需要的数据
     */
    private void initData(Bundle savedInstanceState) {

        // Placeholder height used until the global layout listener in initClickListeners measures
        // topLayout.
        topHeight = AppUtils.dp2px(this, 50);

        // Keeps the display on while the map is shown, for as long as the map view is attached.
        mapView.setKeepScreenOn(true);
        orderCarId = getIntent().getStringExtra("orderCarId");
        // Both requests start here; the track reply drives the status screen, and its onComplete
        // counts toward the first-load gate in tryFinishLoading.
        loadTaskTrack();
        loadOrderEvents();
        startTimers();
        startLocationListener();

        // 开始图标的转动
        Animation operatingAnim = AnimationUtils
                .loadAnimation(this, R.anim.connect_animation);
        // The loading overlay stays up until updateCarLocation gets the first fix or the arrived
        // screen hides it.
        loadingImage.setAnimation(operatingAnim);
        loadingLayout.setVisibility(View.VISIBLE);

        // 初始化播放音频
        initMediaPlayer();

        // 注册application的前后台切换监听器
        foregroundListener = new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
            }

            @Override
            public void onBecameBackground() {
                // 如果用户刚从高德导航返回app，则2秒内不要播放声音
                if(lastNaviTime==0 || System.currentTimeMillis() - lastNaviTime>2000) {
                    // 如果用户已切换到后台，并且当前界面是本界面，则播放声音
                    if (isTopActivity() && soundPlayer != null) {
                        soundPlayer.start();
                    }
                }
            }
        };
        // Registered once per screen; showArrived removes it early so finished tasks no longer
        // play the sound, and onDestroy removes it in any case.
        ForegroundCallbacks.init(getApplication())
                .addListener(foregroundListener);

        // Fragments are created only on a fresh start; after recreation the fragment manager
        // restores them, and only the panel state and the top bar offset are restored here from
        // KEY_PANEL_STATE.
        if (savedInstanceState == null) {
            taskInfoFragment = new LADTaskInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ordersCID", orderCarId);
            bundle.putString("orderCarId", this.orderCarId);
            taskInfoFragment.setArguments(bundle);
            // Each fragment reports its own load completion; tryFinishLoading waits until both
            // have reported and the track request has completed.
            taskInfoFragment.setLoadFinishedListener(new LADTaskInfoFragment.LoadFinishedListener() {
                @Override
                public void onLoadFinished() {
                    infoLoaded = true;
                    tryFinishLoading();
                }
            });
            taskEventFragment = new LADTaskEventFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("ordersCID", orderCarId);
            bundle1.putString("orderCarId", this.orderCarId);
            taskEventFragment.setArguments(bundle1);
            taskEventFragment.setLoadListener(new LADTaskEventFragment.EventLoadListener() {
                @Override
                public void onFinished() {
                    eventLoaded = true;
                    tryFinishLoading();
                }
            });

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flTaskEvent, taskEventFragment)
                    .add(R.id.flTaskInfo, taskInfoFragment)
                    .commit();

            // Values other than 1 and 2 leave the panel in the layout's default state.
            action = getIntent().getIntExtra("action",1);
            if(action==1){
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                topLayout.setTranslationY(-topHeight);
            }else if(action==2){
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                topLayout.setTranslationY(0);
            }
        } else {
            // A collapsed panel means the top bar must stay pushed up by its height; any other
            // saved state shows it in place.
            SlidingUpPanelLayout.PanelState panelState = (SlidingUpPanelLayout.PanelState) savedInstanceState.getSerializable(KEY_PANEL_STATE);
            if(panelState==SlidingUpPanelLayout.PanelState.COLLAPSED){
                topLayout.setTranslationY(-topHeight);
            }else{
                topLayout.setTranslationY(0);
            }
        }

        initGuide();

        // 初始化右上角图标
        initTitleIcon();

        // 请求权限
        requestPermissions(null, Permission.LOCATION);
    }

    /**
     * Prepares the raw sound at one tenth volume. The completion listener rewinds to 0 so the next
     * start replays it from the beginning. An IOException leaves soundPlayer null, and each user
     * of the player checks for that.
     */
    private void initMediaPlayer() {
        soundPlayer = new MediaPlayer();
        soundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        soundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                soundPlayer.seekTo(0);
            }
        });

        AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.execute_task);
        try {
            soundPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            soundPlayer.setVolume(0.1f,0.1f);
            soundPlayer.prepare();
        } catch (IOException e) {
            soundPlayer = null;
        }
    }

    /**
     * Runs its body once: when the three load flags are all set it clears them and firstLoad. With
     * action 2 it waits 20 ms, then expands the panel and scrolls so the order info section sits
     * just below the top bar, or scrolls to the section's top when the panel is disabled.
     */
    private void tryFinishLoading() {
        if(firstLoad) {
            if (eventLoaded && infoLoaded && trackLoaded) {
                eventLoaded = false;
                trackLoaded = false;
                infoLoaded = false;
                firstLoad = false;
                if (action == 2) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(slidingPanel.isEnabled()){
                                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                                scrollView.scrollTo(0,taskInfoView.getTop()-topLayout.getHeight());
                            }else {
                                scrollView.scrollTo(0, taskInfoView.getTop());
                            }
                            updateTabLine(orderInfoTitleText);
                        }
                    }, 20);
                }
            }
        }
    }

    /**
     * The guide overlay consumes clicks with an empty listener so the screen under it does not
     * react. Only the close icon records that the guide was seen; hiding it with Back does not, so
     * it appears again next time.
     */
    private void initGuide() {

        if (GuideUtils.isGuideShown(this)) {
            guideLayout.setVisibility(View.GONE);
        } else {
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // do nothing
                }
            });

            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideLayout.setVisibility(View.GONE);
                    GuideUtils.setGuideShown(v.getContext());
                }
            });
        }
    }

    /**
     * Compares the simple class name of the top activity as a string, so only an activity whose
     * class is named exactly like this one counts.
     */
    private static boolean isTopActivity() {
        Activity activity = ActivityStack.create().topActivity();
        if (activity != null) {
            return "LADExecuteTaskActivity".equals(activity.getClass().getSimpleName());
        }
        return false;
    }

    /**
     * 初始化高德地图
     */
    private void initMap() {
        // Rotation is turned off, so carMarker's rotate angle alone shows the heading.
        aMap = mapView.getMap();

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomPosition(1);

        // Route searches must exist before requestRoute can run from a location fix or a status
        // screen.
        initRouteSearch();

        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(this);

        aMap.setInfoWindowAdapter(this);

        // 先创建车图标，虽然不立刻显示
        carMarker = aMap.addMarker(MarkerFactory.createCarMarker(this));
        carMarker.setSnippet("");
        // 创建目标图标
        goalMarker = aMap.addMarker(MarkerFactory.createGoalMarker(this));
        // 创建轨迹线
        carMovePolyline = aMap.addPolyline(PolylineFactory.createDefaultPolyline(this));
        calculateRoutePolyline = aMap.addPolyline(PolylineFactory.createRoutePolyline(this));
        historyPolyline = aMap.addPolyline(PolylineFactory.createDefaultPolyline(this));

        // The circle style shown around each area marker; its radius is set per area in
        // initAreaMarkers.
        circleOptions = new CircleOptions()
                .fillColor(Color.parseColor("#1aff6d26"))
                .strokeColor(getResources().getColor(R.color.yellow))
                .strokeWidth(DisplayUtils.dp2px(this, 0.5f));
    }

    /**
     * 初始化监听器
     */
    private void initTouchListeners() {
        // 地图触摸监听
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                autoCameraEnabled = false;
            }
        });

        // 刷新按钮的触摸监听
        refreshImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                autoCameraEnabled = false;
                return false;
            }
        });
    }

    private LADTaskEventFragment taskEventFragment;
    private LADTaskInfoFragment taskInfoFragment;

    /**
     * The underline x is the sum of the container, tab layout and text offsets, so it lines up
     * with the text in tabLineImage's parent. Its width copies the text width, which is 0 before
     * layout, so the first call is made from the global layout listener. Any other view passed
     * leaves x at 0 and the colours unchanged.
     */
    private void updateTabLine(TextView titleText) {
        float x = 0;
        if (titleText == eventTitleText) {
            x = titleContentLayout.getX() + eventTitleLayout.getX() + eventTitleText.getX();
            eventTitleText.setTextColor(getResources().getColor(R.color.font_color_orange));
            orderInfoTitleText.setTextColor(getResources().getColor(R.color.font_color_darkblack));
        } else if (titleText == orderInfoTitleText) {
            x = titleContentLayout.getX() + orderInfoTitleLayout.getX() + orderInfoTitleText.getX();
            eventTitleText.setTextColor(getResources().getColor(R.color.font_color_darkblack));
            orderInfoTitleText.setTextColor(getResources().getColor(R.color.font_color_orange));
        }

        tabLineImage.setX(x);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabLineImage.getLayoutParams();
        layoutParams.width = titleText.getWidth();
        tabLineImage.setLayoutParams(layoutParams);
    }

    /**
     * 初始化右上角图标
     */
    private void initTitleIcon() {
        // setCompoundDrawables needs bounds set by hand; the intrinsic size is used.
        Drawable moreDrawable = getResources().getDrawable(R.drawable.title_more_black);
        moreDrawable.setBounds(0, 0, moreDrawable.getIntrinsicWidth(), moreDrawable.getIntrinsicHeight());
        rightTitleButton.setCompoundDrawables(moreDrawable, null, null, null);
    }

    /**
     * Shrinks the navigation icon as the panel rises. Example at density 1 with topHeight 150 and
     * the panel top at 225: progress = (300 - 225) / 150 = 0.5, width = 60 - 0.5 * 26 = 47, height
     * = 64 - 0.5 * 28 = 50, offset 22. At or above topHeight it is fully small; below 2 *
     * topHeight it is full size with no offset.
     */
    private void adjustNavigationImage() {
        if(navigationImage.getVisibility()==View.VISIBLE) {
            int maxImageWidth = DisplayUtils.dp2px(activity, 60);
            int maxImageHeight = DisplayUtils.dp2px(activity, 64);
            int minImageWidth = DisplayUtils.dp2px(activity, 34);
            int minImageHeight = DisplayUtils.dp2px(activity, 36);
            int offsetY = DisplayUtils.dp2px(activity, 44);


            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) navigationImage.getLayoutParams();
            if (dragView.getTop() <= topHeight) {
                layoutParams.width = minImageWidth;
                layoutParams.height = minImageHeight;
                navigationImage.setTranslationY(offsetY);
            } else if (dragView.getTop() < topHeight * 2) {
                float progress = ((float) (topHeight * 2 - dragView.getTop())) / topHeight;
                int realWidth = (int) (maxImageWidth - progress * (maxImageWidth - minImageWidth));
                int realHeight = (int) (maxImageHeight - progress * (maxImageHeight - minImageHeight));
                layoutParams.width = realWidth;
                layoutParams.height = realHeight;
                int realOffsetY = (int) (progress * offsetY);
                navigationImage.setTranslationY(realOffsetY);
            } else {
                layoutParams.width = maxImageWidth;
                layoutParams.height = maxImageHeight;
                navigationImage.setTranslationY(0);
            }
            navigationImage.setLayoutParams(layoutParams);
        }
    }

    /**
     * 点击左上角关闭
     */
    public void btnBarBack_Click(View view) {
        // Uses the same exit confirmation as the Back key and the exit button.
        confirmExit();
    }

    /**
     * 绑定点击监听器
     */
    private void initClickListeners() {
        // 退出
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });

        // 异常出发
        errorDepartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the track and an action area must be loaded; otherwise a generic task-error
                // message is shown.
                if (taskTrack == null || goalArea == null) {
                    showMessage(R.string.task_info_exception);
                } else {
                    TaskActionHelper.errorDepart(activity, goalArea, taskTrack.getOrderCarId());
                }
            }
        });

        // 异常结束
        errorFinishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error finish always targets the area flagged as end point, not goalArea.
                AreaVo endArea = findEndArea();
                if (taskTrack == null || endArea == null) {
                    showMessage(R.string.task_info_exception);
                } else {
                    TaskActionHelper.errorFinish(activity, endArea, taskTrack.getOrderCarId());
                }
            }
        });

        // 发车
        sendCarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taskTrack == null || goalArea == null) {
                    showMessage(R.string.task_info_exception);
                } else {
                    // 距离网点超过网点半径，询问用户是否是误操作
                    if (ordersStatus == STATUS_WAIT_DEPART
                            && currentLatLng != null
                            && GeoUtils.getDistance(currentLatLng.latitude, currentLatLng.longitude,
                            goalArea.getLat(), goalArea.getLng()) > goalArea.getRadius()) {
                        // 弹框确认是否是误操作
                        showErrorDepartDialog();
                    } else {
                        OrdersAreaInfo areaInfo = toOrdersAreaInfo(goalArea);
                        TaskActionHelper.submitEvent(activity, taskTrack.getOrderCarId(), taskTrack.getEntrustEntId(),
                                EventAction.DriverDeparting.getValue(), taskTrack.getOrdersStatus(),
                                taskTrack.getOrdersType(), areaInfo);
                    }
                }
            }
        });

        // 到达
        arriveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taskTrack == null || goalArea == null) {
                    showMessage(R.string.task_info_exception);
                } else {
                    OrdersAreaInfo areaInfo = toOrdersAreaInfo(goalArea);
                    TaskActionHelper.submitEvent(activity, taskTrack.getOrderCarId(), taskTrack.getEntrustEntId(),
                            EventAction.DriverArrive.getValue(), taskTrack.getOrdersStatus(),
                            taskTrack.getOrdersType(), areaInfo);
                }
            }
        });

        // 完成
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taskTrack == null || goalArea == null) {
                    showMessage(R.string.task_info_exception);
                } else {
                    // 距离终点超过网点半径，询问用户是否是误操作
                    if (ordersStatus == STATUS_IN_TRANSIT
                            && currentLatLng != null
                            && goalArea == findEndArea()
                            && GeoUtils.getDistance(currentLatLng.latitude, currentLatLng.longitude,
                            goalArea.getLat(), goalArea.getLng()) > goalArea.getRadius()) {
                        // 弹框确认是否是误操作
                        showErrorFinishDialog();
                    } else {
                        OrdersAreaInfo areaInfo = toOrdersAreaInfo(goalArea);
                        TaskActionHelper.submitEvent(activity, taskTrack.getOrderCarId(), taskTrack.getEntrustEntId(),
                                EventAction.DriverFinish.getValue(), taskTrack.getOrdersStatus(),
                                taskTrack.getOrdersType(), areaInfo);
                    }
                }
            }
        });

        // 反馈
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taskTrack == null) {
                    showMessage(R.string.task_info_exception);
                } else {
                    // Feedback is opened with 0 as its second argument and the order car id.
                    TaskActionHelper.openFeedback(activity, 0, taskTrack.getOrderCarId());
                }
            }
        });

        // 拨打电话
        relationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.callPhone(activity, phoneNumber);
            }
        });

        // 分享
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share link carries the order car id and the current time in milliseconds;
                // the title includes the current user's nickname.
                String shareLink = String.format("http://mp.example/share/carTrack/?orderCid=%s&shareTime=%s",
                        orderCarId, System.currentTimeMillis());
                String title = "《" + UserUtils.getCurrentUser(activity).getNiChen() + "》给你分享了一个行程";
                TaskActionHelper.shareLink((BaseUI) LADExecuteTaskActivity.this, title, shareLink);
            }
        });

        // 导航图标
        navigationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToCar();
            }
        });

        // 地图导航
        navigationMapImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToCar();
            }
        });

        // 刷新地图
        refreshImage.setOnClickListener(new View.OnClickListener() {
            // Arrived and finished tasks always refit the overview; running tasks toggle between
            // the overview and following the car, according to overviewShown.
            @Override
            public void onClick(View v) {
                // 如果任务已结束或已到达，则始终全局显示所有点
                if (ordersStatus == STATUS_ARRIVED || ordersStatus == STATUS_FINISHED) {
                    fitCameraToBounds();
                } else if (overviewShown) {
                    moveCameraToCar();
                } else {
                    fitCameraToBounds();
                }
            }
        });

        //显示历史轨迹
        historyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(taskTrack==null){
                    showMessage("任务数据加载失败");
                    return;
                }
                // The history button checks, in order: track loaded, at least one GPS source
                // segment, and no earlier or running download. On mobile data it asks first; each
                // confirmed load is reported to analytics with the network type.
                List<CarHistoryGpsSourceVo> sourceVos = taskTrack.getCarGpsSourceVoList();
                //没有轨迹时间段
                if(sourceVos==null || sourceVos.size()==0){
                    showMessage("历史轨迹时段异常");
                    MobclickAgent.reportError(activity, "sourceVos is empty,orderId = " + taskTrack.getOrderCarId());
                    return;
                }
                if(historyGpsState== LoadHistoryGps.Finsh){
                    showMessage("历史轨迹已展示");
                    return;
                }else if(historyGpsState==LoadHistoryGps.LOADING){
                    showMessage("历史轨迹正在加载中");
                    return;
                }
                if (AppUtils.isWifi(activity)) {
                    HashMap<String, String> param = new HashMap<>(1);
                    param.put("network", "wifi");
                    MobclickAgent.onEventValue(activity, "history_track", param, 1);
                    loadHistoryGps();
                } else {
                    CommonDialog commonDialog = new CommonDialog(activity);
                    commonDialog.setContentText("你当前处于移动网络，查看历史轨迹将消耗一定流量，确定查看？");
                    commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
                        @Override
                        public void onClick() {
                            HashMap<String, String> param = new HashMap<>(1);
                            param.put("network", "mobile");
                            MobclickAgent.onEventValue(activity, "history_track", param, 1);
                            loadHistoryGps();
                        }
                    });
                    commonDialog.show();
                }
            }
        });

        // 布局完成后取得顶部高度
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself on first call, so this runs once after the first layout. The
                // measured top bar height replaces the placeholder; if the bar is currently
                // hidden, it is pushed up again by the new height, and then the anchor point and
                // the tab underline are computed from the real sizes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                topHeight = topLayout.getMeasuredHeight();
                if (topLayout.getTranslationY() != 0f) {
                    topLayout.setTranslationY(-topHeight);
                }
                updateAnchorPoint();
                updateTabLine(eventTitleText);
            }
        });

        // 设置监听器
        slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // The top bar slides in while the panel top moves from 2 * topHeight to topHeight.
                // Example with topHeight 150 and panel top 250: translation = -150 + (300 - 250) =
                // -100; at 150 or less it is fully shown, at 300 or more fully hidden.
                if (panel.getTop() <= topHeight) {
                    topLayout.setTranslationY(0);
                } else if (panel.getTop() < topHeight * 2) {
                    topLayout.setTranslationY(-topHeight + (topHeight * 2 - panel.getTop()));
                } else {
                    topLayout.setTranslationY(-topHeight);
                }
                adjustNavigationImage();
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

            }
        });

        backMapText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the scroll before collapsing so the panel reopens at its top.
                scrollView.scrollTo(0,0);
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        eventTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expands the panel only when it is enabled; a disabled panel (cancelled task)
                // stays anchored and the scroll target is the section's top without subtracting
                // the top bar.
                if(slidingPanel.isEnabled()){
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
                if(slidingPanel.getPanelState()==SlidingUpPanelLayout.PanelState.EXPANDED) {
                    scrollView.scrollTo(0, taskEventView.getTop() - topLayout.getHeight());
                }else{
                    scrollView.scrollTo(0, taskEventView.getTop());
                }
                updateTabLine(eventTitleText);
            }
        });

        orderInfoTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(slidingPanel.isEnabled()){
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
                if(slidingPanel.getPanelState()==SlidingUpPanelLayout.PanelState.EXPANDED) {
                    scrollView.scrollTo(0, taskInfoView.getTop() - topLayout.getHeight());
                }else{
                    scrollView.scrollTo(0, taskInfoView.getTop());
                }
                updateTabLine(orderInfoTitleText);
            }
        });

        // 右上角更多
        rightTitleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu();
            }
        });

        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The order info tab becomes active once the scroll offset plus the top bar height
                // passes the top of the info section; above that, the events tab is active.
                if(topLayout.getHeight()+y>taskInfoView.getTop()){
                    updateTabLine(orderInfoTitleText);
                }else{
                    updateTabLine(eventTitleText);
                }
            }
        });
    }

    /**
     * Confirming reports an error departure for the current goalArea instead of a normal
     * departure.
     */
    private void showErrorDepartDialog() {

        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setDialogContentView(R.layout.dialog_task_error_departure_hint);
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                TaskActionHelper.errorDepart(activity, goalArea, taskTrack.getOrderCarId());
            }
        });
        commonDialog.show();
    }

    private void showErrorFinishDialog(){

        // The confirm button reports an error finish for the area flagged as end point.
        final AreaVo area=findEndArea();
        if(area==null){
            showMessage("目的地网点数据不正确");
        }

        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setDialogContentView(R.layout.dialog_task_error_finish_hint);
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                TaskActionHelper.errorFinish(activity, area, taskTrack.getOrderCarId());
            }
        });
        commonDialog.show();
    }

    /**
     * 导航到下一个网点
     */
    private void navigateToCar() {
        // Needs nextArea, which updateNavigation sets only for an area with coordinates and an
        // address; the order car id is passed in both id positions.
        if (taskTrack == null || nextArea == null) {
            showMessage(R.string.task_info_exception);
        } else {
            Logger.d("导航经纬度：" + "lat=" + nextArea.getLat() + "lng=" + nextArea.getLng(), new Object[0]);
            NaviLauncher.launch(this, taskTrack.getPlateNumber(), nextArea.getLat(), nextArea.getLng(),
                    taskTrack.getOrderCarId(), taskTrack.getOrderCarId(), nextArea.getAreaGuid());
        }
    }

    /**
     * Runs 10 ms later, after the panel height changes made just before the call. Example:
     * measured panel 1800 px, panel height 450 px, topHeight 150 px gives 1 - 150 / 1350 ≈ 0.889,
     * so the anchored panel stops just below the top bar.
     */
    private void updateAnchorPoint() {
        // 更新bottomSheet的锚点
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                float anchorPoint = 1 - ((float) topHeight) / (slidingPanel.getMeasuredHeight() - slidingPanel.getPanelHeight());
                slidingPanel.setAnchorPoint(anchorPoint);
            }
        }, 10);
    }

    /**
     * Copies the area fields that task events carry; no other fields are set.
     */
    private OrdersAreaInfo toOrdersAreaInfo(AreaVo areaVo) {
        OrdersAreaInfo areaInfo = new OrdersAreaInfo();
        areaInfo.setAreaName(areaVo.getAreaName());
        areaInfo.setGUID(areaVo.getAreaGuid());
        areaInfo.setRegionCode(areaVo.getRegionCode());
        areaInfo.setLat(areaVo.getLat());
        areaInfo.setLng(areaVo.getLng());
        areaInfo.setSortNum(areaVo.getSortNum());
        areaInfo.setContactAddress(areaVo.getContactAddress());
        areaInfo.setContactName(areaVo.getContactName());
        areaInfo.setContactPhone(areaVo.getContactPhone());
        return areaInfo;
    }

    /**
     * 从服务器读取数据
     */
    private void loadTaskTrack() {

        // Called at start and again on each TaskEvent from another screen; every successful reply
        // reapplies the whole status screen.
        RequestParams params = new RequestParams();
        params.put("orderCarId", orderCarId);

        String url = "autobots/common/Bs/api/TaskTrack/getTaskTrack.htm";

        ApiRequest apiRequest = new ApiRequest(this);

    apiRequest.request(url, params, new ResponseCallback() {
        @Override
        public void onSuccess(RetMsgInfo retMsgInfo) {
            // taskTrack is overwritten by the parsed value, including with null; applyTaskTrack
            // runs only for a non-null track.
            taskTrack = JsonUtils.fromJson(retMsgInfo.getData(), TaskTrackVo.class);
            if (taskTrack != null) {
                applyTaskTrack(taskTrack);
            }
        }

        @Override
        public void onError(RetMsgInfo retMsgInfo) {
            // The two error checks are independent: a 027 code finishes the screen and then, not
            // being 002, still shows the server message; a 002 code shows the cancelled screen.
            if (retMsgInfo.getErrCode().equals("027")) {
                finish();
            }
            // 任务已取消
            if (retMsgInfo.getErrCode().equals("002")) {
                showCanceled();
            } else{
                showMessage(retMsgInfo.getMessage());
            }
        }

        @Override
        public void onComplete() {
            // Marks the track part of the first load as done, whatever the outcome of the request.
            trackLoaded = true;
            tryFinishLoading();
        }
    });
    }

    /**
     * 显示已取消的任务
     */
    private void showCanceled() {
        // Locks the panel anchored and disabled, hides both status layouts and the share and call
        // icons; the underline is placed 10 ms later, after the layout changes.
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        slidingPanel.setEnabled(false);
        topLayout.setVisibility(View.VISIBLE);
        runningLayout.setVisibility(View.GONE);
        finishLayout.setVisibility(View.GONE);
        backMapText.setVisibility(View.GONE);
        spaceDragView.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateTabLine(eventTitleText);
            }
        }, 10);
        shareImage.setVisibility(View.INVISIBLE);
        relationImage.setVisibility(View.INVISIBLE);

        titleText.setText("已取消");
    }

    /**
     * 取得任务后的处理
     */
    private void applyTaskTrack(TaskTrackVo track) {
        // Area markers are created before the status screen, since the screens hide and show them
        // through showCurrentArea.
        areaList = track.getTaskAreaVoList();
        ordersStatus = track.getOrdersStatus();

        // 创建所有的网点图标
        initAreaMarkers();

        switch (ordersStatus) {
            case STATUS_WAIT_DEPART:
                showWaitDepart(track);
                break;
            case STATUS_IN_TRANSIT:
                showInTransit(track);
                break;
            case STATUS_ARRIVED:
                showArrived(track);
                break;
            case STATUS_FINISHED:
                showFinished(track);
                break;
        }
    }

    /**
     * 创建所有的区域图标
     */
    private void initAreaMarkers() {
        // Builds markers only while the list is missing or empty, so reloads reuse them. Areas
        // with a zero coordinate or no address are skipped; for example, four areas where the
        // second lacks an address give three markers and three circles.
        if (areaMarkers == null || areaMarkers.size() <= 0) {// 避免重复添加Marker
            areaMarkers = new ArrayList<>();
            if (areaList != null && areaList.size() != 0) {
                Marker areaMarker = null;
                for (AreaVo areaVo : areaList) {
                    if(areaVo.getLng()==0||areaVo.getLat()==0||StringUtils.isEmpty(areaVo.getContactAddress())) {
                        continue;
                    }
                    LatLng latLng = new LatLng(areaVo.getLat(), areaVo.getLng());
                    Circle circle = aMap.addCircle(circleOptions);
                    areaMarker = createAreaMarker(areaVo);
                    areaMarker.setPosition(latLng);
                    areaMarker.setObject(areaVo);
                    circle.setCenter(latLng);
                    circle.setRadius(areaVo.getRadius());
                    areaMarkers.add(areaMarker);
                }
            }
        }
    }

    /**
     * 按网点类型创建marker
     */
    private Marker createAreaMarker(AreaVo areaVo) {
        // The start flag is checked first, so an area flagged as both start and end gets the start
        // marker.
        if (areaVo.isStartPoint()) {
            return aMap.addMarker(MarkerFactory.createStartMarker(this));
        } else if (areaVo.isEndPoint()) {
            return aMap.addMarker(MarkerFactory.createEndMarker(this));
        } else {
            return aMap.addMarker(MarkerFactory.createPassMarker(this));
        }
    }

    /**
     * 加载待发状态下的地图和数据
     */
    private void showWaitDepart(TaskTrackVo track) {

        // Can run again from checkArrival when the car reaches the first area, which redraws this
        // screen in its arrived-at-station form.
        int realPanelHeight = AppUtils.dp2px(this, 150);
        slidingPanel.setPanelHeight(realPanelHeight);
        updateAnchorPoint();

        AnalyticsTracker.trackPageStart(activity);
        titleText.setText("待发车");
        runningLayout.setVisibility(View.VISIBLE);
        finishLayout.setVisibility(View.GONE);
        shareImage.setVisibility(View.VISIBLE);
        relationImage.setVisibility(View.VISIBLE);
        backMapText.setVisibility(View.VISIBLE);

        taskActive=true;

        if (areaList == null || areaList.size() == 0) {
            Logger.e("执行任务：待发状态没有网点信息", new Object[0]);
            return;
        }

        // The first list entry is taken as the first station.
        AreaVo currentArea = areaList.get(0);

        setStationText(currentStationText,currentArea);

        //根据是否已到达第一站决定显示的内容
        if (arrivedStation) {//已到达第一站，显示下一站
            arrowBottomImage.setVisibility(View.VISIBLE);
            nextPointLayout.setVisibility(View.VISIBLE);
            statusIcon.setBackgroundResource(R.drawable.icon_execute_leave_arrive_station);

            AreaVo defaultNextArea=null;
            defaultNextArea=findAreaByGuid(track.getNextAreaGuid());
            setStationText(nextStationText, defaultNextArea);
            //如果存在nextArea并且其又有效，则显示路线
            if(defaultNextArea!=null&&defaultNextArea.getLat() != 0 && defaultNextArea.getLng() != 0 && StringUtils.isNotEmpty(defaultNextArea.getContactAddress())){
                showCurrentArea(defaultNextArea);
                computeRoutePoints(defaultNextArea);
                hasNextArea = true;
            }else{
                goalMarker.remove();
                hasNextArea = false;
            }
            updateNavigation(defaultNextArea);
            currentDescribeText.setVisibility(View.GONE);
            showDistance = false;

        } else {//未到达第一站，显示第一站
            statusIcon.setBackgroundResource(R.drawable.icon_execute_goto_station);
            // Heading to the first station: a usable first area gets the goal marker, the route
            // and the distance text; otherwise all three are dropped.
            if (currentArea.getLat() == 0 || currentArea.getLng() == 0 || StringUtils.isEmpty(currentArea.getContactAddress())) {
                goalMarker.remove();
                currentDescribeText.setVisibility(View.GONE);
                hasNextArea = false;
                showDistance=false;
            } else {
                showCurrentArea(currentArea);
                computeRoutePoints(currentArea);
                hasNextArea = true;
                currentDescribeText.setVisibility(View.VISIBLE);
                showDistance=true;
            }

            arrowBottomImage.setVisibility(View.GONE);
            nextPointLayout.setVisibility(View.GONE);

            updateNavigation(currentArea);
        }

        // Buttons always follow the first station on this screen, whichever branch ran.
        updateButtons(currentArea);
        requestRoute();

        // Automatic departure shows the monitoring hint and offers the error-departure button;
        // otherwise both are hidden.
        if(track.isAutoDepart()){
            autoHintText.setVisibility(View.VISIBLE);
            autoHintText.setText("正在监控发车，不需手动确认，请准备发车时保持APP开启");
            errorDepartButton.setVisibility(View.VISIBLE);
        }else{
            autoHintText.setVisibility(View.GONE);
            errorDepartButton.setVisibility(View.GONE);
        }
        // Recomputed after the buttons change, because the bottom bar's height is part of the
        // on-screen bounds.
        computeDragBounds();
    }

    /**
     * 在途状态，各个数据的显示方式
     */
    private void showInTransit(TaskTrackVo track) {

        // Sets up the in-transit screen: a known next area is required, an arrived area guid
        // decides whether the car waits at a station or drives toward one, and the driven points
        // are reset.
        int realPanelHeight = AppUtils.dp2px(this, 150);
        slidingPanel.setPanelHeight(realPanelHeight);
        updateAnchorPoint();

        titleText.setText("在途");
        runningLayout.setVisibility(View.VISIBLE);
        finishLayout.setVisibility(View.GONE);
        currentDescribeText.setVisibility(View.VISIBLE);
        shareImage.setVisibility(View.VISIBLE);
        relationImage.setVisibility(View.VISIBLE);
        backMapText.setVisibility(View.VISIBLE);
        errorDepartButton.setVisibility(View.GONE);

        taskActive=true;
        // Shows the elapsed driving time above the car; the minute timer shows it again while in
        // transit.
        carMarker.showInfoWindow();

        // This local shadows the field of the same name; the field changes only through
        // updateNavigation below.
        AreaVo nextArea=findAreaByGuid(track.getNextAreaGuid());
        if(nextArea==null){
            Logger.e("执行任务：在途状态没有下一站的网点信息", new Object[0]);
            return;
        }

        if(nextArea.getLat() == 0 || nextArea.getLng() == 0 || StringUtils.isEmpty(nextArea.getContactAddress())){
            goalMarker.remove();
            nextRoutePoint = null;
            hasNextArea = false;
        } else {
            showCurrentArea(nextArea);
            computeRoutePoints(nextArea);
            hasNextArea = true;
        }

        if(track.isAutoDepart()){
            autoHintText.setVisibility(View.VISIBLE);
            errorFinishButton.setVisibility(View.VISIBLE);
        }else{
            autoHintText.setVisibility(View.GONE);
            errorFinishButton.setVisibility(View.GONE);
        }

        // At an intermediate station: it shows that station with its arrival time, the next
        // station below it, and the buttons of the arrived area. Otherwise it shows the next area
        // as the current one with the distance text and its buttons.
        if(StringUtils.isNotEmpty(track.getArrivedAreaGuid())){
            AreaVo arrivedArea = findAreaByGuid(track.getArrivedAreaGuid());
            if (arrivedArea != null) {
                setStationText(currentStationText, arrivedArea);
                Date date = DateUtils.parseDate(arrivedArea.getActualArriveTime());
                String dateString = DateUtils.formatDate(date);
                currentDescribeText.setText(dateString + "到达");
            }

            arrowBottomImage.setVisibility(View.VISIBLE);
            nextPointLayout.setVisibility(View.VISIBLE);
            showDistance=false;
            statusIcon.setBackgroundResource(R.drawable.icon_execute_leave_arrive_station);
            setStationText(nextStationText, nextArea);
            updateButtons(arrivedArea);

            autoHintText.setText("正在监控发车，不需手动确认，请准备发车时保持APP开启");
        }else {
            showDistance=true;
            statusIcon.setBackgroundResource(R.drawable.icon_execute_goto_station);
            arrowBottomImage.setVisibility(View.GONE);
            nextPointLayout.setVisibility(View.GONE);
            setStationText(currentStationText, nextArea);
            updateButtons(nextArea);
            autoHintText.setText("正在监控到达，不需手动确认，请到达时保持APP开启");
        }

        updateNavigation(nextArea);

        // 清空车的轨迹点
        carMovePoints.clear();

        historyImage.setVisibility(View.VISIBLE);
        requestRoute();
        computeDragBounds();
    }

    /**
     * The panel grows to 220 dp and the overview is fitted 10 ms later. The driven path is copied
     * into historyPolyline before carMovePolyline is removed, so it stays on the map. Following,
     * the planned route, the timers and the background sound all stop.
     */
    private void showArrived(TaskTrackVo track) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int realPanelHeight = AppUtils.dp2px(activity,220);
                slidingPanel.setPanelHeight(realPanelHeight);
                // 到达任务，车和目的地都有了，就可以显示全景了
                fitCameraToBounds();
            }
        }, 10);
        updateAnchorPoint();

        navigationMapImage.setVisibility(View.GONE);

        if (foregroundListener != null) {
            ForegroundCallbacks.init(getApplication()).removeListener(foregroundListener);
        }

        // 界面可见性设置
        statusImage.setBackgroundResource(R.drawable.icon_execute_arrive_station);
        titleText.setText("已到达");
        loadingLayout.setVisibility(View.GONE);
        runningLayout.setVisibility(View.GONE);
        finishLayout.setVisibility(View.VISIBLE);
        shareImage.setVisibility(View.GONE);
        backMapText.setVisibility(View.VISIBLE);
        relationImage.setVisibility(View.VISIBLE);
        errorDepartButton.setVisibility(View.GONE);
        errorFinishButton.setVisibility(View.GONE);
        autoHintText.setVisibility(View.GONE);
        showAllAreaMarkers();

        List<LatLng> polylinePoints=carMovePolyline.getPoints();
        if(polylinePoints!=null){
            historyPolyline.setPoints(polylinePoints);
        }
	    carMovePolyline.remove();
        calculateRoutePolyline.remove();
        followCar = false;
        hasNextArea=false;
        showCarMovePolyline=false;
        taskActive=false;
        stopTimers();

        if(areaList!=null){

            DBHelper dbHelper = new DBHelper(this);
            AreaVo startArea=null;
            AreaVo endArea=null;

            // Start and end are chosen by sort number: 0 is the start and size - 1 the end; with
            // three areas sorted 0, 1 and 2, area 2 is the end. The end area also sets the
            // buttons.
            for(AreaVo area:areaList){
                if(area.getSortNum()==0){
                    startArea=area;
                }else if(area.getSortNum()==areaList.size()-1){
                    endArea=area;
                }
            }

            if(startArea!=null){
                City startCity = dbHelper.getCityByCode(startArea.getRegionCode());
                if(startCity!=null){
                    startCityText.setText(startCity.getRegName());
                }
                startAddressText.setText(startArea.getAreaName());
            }else{
                startCityText.setVisibility(View.GONE);
                startAddressText.setText("未指定目的地");
            }

            if(endArea!=null){
                endArea.getRegionCode();
                City endCity = dbHelper.getCityByCode(endArea.getRegionCode());
                if(endCity!=null){
                    endCityText.setText(endCity.getRegName());
                }
                endAddressText.setText(endArea.getAreaName());

                updateButtons(endArea);
            }else{
                endCityText.setVisibility(View.GONE);
                endAddressText.setText("未指定目的地");
            }
        }

        // The font is loaded from assets on each call and used only for the time parts.
        Typeface typeFace =Typeface.createFromAsset(getAssets(), "ROADGEEK2005ENGSCHRIFT.ttf");

        // The "MM/dd HH:mm" pattern splits on the space into a day part and a time part; any other
        // result leaves both fields unchanged.
        String[] strs = DateUtils.formatDate(track.getActualArriveTime(), "MM/dd HH:mm").split(" ");
        if (strs.length == 2) {
            actualArriveTimeOneText.setText(strs[0]);
            actualArriveTimeTwoText.setTypeface(typeFace);
            actualArriveTimeTwoText.setText(strs[1]);
        }

        strs = DateUtils.formatDate(track.getActualLeaveTime(), "MM/dd HH:mm").split(" ");
        if (strs.length == 2) {
            actualLeaveTimeOneText.setText(strs[0]);
            actualLeaveTimeTwoText.setTypeface(typeFace);
            actualLeaveTimeTwoText.setText(strs[1]);
        }

        if(StringUtils.isNotEmpty(track.getPlanArriveTime())) {
            planArriveTimeText.setText("计划 " + DateUtils.formatDate(track.getPlanArriveTime(), "MM/dd HH:mm"));
        }else{
            planArriveTimeText.setText("无计划时间");
        }
        if(StringUtils.isNotEmpty(track.getPlanLeaveTime())) {
            planLeaveTimeText.setText("计划 " + DateUtils.formatDate(track.getPlanLeaveTime(), "MM/dd HH:mm"));
        }else{
            planLeaveTimeText.setText("无计划时间");
        }
        // A mileage of 0 is shown as "--".
        if(track.getActualMileage()!=0) {
            allRoutesText.setText(track.getActualMileage() + "km");
        }else{
            allRoutesText.setText("--");
        }
        durationText.setText(track.getDuration());

        // A late arrival is coloured red and keeps its drawable; an on-time arrival is green with
        // the drawables removed.
        if(track.isTimeOut()){
            (arriveTimeText).setTextColor(getResources().getColor(R.color.font_color_red));
        }else{
            (arriveTimeText).setTextColor(getResources().getColor(R.color.font_color_green));
            (arriveTimeText).setCompoundDrawables(null, null, null, null);
        }
        arriveTimeText.setText(track.getBeyondTime());

        historyImage.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses the arrived screen and then replaces only the status image and the title.
     */
    private void showFinished(TaskTrackVo track) {
        showArrived(track);
        statusImage.setBackgroundResource(R.drawable.icon_execute_arrive_finsh);
        titleText.setText("已完成");
    }

    /**
     * 隐藏该网点的图标，并把目标图标移到该网点
     */
    private void showCurrentArea(AreaVo area) {

        // Areas are matched by guid: the target's marker is hidden and goalMarker moves onto it,
        // so the two are never shown on top of each other; every other area marker is made
        // visible.
        if (areaMarkers != null && areaMarkers.size() > 0) {
            AreaVo currentArea = null;
            for (Marker marker : areaMarkers) {
                currentArea = (AreaVo) marker.getObject();
                if (area.getAreaGuid().equals(currentArea.getAreaGuid())) {
                    marker.setVisible(false);
                    goalMarker.setPosition(new LatLng(area.getLat(), area.getLng()));//改变目的点
                } else {
                    marker.setVisible(true);
                }
            }
        }
    }

    /**
     * 显示所有的Marker
     */
    private void showAllAreaMarkers() {
        if (areaMarkers != null && areaMarkers.size() > 0) {
            for (Marker marker : areaMarkers) {
                marker.setVisible(true);
            }
        }
    }

    /**
     * Walks areaList from fromArea's sort number, so it expects sort numbers to equal list
     * positions, and it stops at the first area with no coordinates or address. Example: five
     * areas, starting at 1, area 3 unusable: points are 1 and 2, nextRoutePoint becomes area 2 and
     * the waypoints hold only area 1.
     */
    private void computeRoutePoints(AreaVo fromArea){
        routePoints=new ArrayList<>();
        for(int i = fromArea.getSortNum(); i < areaList.size(); i++){
            AreaVo tempArea = areaList.get(i);
            if(tempArea.getLat() == 0 || tempArea.getLng() == 0 || StringUtils.isEmpty(tempArea.getContactAddress())){
                break;
            }
            LatLonPoint tempPoint = new LatLonPoint(tempArea.getLat(), tempArea.getLng());
            routePoints.add(tempPoint);
        }

        // 最后一个有效网点作为路线的终点
        if(routePoints.size()>0){
            nextRoutePoint = routePoints.get(routePoints.size() - 1);
            routePoints.remove(routePoints.size()-1);
        }else{
            nextRoutePoint=null;
        }
    }

    /**
     * An unusable or null area hides both navigation icons and leaves the previous nextArea in
     * place; a usable one becomes nextArea and resizes the icon for the current panel position.
     */
    private void updateNavigation(AreaVo start) {
        if(start==null || start.getLat() == 0 || start.getLng() == 0 || StringUtils.isEmpty(start.getContactAddress())){
            navigationImage.setVisibility(View.GONE);
            navigationMapImage.setVisibility(View.GONE);
        }else {
            navigationImage.setVisibility(View.VISIBLE);
            navigationMapImage.setVisibility(View.VISIBLE);
            nextArea=start;
            adjustNavigationImage();
        }
    }

    /**
     * Prefixes the city name looked up from the region code; then sets the start or end tag for
     * the matching status text.
     */
    private void setStationText(TextView textView, AreaVo areaVo) {
        if(areaVo==null){
            return;
        }
        if (StringUtils.isNotEmpty(areaVo.getRegionCode())) {
            DBHelper dbHelper = new DBHelper(this);
            String cityName = dbHelper.getCityName(areaVo.getRegionCode());
            // The trim removes the separating space when the city name is empty or not found.
            textView.setText(StringUtils.trim(StringUtils.nullToEmpty(cityName) + " ") + areaVo.getAreaName());
        } else {
            textView.setText(areaVo.getAreaName());
        }
        textView.requestLayout();
        setStationStatus(textView, areaVo);
    }

    /**
     * Only the current and next station views have status labels; the current one can show start
     * or end, the next one only end.
     */
    private void setStationStatus(TextView textView, AreaVo areaVo) {

        if (areaVo == null) {
            return;
        }

        if (textView == currentStationText) {
            if (areaVo.isStartPoint()) {
                currentStationStatusText.setText("(发车点)");
                currentStationStatusText.setVisibility(View.VISIBLE);
            } else if (areaVo.isEndPoint()) {
                currentStationStatusText.setText("(终点)");
                currentStationStatusText.setVisibility(View.VISIBLE);
            } else {
                currentStationStatusText.setVisibility(View.GONE);
            }
        } else if (textView == nextStationText) {
            if (areaVo.isEndPoint()) {
                nextStationStatusText.setText("(终点)");
                nextStationStatusText.setVisibility(View.VISIBLE);
            } else {
                nextStationStatusText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the first area whose guid matches; an empty or null guid returns null without
     * searching.
     */
    private AreaVo findAreaByGuid(String areaGuid){
        if(!StringUtils.isEmpty(areaGuid)){
            for(AreaVo tempArea : areaList){
                if(tempArea.getAreaGuid().equals(areaGuid)){
                    return tempArea;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first area flagged as end point, or null when none is flagged.
     */
    private AreaVo findEndArea() {
        for (AreaVo tempArea : areaList) {
            if (tempArea.isEndPoint()) {
                return tempArea;
            }
        }
        return null;
    }

    /**
     * Sends two async queries from the current position: the full route through the waypoints to
     * nextRoutePoint, and a route to the next stop only, which is the first waypoint if any.
     * Example: waypoints A and B with end C gives the route A, B, C and the distance to A.
     */
    private void requestRoute() {
        if (!hasNextArea) {
            calculateRoutePolyline.setPoints(new ArrayList<LatLng>());
        } else if (currentLatLng != null) {
            LatLonPoint start = new LatLonPoint(currentLatLng.latitude, currentLatLng.longitude);

            if (start != null && nextRoutePoint != null) {
                planRoute(start, nextRoutePoint, routePoints);

                // 计算与下一站的距离
                if(routePoints!=null&&routePoints.size()>0){
                    planGoalRoute(start, routePoints.get(0));
                }else{
                    planGoalRoute(start, nextRoutePoint);
                }

            }
        }
    }

    /**
     * The first run comes 60 s after the call and then every 60 s, switched onto the UI thread; in
     * transit it also refreshes the elapsed-time window.
     */
    private void startTimers() {
        carPositionTimer = new Timer();
        // 每分钟重新规划一次路线
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestRoute();
                        if(ordersStatus== STATUS_IN_TRANSIT) {
                            carMarker.showInfoWindow();
                        }
                    }
                });
            }
        };

        carPositionTimer.schedule(tt, 60000, 60000);

        routeTimer = new Timer();
    }

    /**
     * Both timers are dropped to null because a cancelled Timer cannot be reused; startTimers
     * builds new ones.
     */
    private void stopTimers() {
        if (carPositionTimer != null) {
            carPositionTimer.cancel();
            carPositionTimer = null;
        }
        if (routeTimer != null) {
            routeTimer.cancel();
            routeTimer = null;
        }
    }

    /**
     * The area's flags decide which of the four buttons show, and the area becomes goalArea for
     * them.
     */
    private void updateButtons(AreaVo areaVo) {
        goalArea=areaVo;
        if(areaVo.isSendCarBtn()){
            sendCarButton.setVisibility(View.VISIBLE);
        }else{
            sendCarButton.setVisibility(View.GONE);
        }
        if(areaVo.isArriveBtn()){
            arriveButton.setVisibility(View.VISIBLE);
        }else{
            arriveButton.setVisibility(View.GONE);
        }
        if(areaVo.isFinishBtn()){
            finishButton.setVisibility(View.VISIBLE);
        }else{
            finishButton.setVisibility(View.GONE);
        }
        if(areaVo.isFeedbackBtn()){
            feedbackButton.setVisibility(View.VISIBLE);
        }else{
            feedbackButton.setVisibility(View.GONE);
        }

        layoutButtons();
    }

    /**
     * One visible button is filled orange at full width. With more than one, the first is outlined
     * with weight 4 and each other is filled with weight 6, so two buttons split 40/60. With none,
     * the bottom bar and its shadow are hidden.
     */
    private void layoutButtons() {

        List<Button> visibleButtons=new ArrayList<>();
        for (int i = 0; i < buttonLayout.getChildCount(); i++) {
            View childView = buttonLayout.getChildAt(i);
            if(childView instanceof Button && childView.getVisibility()==View.VISIBLE){
                visibleButtons.add((Button) childView);
            }
        }

        if(visibleButtons.size()>0){
            buttonShadowImage.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);

            if(visibleButtons.size()==1){
                Button visibleButton = visibleButtons.get(0);
                visibleButton.setTextColor(getResources().getColor(R.color.white));
                visibleButton.setBackgroundResource(R.drawable.btn_bg_orange_radius_20dp_style);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) visibleButton.getLayoutParams();
                layoutParams.weight = 1;
                visibleButton.setLayoutParams(layoutParams);
            }else{
                for(int i=0;i<visibleButtons.size();i++) {
                    Button visibleButton = visibleButtons.get(i);
                    if (i == 0) {
                        visibleButton.setTextColor(getResources().getColor(R.color.font_color_orange));
                        visibleButton.setBackgroundResource(R.drawable.btn_radius_orange_radius_20dp_style);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) visibleButton.getLayoutParams();
                        layoutParams.weight = 4;
                        visibleButton.setLayoutParams(layoutParams);
                    } else {
                        visibleButton.setTextColor(getResources().getColor(R.color.white));
                        visibleButton.setBackgroundResource(R.drawable.btn_bg_orange_radius_20dp_style);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) visibleButton.getLayoutParams();
                        layoutParams.weight = 6;
                        visibleButton.setLayoutParams(layoutParams);
                    }
                }
            }
        }else{
            buttonShadowImage.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 判断车子是否已到达第一站
     *
     * @param point
     */
    private void checkArrival(LatLng point) {
        // 待发车且尚未到达第一站时才判断
        if (ordersStatus == STATUS_WAIT_DEPART
                && !arrivedStation
                && goalArea != null) {

            double distance = GeoUtils.getDistance(point.latitude, point.longitude,
                    goalArea.getLat(), goalArea.getLng());
            if (areaList != null && areaList.size() > 0) {
                if (distance < areaList.get(0).getRadius()) {
                    arrivedStation = true;
                    showWaitDepart(taskTrack);
                }else {
                    arrivedStation=false;
                }
            }
        }
    }

    /**
     * 下载并处理历史轨迹
     */
    private void loadHistoryGps() {
        // Only the first source segment is requested; the state becomes LOADING right after the
        // request is sent.
        List<CarHistoryGpsSourceVo> sourceVos = taskTrack.getCarGpsSourceVoList();
        //只取第一个时间段的数据
        if(sourceVos!=null&&sourceVos.size()>0){
            CarHistoryGpsSourceVo gpsSourceVo=sourceVos.get(0);
            requestHistoryGps(gpsSourceVo);
            historyGpsState=LoadHistoryGps.LOADING;
        }
    }

    /**
     * Sends the segment's operations as JSON under "query"; a reply with URLs goes to the loader,
     * while an unparsable reply or an error ends as an empty history.
     */
    private void requestHistoryGps(CarHistoryGpsSourceVo carHistoryGpsSourceVo){
        RequestParams params = new RequestParams();
        Gson gson = new Gson();
        params.put("query", gson.toJson(toOperationDtos(carHistoryGpsSourceVo)));
        new ApiRequest(activity).request("grimlock/api/gps/getHistoryByString.htm", params, new ResponseCallback() {
            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {
                GpsUrlInfo gpsUrlInfo = JsonUtils.fromJson(retMsgInfo.getData(), GpsUrlInfo.class);
                if (gpsUrlInfo != null) {
                    loadGpsUrls(gpsUrlInfo.getGpsUrls());
                } else {
                    onHistoryEmpty();
                }
            }

            @Override
            public void onError(RetMsgInfo retMsgInfo) {
                onHistoryEmpty();
            }
        });
    }

    /**
     * One DTO per operation, each tagged with the segment's source; a missing or empty list gives
     * an empty list.
     */
    private List<CarHistoryGpsOperationDTO> toOperationDtos(CarHistoryGpsSourceVo carHistoryGpsSourceVo) {
        List<CarHistoryGpsOperationDTO> list=new ArrayList<>();
        if(carHistoryGpsSourceVo.getOperationVoList()!=null&&carHistoryGpsSourceVo.getOperationVoList().size()>0) {
            for (CarHistoryGpsOperationVo operationVo : carHistoryGpsSourceVo.getOperationVoList()) {
                CarHistoryGpsOperationDTO operationDTO = new CarHistoryGpsOperationDTO();
                operationDTO.setFrom(operationVo.getFrom());
                operationDTO.setTo(operationVo.getTo());
                operationDTO.setKey(operationVo.getKey());
                operationDTO.setSource(carHistoryGpsSourceVo.getSource());
                list.add(operationDTO);
            }
        }
        return list;
    }

    private void onHistoryEmpty(){
        historyGpsState= LoadHistoryGps.Finsh;
        showMessage("没有轨迹数据");
    }

    /**
     * The loader reports start, batches and end: start clears the old points, each batch appends,
     * and end draws what was collected.
     */
    private void loadGpsUrls(List<String> urls) {
        historyGpsLoader = new HistoryGpsLoader(this, urls);
        historyGpsLoader.setListener(new HistoryGpsLoader.LoadCallback() {
            @Override
            public void onLoadStart() {
                loadHistoryHintText.setVisibility(View.VISIBLE);
                historyPoints.clear();
            }

            @Override
            public void onLoadEnd() {
                loadHistoryHintText.setVisibility(View.GONE);
                drawHistoryTrack();
            }

            @Override
            public void onBatchLoaded(List<CarGpsVo> points, int minutes) {
                if (points != null) {
                    addHistoryPoints(points);
                }
            }
        });
        historyGpsLoader.start();
    }

    /**
     * Points with a zero latitude or longitude are dropped.
     */
    private void addHistoryPoints(List<CarGpsVo> carGpsVos){
        for(CarGpsVo carGpsVo: carGpsVos){
            if(carGpsVo.getLatitude()!=0&&carGpsVo.getLongitude()!=0){
                historyPoints.add(new LatLng(carGpsVo.getLatitude(), carGpsVo.getLongitude()));
            }
        }
    }

    /**
     * 处理历史轨迹
     */
    private void drawHistoryTrack() {
        // In transit, history replaces the driven points and the current position is appended, so
        // later fixes continue from it. After arrival it goes to historyPolyline and the camera
        // refits. An empty result ends as no data.
        if (historyPoints.size() == 0) {
            onHistoryEmpty();
        }else{
            historyGpsState=LoadHistoryGps.Finsh;
            if(ordersStatus== STATUS_IN_TRANSIT){
                // 绘制历史轨迹
                carMovePoints.clear();
                carMovePoints.addAll(historyPoints);
                if (currentLatLng != null) {
                    carMovePoints.add(currentLatLng);
                }
                carMovePolyline.setPoints(carMovePoints);
            }else if(ordersStatus==STATUS_ARRIVED||ordersStatus==STATUS_FINISHED) {
                historyPolyline.setPoints(historyPoints);
                fitCameraToBounds();
            }
        }
    }

    /**
     * 调整镜头，使其能全览所有的区域
     */
    private void fitCameraToBounds() {
        // Includes the car and goal positions when non-zero, all event markers, and the points of
        // each visible polyline, with 150 px padding. Any exception from building or animating is
        // caught and printed, leaving overviewShown unchanged.
        LatLngBounds.Builder latLngBoundsBuilder = new LatLngBounds.Builder();
        if (carMarker != null && carMarker.getPosition() != null
                && carMarker.getPosition().latitude != 0 && carMarker.getPosition().longitude != 0) {
            latLngBoundsBuilder.include(carMarker.getPosition());
            Logger.d("include carMarker", new Object[0]);
        }
        if (goalMarker != null && goalMarker.getPosition() != null
                && goalMarker.getPosition().latitude != 0 && goalMarker.getPosition().longitude != 0) {
            latLngBoundsBuilder.include(goalMarker.getPosition());
            Logger.d("include goalMarker", new Object[0]);
        }
        if (trackMarkers != null && trackMarkers.size() > 0) {
            for (Marker marker : trackMarkers) {
                latLngBoundsBuilder.include(marker.getPosition());
            }
            Logger.d("include trackMarkers", new Object[0]);
        }
        if (carMovePolyline.isVisible() && carMovePolyline.getPoints() != null
                && carMovePolyline.getPoints().size() > 0) {
            for (LatLng point : carMovePolyline.getPoints()) {
                latLngBoundsBuilder.include(point);
            }
            Logger.d("include carMovePolyline", new Object[0]);
        }
        if (calculateRoutePolyline.isVisible() && calculateRoutePolyline.getPoints() != null
                && calculateRoutePolyline.getPoints().size() > 0) {
            for (LatLng point : calculateRoutePolyline.getPoints()) {
                latLngBoundsBuilder.include(point);
            }
            Logger.d("include calculateRoutePolyline", new Object[0]);
        }
        if (historyPolyline.isVisible() && historyPolyline.getPoints() != null
                && historyPolyline.getPoints().size() > 0) {
            for (LatLng point : historyPolyline.getPoints()) {
                latLngBoundsBuilder.include(point);
            }
            Logger.d("include historyPolyline", new Object[0]);
        }

        try {
            //第二个参数为四周留空宽度
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBoundsBuilder.build(), 150));
            overviewShown = true;
            updateOverviewButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the task's event list with allOrLast set to "1"; errors are shown as a toast.
     */
    private void loadOrderEvents(){

        RequestParams params = new RequestParams();
        params.put("allOrLast", "1");
        params.put("orderCarId", orderCarId);

        String url = "moments/autobots/dynamic/runDetail.htm";
        ApiRequest apiRequest = new ApiRequest(activity);

        apiRequest.request(url, params, new ResponseCallback() {

            @Override
            public void onSuccess(RetMsgInfo ret) {
                OrdersEventInfo orderEventsInfo = JsonUtils.getInstance().fromJson(ret.getData(), OrdersEventInfo.class);
                if (orderEventsInfo != null)
                    showEventDetails(orderEventsInfo);
            }

            @Override
            public void onError(RetMsgInfo ret) {
                Toast.makeText(activity, ret.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

	/**
     * 显示轨迹事件
     *
     * @param ordersEventInfo
     */
    private void showEventDetails(OrdersEventInfo ordersEventInfo) {

        // Numbers the events 0 to n-1 in list order before their markers are drawn.
        eventDetails=ordersEventInfo.getEventDetailList();

        //整理一下索引
        int index=0;
        for(EventDetail eventDetailVo:eventDetails){
            eventDetailVo.setIndex(index);
            index++;
        }

        refreshEventMarkers(eventDetails);
    }

    /**
     * Removes every previous event marker before adding the new ones, so repeated reloads never
     * stack markers; events at zero coordinates get no marker.
     */
    private void refreshEventMarkers(List<EventDetail> groupList) {
        // 初始化
        if (trackMarkers != null) {
            for (int i = 0; i < trackMarkers.size(); i++) {
                trackMarkers.get(i).remove();
            }
            trackMarkers.clear();
        } else {
            trackMarkers = new ArrayList<>();
        }

        if (groupList != null) {
            for (int i = 0; i < groupList.size(); i++) {
                EventDetail eventDetail = groupList.get(i);
                if(eventDetail.getLat()==0||eventDetail.getLng()==0){
                    continue;
                }
                MarkerOptions eventMarker = MarkerFactory.createEventMarker(activity, eventDetail.getEventAction());
                Marker marker = aMap.addMarker(eventMarker);
                marker.setPosition(new LatLng(eventDetail.getLat(), eventDetail.getLng()));
                marker.setObject(eventDetail);
                trackMarkers.add(marker);
            }
        }
    }

    /**
     * The rectangle in which the car may move without the camera following. Example: 1080 x 1920
     * screen, padding 60, bottom bar 180, status bar 72, panel 450 gives a maximum point of (1020,
     * 1920 - 180 - 60 - 72 - 450 = 1158).
     */
    private void computeDragBounds() {
        int padding = DisplayUtils.dp2px(this, 20);
        minScreenPoint = new Point();
        minScreenPoint.set(padding, padding);

        maxScreenPoint = new Point();
        maxScreenPoint.set(DisplayUtils.getScreenWidth(this) - padding
                , DisplayUtils.getScreenHeight(this) - getBottomHeight() - padding - DisplayUtils.getStatusBarHeight(this) - slidingPanel.getPanelHeight());
    }

    /**
     * Measures with unspecified size, so it returns the bar's wanted height even when the bar is
     * hidden.
     */
    private int getBottomHeight() {
        View rltBottom = findViewById(R.id.lltBottom);
        rltBottom.measure(0, 0);
        return rltBottom.getMeasuredHeight();
    }

    /**
     * 判断是否超出了边界
     *
     * @param point
     */
    private void checkOutOfBounds(LatLng point) {
        // 判断车是否还在屏幕范围内
        if (aMap != null && followCar && autoCameraEnabled && minScreenPoint != null) {
            Point screenPoint = aMap.getProjection().toScreenLocation(point);
            if (screenPoint.x < minScreenPoint.x || screenPoint.y < minScreenPoint.y
                    || screenPoint.x > maxScreenPoint.x || screenPoint.y > maxScreenPoint.y) {
                // 稍微移动一下镜头
                moveCameraToCar();
            }
        }
    }

    /**
     * 更新车辆行驶轨迹线
     */
    private void updateCarPolyline() {
        // A hidden track is cleared with an empty list rather than by removing the line.
        if(showCarMovePolyline) {
            carMovePolyline.setPoints(carMovePoints);
            carMovePolyline.setZIndex(2);
        }else{
            carMovePolyline.setPoints(new ArrayList<LatLng>());
        }
    }

    /**
     * Centres on the car at zoom 15 and leaves overview mode; does nothing without a fix or once
     * following has stopped.
     */
    private void moveCameraToCar() {
        if (currentLatLng != null && followCar) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 15));

            overviewShown = false;

            updateOverviewButton();
        }
    }

    /**
     * Stops any existing helper first, so only one delivers fixes; onStart calls this again each
     * time a running task becomes visible.
     */
    private void startLocationListener() {
        if (locationHelper != null) {
            locationHelper.stop();
        }
        locationHelper = new LocationHelper(activity, new LocationHelper.LocationCallback() {
            @Override
            public void onGetLocation(GpsShortInfo gpsShortInfo) {
                // 处理车的位置更新
                onLocation(gpsShortInfo);
            }

            @Override
            public void onFailure() {
            }
        }, 5);
    }

    /**
     * 收到定位成功事件
     *
     * @param locationSuccessEvent
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLocationSuccessEvent(LAEvent.LocationSuccessEvent locationSuccessEvent) {
        // Fixes from EventBus count only while the task is running.
        if(taskActive) {
            onLocation(locationSuccessEvent.getGpsShortInfo());
        }
    }

    /**
     * A fix is used when it is newer than the last accepted one; with no earlier fix, it is used
     * without being stored. While the screen is hidden, only the position and the driven point
     * list are updated.
     */
    private void onLocation(GpsShortInfo gpsShortInfo) {
        GpsShortInfo resultGps = null;
        if(GpsUtils.isNewerLocation(gpsShortInfo, lastGpsInfo)){
            lastGpsInfo=gpsShortInfo;
            resultGps=gpsShortInfo;
        }else if(lastGpsInfo==null){
            resultGps=gpsShortInfo;
        }


        if(resultGps!=null) {
            if(activityVisible) {
                updateCarLocation(resultGps);
            }else{
                currentLatLng=new LatLng(resultGps.getLat(),resultGps.getLng());
                carMovePoints.add(currentLatLng);
            }
        }
    }

    /**
     * The first fix hides the loading overlay, plans the route, centres the camera and opens the
     * info window. The heading is mirrored for the marker: direction 90 gives 270, and 0 leaves
     * the angle as it was. Then the bounds check runs, and the arrival check, which may redraw the
     * screen, runs last.
     */
    private void updateCarLocation(GpsShortInfo gpsInfo) {
        currentLatLng = new LatLng(gpsInfo.getLat(), gpsInfo.getLng());

        if (carMarker.getPosition() == null) {
            loadingLayout.setVisibility(View.GONE);
            requestRoute();

            // 第一次获取，镜头移到车辆
            moveCameraToCar();

            // 显示弹出框
            carMarker.showInfoWindow();
        }

        carMovePoints.add(currentLatLng);// 保留移动的点
        updateCarPolyline();

        if(followCar) {
            carMarker.setPosition(currentLatLng);
            if (gpsInfo.getDirection() != 0) {
                carMarker.setRotateAngle(360 - (float) gpsInfo.getDirection());
            }
        }

        // 判断车是否超出屏幕范围
        checkOutOfBounds(currentLatLng);

        // 判断车是否到达了网点
        checkArrival(currentLatLng);
    }

    /**
     * Events posted by a screen of this same class, such as the one deleteTask sends, are ignored;
     * an event with no class name or another class name reloads the track and events.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onTaskEvent(TaskEvent taskEvent) {
        String activityName = taskEvent.getClassName();
        if (!StringUtils.isNotEmpty(activityName) || !getClass().getSimpleName().equals(activityName)){
            loadTaskTrack();
            loadOrderEvents();
        }
    }

    /**
     * Feedback changes only the event list, so only events are reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onTaskFeedbackEvent(TaskFeedbackEvent taskFeedbackEvent) {
        loadOrderEvents();
    }

    /**
     * 路线规划
     *
     * @param start
     * @param end
     */
    private void planRoute(LatLonPoint start, LatLonPoint end,
                           List<LatLonPoint> passedByPoints) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, passedByPoints, null, null);
        carRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    private void planGoalRoute(LatLonPoint start, LatLonPoint end) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, null);
        goalRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    /**
     * Two separate searches keep the two kinds of answer apart: only result code 1000 with at
     * least one path is handled, and only the first path is used.
     */
    private void initRouteSearch() {
        carRouteSearch = new RouteSearch(this);
        carRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult result, int errorCode) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                if (errorCode == 1000) {
                    if (result != null && result.getPaths() != null
                            && result.getPaths().size() > 0) {
                        DrivePath drivePath = result.getPaths().get(0);
                        drawCarRoute(drivePath);
                    }
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int errorCode) {

            }
        });

        goalRouteSearch = new RouteSearch(this);
        goalRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult result, int errorCode) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                if (errorCode == 1000) {
                    if (result != null && result.getPaths() != null
                            && result.getPaths().size() > 0) {
                        DrivePath drivePath = result.getPaths().get(0);
                        showRouteDistance(drivePath);
                    }
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int errorCode) {

            }
        });
    }

    /**
     * 在地图上绘制车辆行驶路线
     */
    private void drawCarRoute(DrivePath drivePath) {
        // Joins the polylines of all steps in order into one list for the planned route line.
        List<DriveStep> steps = drivePath.getSteps();
        List<LatLonPoint> latLonPoints = new ArrayList<>();
        for(DriveStep step:steps){
            latLonPoints.addAll((step.getPolyline()));
        }
        calculateRoutePolyline.setPoints(RouteFormatter.toLatLngs(latLonPoints));
    }

    /**
     * Only while showDistance is set; the path's distance and duration are formatted into the
     * description.
     */
    private void showRouteDistance(DrivePath drivePath) {
        if(showDistance) {
            int distance = (int) drivePath.getDistance();
            int dur = (int) drivePath.getDuration();
            String des = "距离" + RouteFormatter.formatDistance(distance) + "  " + "预计" + RouteFormatter.formatDuration(dur) + "到达";
            currentDescribeText.setText(des);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Brings the marker to the top and returns true, which consumes the click. An event marker
        // anchors the panel and scrolls to the events section.
        marker.setToTop();

        Object object=marker.getObject();
        if(object!=null && object instanceof EventDetail){
            EventDetail eventDetailVo=(EventDetail)object;
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
            scrollView.scrollTo(0,taskEventView.getTop());
        }
        return true;
    }

    /**
     * 获取弹出窗口显示框
     *
     * @param marker
     * @return
     */
    @Override
    public View getInfoWindow(final Marker marker) {
        // Shows the time driven since the actual leave time. Example: 5430 s gives 1 hour 30
        // minutes; 3600 s gives only the hours text; under a minute the window is hidden. Without
        // a leave time it is hidden as well.
        View contents = LayoutInflater.from(this).inflate(R.layout.infowindow_car_move_time, null);
        TextView timeText = (TextView) contents.findViewById(R.id.tvTime);

        if (taskTrack != null && StringUtils.isNotEmpty(taskTrack.getActualLeaveTime())) {
            // 获取当前时间与发车时间差
            Date currentDate = new Date();
            Date leaveDate = DateUtils.parseDate(taskTrack.getActualLeaveTime());
            long diffSeconds = DateUtils.diffMillis(currentDate, leaveDate) / 1000;
            int hours = (int) ((diffSeconds / 60) / 60);
            int minutes = (int) ((diffSeconds / 60) % 60);

            String timeStr = "";
            if (hours == 0 && minutes == 0) {
                marker.hideInfoWindow();
            }

            if (hours > 0) {
                timeStr = hours + "小时";
            }

            timeText.setText(String.format("已行驶%s", minutes > 0 ? timeStr + minutes + "分钟" : timeStr));
        } else {
            marker.hideInfoWindow();
        }
        return contents;
    }

    /**
     * Returning null leaves the window content to getInfoWindow.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Any camera movement cancels a pending return to the car, so the 10-second wait restarts
        // from the last movement.
        if(cameraIdleTask!=null){
            cameraIdleTask.cancel();
            cameraIdleTask=null;
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // After manual camera moves on a running task, the camera goes back to the car 10 s after
        // the last movement ends, and automatic moves are switched back on.
        if (!autoCameraEnabled) {
            if (ordersStatus == STATUS_ARRIVED
                    || ordersStatus == STATUS_FINISHED) {// 已到达和已完成不复原
                return;
            }
            // 10秒不触摸，镜头回到车辆
            cameraIdleTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            moveCameraToCar();
                        }
                    });
                    autoCameraEnabled = true;
                }
            };
            routeTimer.schedule(cameraIdleTask, 10000);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the guide overlay; only a later Back asks to exit.
        if(guideLayout.getVisibility()==View.VISIBLE){
            guideLayout.setVisibility(View.GONE);
        }else{
            confirmExit();
        }
    }

    private void confirmExit() {
        // Leaving a running task asks for confirmation; other states close at once.
        if (ordersStatus == STATUS_WAIT_DEPART || ordersStatus == STATUS_IN_TRANSIT) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setContentText("是否退出执行任务？");
            dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
                @Override
                public void onClick() {
                    finish();
                }
            });
            dialog.show();
        } else {
            finish();
        }
    }

    /**
     * Arrived and finished tasks always show the overview icon; running tasks show the
     * exit-overview icon only while the overview is shown.
     */
    private void updateOverviewButton() {
        if (ordersStatus == STATUS_ARRIVED || ordersStatus == STATUS_FINISHED) {
            refreshImage.setBackgroundResource(R.drawable.icon_overview);
        } else if(overviewShown){
            refreshImage.setBackgroundResource(R.drawable.icon_exit_overview);
        } else {
            refreshImage.setBackgroundResource(R.drawable.icon_overview);
        }
    }

    /**
     * The menu has a single delete entry, so a click on any row goes to the delete confirmation; a
     * tap outside the list closes the popup.
     */
    private void showMoreMenu() {

        View view = LayoutInflater.from(this).inflate(R.layout.app_right_pup_layout, null);
        ListView rpv_lv_view = (ListView) view.findViewById(R.id.app_lv_group);
        List<HashMap> menuList = new ArrayList<HashMap>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("img", R.drawable.btn_event_delete);
        map.put("txt", "删除");
        map.put("type", "delete");
        menuList.add(map);

        RouteMenuAdapter adapter = new RouteMenuAdapter(this, menuList);
        rpv_lv_view.setAdapter(adapter);

        rpv_lv_view.measure(0, 0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rpv_lv_view.getLayoutParams();
        layoutParams.width = DisplayUtils.dp2px(activity, 90);
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.layout_height_title), 0, 0);

        final RightTopPopupWindow popupWindow = new RightTopPopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, rpv_lv_view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        rpv_lv_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                confirmDelete();
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        popupWindow.setFocusable(true);

        popupWindow.showAsDropDown(rightTitleButton, 0, -getResources().getDimensionPixelSize(R.dimen.layout_height_title));
    }

    private void confirmDelete() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setContentText("是否删除该任务？");
        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                deleteTask();
            }
        });
        dialog.show();
    }

    /**
     * orderType 1 deletes a route by orderId, any other type deletes a task by taskId, both with
     * orderCarId. On success it posts a dynamic delete event and a TaskEvent named after this
     * class, which this class itself ignores, and closes.
     */
    private void deleteTask() {

        RequestParams params = new RequestParams();
        String url;
        if (driverDetail.getOrderType() == 1) {
            url = "autobots/Driver/Task/api/DriverTask/delRoute.htm";
            params.put("orderId", orderCarId);
        } else {
            url = "autobots/Driver/Task/api/DriverTask/delete.htm";
            params.put("taskId", orderCarId);
        }

        ApiRequest apiRequest = new ApiRequest(this);

        apiRequest.requestWithResult(url, params, new ResultCallback(this) {
            @Override
            public void onResult(RetMsgInfo ret) {
                showMessage("删除成功");
                // 发动态事件
                EventBus.getDefault().post(new UpdateDynamicEvent(UpdateDynamicScope.DELETE));
                // 发本地事件
                EventBus.getDefault().post(new TaskEvent(LADExecuteTaskActivity.this.getClass().getSimpleName()));
                finish();
            }
        });

    }

    /**
     * Reports the data used since onCreate in a size bucket: for example 15 MB falls in "< 20M",
     * and the byte count is cast to int. The map is cleared before its view is destroyed, and the
     * loader, location helper, listener, timers and player are released.
     */
    @Override
    protected void onDestroy() {
        long thisTime = TrafficUtils.getWifiTraffic(this)
                + TrafficUtils.getMobileTraffic(this);
        long trafficUsed = thisTime - initialTraffic;
        HashMap<String, String> param = new HashMap<>();
        int size = (int) (trafficUsed / 1024 / 1024);
        if (size < 1) {
            param.put("traffic", "traffic < 1M");
        } else if (size < 10) {
            param.put("traffic", "traffic < 10M");
        } else if (size < 20) {
            param.put("traffic", "traffic < 20M");
        } else if(size<50){
            param.put("traffic", "traffic < 50M");
        } else {
            param.put("traffic", "traffic > 50M");
        }
        MobclickAgent.onEventValue(this, "execute_task_traffic", param,
                (int) trafficUsed);

        AnalyticsTracker.trackPageEnd(activity);
        aMap.clear();
        mapView.onDestroy();
        if(historyGpsLoader!=null) {
            historyGpsLoader.cancel();
        }
        if (locationHelper != null) {
            locationHelper.stop();
            locationHelper = null;
        }
        if (foregroundListener != null) {
            ForegroundCallbacks.init(getApplication())
                    .removeListener(foregroundListener);
        }
        stopTimers();

        if(soundPlayer!=null){
            soundPlayer.release();
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        mapView.onSaveInstanceState(outState);
        // The panel state is saved so initData can restore the top bar position on recreation.
        outState.putSerializable(KEY_PANEL_STATE,slidingPanel.getPanelState());
    }

    /**
     * Bundle key for the panel state, shared by onSaveInstanceState and initData.
     */
    private static final String KEY_PANEL_STATE="KEY_PANEL_STATE";

    @Override
    protected void onStart() {
        super.onStart();

        // Before the track has loaded, this returns early after recreating timers that onStop
        // cancelled. Arrived and finished tasks never restart timers or location updates.
        activityVisible=true;
        if (taskTrack == null || ordersStatus == STATUS_ARRIVED
                || ordersStatus == STATUS_FINISHED) {
            if (taskTrack == null && carPositionTimer == null) {
                startTimers();
            }
            return;
        }
        // Running tasks get new timers, a new location helper and a fresh route, since onStop
        // cancelled the timers.
        startTimers();
        startLocationListener();
        requestRoute();
    }

    @Override
    protected void onStop() {
        // Timers stop while hidden; location keeps arriving, but onLocation only records points
        // while activityVisible is false.
        super.onStop();

        stopTimers();
        activityVisible=false;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onOrdersDriverDetailEvent(OrdersDriverDetail be) {
        // The delete menu shows only when the detail says delete is allowed; deleteTask reads the
        // order type from this detail.
        driverDetail = be;
        if (driverDetail != null && driverDetail.getButton() != null && driverDetail.getButton().isShowDelete()) {
            rightTitleButton.setVisibility(View.VISIBLE);
        } else {
            rightTitleButton.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGoToAMapNaviEvent(GoToAMapNaviEvent goToAMapNaviEvent) {
        // Marks when external navigation started, so the background sound is skipped during the
        // next 2000 ms.
        lastNaviTime=System.currentTimeMillis();
    }
}
