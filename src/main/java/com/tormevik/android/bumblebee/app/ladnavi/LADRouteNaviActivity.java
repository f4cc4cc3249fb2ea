/*
 * Runs a turn-by-turn navigation screen on the AMap navigation SDK. When it is launched with a
 * task route, it also lets the driver report departure, arrival and completion for that task from
 * the map. onCreate builds the views and starts GPS or simulated navigation. If a NaviRouteParam
 * was passed, it fires two independent server requests whose results, naviTaskInfo and
 * taskTrackVo, decide which task buttons are shown and whether they act. Navigation callbacks fill
 * the distance, road and time labels, while camera moves and lock callbacks share one Timer that
 * puts the map back into lock mode five seconds after panning stops. onDestroy tears down the SDK
 * and records a duration bucket and the data used.
 */
package com.tormevik.android.bumblebee.app.ladnavi;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.enums.NaviType;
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
import com.amap.api.navi.view.NextTurnTipView;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.EventAction;
import com.tormevik.android.bumblebee.app.bean.ladtask.NaviRouteParam;
import com.tormevik.android.bumblebee.app.bean.ladtask.NaviSource;
import com.tormevik.android.bumblebee.app.bean.ladtask.NaviTaskInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersAreaInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskEvent;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskTrackVo;
import com.tormevik.android.bumblebee.app.ladnavi.stat.NaviStatRecorder;
import com.tormevik.android.bumblebee.app.ladresource.taskaction.TaskActionHelper;
import com.tormevik.android.bumblebee.app.msgutil.ApiRequest;
import apl.compact.msgutil.RetMsgInfo;
import com.tormevik.android.bumblebee.app.msgutil.ResponseCallback;
import com.tormevik.android.bumblebee.app.msgutil.ResultCallback;
import com.tormevik.android.bumblebee.app.util.JsonUtils;
import com.tormevik.android.bumblebee.app.util.TrafficUtils;
import com.tormevik.android.bumblebee.app.view.ScreenUtils;
import apl.compact.view.diag.CommonDialog;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 路线导航
 *
 */
public class LADRouteNaviActivity extends CommonActivity
        implements AMapNaviListener, AMapNaviViewListener {

    private NextTurnTipView nextTurnTipView;
    private TextView curStepDistanceText;//当前方向剩余距离
    private TextView nextRoadNameText;//下一条道路名称
    private TextView pathDistanceText;//总剩余距离
    private TextView pathTimeText;//总剩余时间
    private Button exitButton;//退出按钮
    private Button sendCarButton;//发车
    private Button arriveButton;//到达
    private Button finishButton;//完成任务
    private Button eventButton;//事件
    private Button resumeNaviButton;//恢复锁车模式
    private LinearLayout buttonLayout;

    private AMapNaviView naviView;

    private AMapNavi aMapNavi;
    /**
     * A second listener on the same AMapNavi instance, fetched through getInstance; it is
     * initialised, registered, detached and destroyed together with this activity's own listener.
     */
    private NaviListenerHelper naviListenerHelper;

    /**
     * Copied from naviRouteParam in initNavi and used as request parameters; all three stay null
     * when no route param was passed, and orderCid is then what the event button forwards.
     */
    private String orderCarId;
    private String orderCid;
    private String areaGuid;
    private int ordersStatus;//运单状态

    /**
     * Filled asynchronously by loadNavigationTask and null until that response parses, or for the
     * whole session without a route param; the task buttons refuse to act while it is null.
     */
    private NaviTaskInfo naviTaskInfo;//导航接口返回的任务信息
    /**
     * Filled by loadTaskTrack; it supplies the order car id, entrusting enterprise id, status and
     * type that each task action is given.
     */
    private TaskTrackVo taskTrackVo;
    private NaviRouteParam naviRouteParam;//与单据导航的参数

    /**
     * Taken at the end of onCreate and compared in onDestroy to pick a session-length bucket.
     */
    private long naviStartTime;//开始导航时的时间（毫秒）
    /**
     * Device traffic baseline; onDestroy subtracts it from a second reading to get the kilobytes
     * used during navigation.
     */
    private long startTrafficBytes;//开始导航时的消耗的流量（字节）

    /**
     * Created lazily by the first scheduleRecoverLock and reused for later tasks; cancelled and
     * cleared in onDestroy.
     */
    private Timer recoverLockTimer;//定时器
    /**
     * The single pending re-lock task that cancelRecoverLock can drop before it fires.
     */
    private TimerTask recoverLockTask;//重新锁车角度任务
    /**
     * Mirrors the last onLockMap value; while it is true, finished camera moves do not schedule a
     * re-lock.
     */
    private boolean mapLocked;//地图是否锁定了

    //导航时前方路口使用的自定义图标
    private int[] customIconResIds = new int[]{
            R.drawable.sou2, R.drawable.sou3, R.drawable.sou4, R.drawable.sou5,
            R.drawable.sou6, R.drawable.sou7, R.drawable.sou8, R.drawable.sou9,
            R.drawable.sou10, R.drawable.sou11, R.drawable.sou12, R.drawable.sou13,
            R.drawable.sou14, R.drawable.sou15, R.drawable.sou16,
            R.drawable.sou17, R.drawable.sou18, R.drawable.sou19};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_basic_navi);
        naviView = (AMapNaviView) findViewById(R.id.navi_view);
        // The AMap view is given the saved state first, and the lifecycle methods below forward
        // onResume, onPause, onSaveInstanceState and onDestroy to it in the same way.
        naviView.onCreate(savedInstanceState);
        // findViews must run before setListeners and initNavi, because both dereference the view
        // fields it assigns.
        findViews();
        setListeners();
        initNavi();

        // Both statistics baselines are read after setup, so the time spent building the screen is
        // not counted.
        naviStartTime = System.currentTimeMillis();
        startTrafficBytes = TrafficUtils.getTotalTrafficBytes(activity);
    }

    /**
     * 初始化导航
     */
    private void initNavi(){
        // The asset font is applied only to the current-step distance number.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "ROADGEEK2005ENGSCHRIFT.ttf");
        curStepDistanceText.setTypeface(typeFace);

        naviView.setAMapNaviViewListener(this);
        // The 18 custom drawables replace the default turn icons, and the tip view is handed to
        // the navi view so it is updated as turns change.
        nextTurnTipView.setCustomIconTypes(getResources(), customIconResIds);
        naviView.setLazyNextTurnTipView(nextTurnTipView);

        aMapNavi = AMapNavi.getInstance(getApplicationContext());
        aMapNavi.addAMapNaviListener(this);

        naviListenerHelper = NaviListenerHelper.getInstance(getApplicationContext());
        naviListenerHelper.init();
        aMapNavi.addAMapNaviListener(naviListenerHelper);

        Intent intent = getIntent();
        // A missing extra counts as false, so real GPS navigation needs gps=true; otherwise an
        // emulated drive runs along the route at the speed value 60.
        boolean gpsNaviMode = intent.getBooleanExtra("gps", false);
        if (gpsNaviMode) {
            aMapNavi.startNavi(NaviType.GPS);
        } else {
            aMapNavi.setEmulatorNaviSpeed(60);
            aMapNavi.startNavi(NaviType.EMULATOR);
        }

        // Turns off the SDK's own turn panel and traffic bar; this screen shows turn, distance and
        // time through its own views instead.
        AMapNaviViewOptions viewOptions = naviView.getViewOptions();
        viewOptions.setLayoutVisible(false);//不显示路口转向面板
        viewOptions.setTrafficBarEnabled(false);//不显示路线拥堵信息
        naviView.setViewOptions(viewOptions);

        // Without this extra the screen is plain map navigation: no task requests run, the task
        // buttons keep their layout visibility and reject clicks, and onDestroy records the
        // TASK_MAP source.
        naviRouteParam = (NaviRouteParam) intent.getSerializableExtra("naviRoute");
        Logger.d(naviRouteParam + "");
        if(naviRouteParam != null){
            orderCarId = naviRouteParam.getOrderCarId();
            orderCid = naviRouteParam.getOrderCid();
            areaGuid = naviRouteParam.getAreaGuid();

            // The two requests may finish in either order, and the departure, arrival and finish
            // buttons only act once both results have arrived.
            loadNavigationTask();
            loadTaskTrack();
        }
    }

    /**
     * 获取控件
     */
    private void findViews(){
        nextTurnTipView = (NextTurnTipView) findViewById(R.id.amapDirectionView);
        curStepDistanceText = (TextView) findViewById(R.id.tvCurStepRetainDistance);
        nextRoadNameText = (TextView) findViewById(R.id.tvNextRoadName);
        pathDistanceText = (TextView) findViewById(R.id.tvPathRetainDistance);
        pathTimeText = (TextView) findViewById(R.id.tvPathRetainTime);
        exitButton = (Button) findViewById(R.id.btnExit);
        sendCarButton = (Button) findViewById(R.id.btnSendCar);
        arriveButton = (Button) findViewById(R.id.btnArriveTask);
        finishButton = (Button) findViewById(R.id.btnFinishTask);
        eventButton = (Button) findViewById(R.id.btnEvent);
        resumeNaviButton = (Button) findViewById(R.id.btnResumeNavi);
        buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
    }

    /**
     * 设置监听器
     */
    private void setListeners(){
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        sendCarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both async results are required here: naviTaskInfo supplies the destination area
                // and taskTrackVo the order fields.
                if (naviTaskInfo == null || taskTrackVo == null) {
                    showMessage("任务信息不对");
                    return;
                }

                OrdersAreaInfo areaInfo = buildAreaInfo();
                // The three task buttons differ only in the EventAction value they send:
                // DriverDeparting here, DriverArrive and DriverFinish below.
                TaskActionHelper.doTaskAction(aty, taskTrackVo.getOrderCarId(),
                        taskTrackVo.getEntrustEntId(), EventAction.DriverDeparting.getValue(),
                        taskTrackVo.getOrdersStatus(), taskTrackVo.getOrdersType(), areaInfo);

            }
        });
        arriveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (naviTaskInfo == null || taskTrackVo == null) {
                    showMessage("任务信息不对");
                    return;
                }

                OrdersAreaInfo areaInfo = buildAreaInfo();
                TaskActionHelper.doTaskAction(aty, taskTrackVo.getOrderCarId(),
                        taskTrackVo.getEntrustEntId(), EventAction.DriverArrive.getValue(),
                        taskTrackVo.getOrdersStatus(), taskTrackVo.getOrdersType(), areaInfo);

            }
        });
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (naviTaskInfo == null || taskTrackVo == null) {
                    showMessage("任务信息不对");
                    return;
                }

                OrdersAreaInfo areaInfo = buildAreaInfo();
                TaskActionHelper.doTaskAction(aty, taskTrackVo.getOrderCarId(),
                        taskTrackVo.getEntrustEntId(), EventAction.DriverFinish.getValue(),
                        taskTrackVo.getOrdersStatus(), taskTrackVo.getOrdersType(), areaInfo);

            }
        });
        eventButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens event reporting with 100 and orderCid; orderCid is null when the screen
                // was opened without a route param.
                TaskActionHelper.goToEventReport(aty, 100, orderCid);
            }
        });

        resumeNaviButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the user re-lock the map at once instead of waiting for the five-second
                // timer.
                naviView.recoverLockMode();
            }
        });

        // Together with onLockMap this gives automatic re-locking. Any camera movement cancels a
        // pending re-lock, and when a move ends while the map is unlocked, a new one is scheduled
        // five seconds later.
        naviView.getMap().setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                cancelRecoverLock();
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                if (!mapLocked) {
                    scheduleRecoverLock();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; leaving always goes through the same confirmation as the
        // exit button.
        showExitDialog();//点击返回，弹出提示对话框
    }

    /**
     * 显示退出的对话框
     */
    private void showExitDialog() {
        // Only an OK listener is set, so dismissing the dialog in any other way keeps navigating.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setContentText("是否退出导航？");
        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                exitNavi();
            }
        });
        dialog.show();
    }

    /**
     * 点击了退出导航按钮，或者导航结束时调用
     */
    private void exitNavi() {
        // Only a task launch opens the task detail screen; in both cases finish leads to
        // onDestroy's teardown and statistics.
        if(naviRouteParam != null){
            TaskActionHelper.goToTaskDetail(this, naviRouteParam.getOrderCarId());
        }
        finish();
    }

    /**
     * Copies the destination area fields from naviTaskInfo into the OrdersAreaInfo passed with a
     * task action; every caller checks naviTaskInfo for null first.
     */
    private OrdersAreaInfo buildAreaInfo(){
        OrdersAreaInfo areaInfo = new OrdersAreaInfo();
        areaInfo.setGUID(naviTaskInfo.getAreaGuid());
        areaInfo.setAreaName(naviTaskInfo.getAreaName());
        areaInfo.setRegionCode(naviTaskInfo.getRegionCode());
        areaInfo.setLat(naviTaskInfo.getLat());
        areaInfo.setLng(naviTaskInfo.getLng());
        areaInfo.setContactAddress(naviTaskInfo.getContactAddress());
        return areaInfo;
    }

    /**
     * 获取运单轨迹
     */
    private void loadTaskTrack() {
        RequestParams params = new RequestParams();
        params.put("orderCarId", orderCarId);

        new ApiRequest(this).request("autobots/common/Bs/api/TaskTrack/getTaskTrack.htm",
                params, new ResultCallback(this) {
                    @Override
                    public void onSuccess(RetMsgInfo retMsgInfo) {
                        // A failed parse leaves taskTrackVo null, which keeps the task buttons
                        // showing the error message.
                        taskTrackVo = JsonUtils.fromJson(retMsgInfo.getData(), TaskTrackVo.class);
                        if (taskTrackVo != null) {
                            ordersStatus = taskTrackVo.getOrdersStatus();
                        }
                    }
                });
    }

    /**
     * 获取任务导航信息，以及导航界面是否显示各种按钮。
     */
    private void loadNavigationTask() {
        // Called on start and again for each non-departure TaskEvent, so button visibility follows
        // the task's current state on the server.
        RequestParams params = new RequestParams();
        params.put("orderCarId", orderCarId);
        params.put("areaGuid", areaGuid);
        new ApiRequest(this).requestSilently("autobots/common/Bs/api/TaskTrack/navigation.htm",
                params, new ResponseCallback() {
                    @Override
                    public void onSuccess(RetMsgInfo retMsgInfo) {
                        naviTaskInfo = JsonUtils.fromJson(retMsgInfo.getData(), NaviTaskInfo.class);
                        if (naviTaskInfo != null) {
                            // Each of the four flags sets one button to VISIBLE or GONE; GONE also
                            // removes it from the layout, and the styling step counts only visible
                            // buttons.
                            if (naviTaskInfo.isFinishBtn()) {
                                finishButton.setVisibility(View.VISIBLE);
                            } else {
                                finishButton.setVisibility(View.GONE);
                            }
                            if (naviTaskInfo.isArriveBtn()) {
                                arriveButton.setVisibility(View.VISIBLE);
                            } else {
                                arriveButton.setVisibility(View.GONE);
                            }
                            if (naviTaskInfo.isSendCarBtn()) {
                                sendCarButton.setVisibility(View.VISIBLE);
                            } else {
                                sendCarButton.setVisibility(View.GONE);
                            }
                            if (naviTaskInfo.isFeedbackBtn()) {
                                eventButton.setVisibility(View.VISIBLE);
                            } else {
                                eventButton.setVisibility(View.GONE);
                            }

                            // Styling runs after all visibilities are set, because which button is
                            // highlighted depends on which are visible.
                            updateButtonStyles();
                        }
                    }

                    // Failures are ignored, so the previous naviTaskInfo and button visibility
                    // stay as they were.
                    @Override
                    public void onFailure(RetMsgInfo retMsgInfo) {
                    }
                });
    }

    /**
     * 更新按钮样式
     */
    private void updateButtonStyles() {
        List<Button> buttonList = new ArrayList<>();
        // Collects only visible Button children, in the layout's child order, so hidden buttons
        // never take the highlighted style.
        for (int i = 0; i < buttonLayout.getChildCount(); i++) {
            View view = buttonLayout.getChildAt(i);
            if (view instanceof Button && view.getVisibility() == View.VISIBLE) {
                buttonList.add((Button) view);
            }
        }

        for (int i = 0; i < buttonList.size(); i++) {
            Button button = buttonList.get(i);
            // The first visible button gets white text on navi_btn_selector and every later one
            // gets orange text on a translucent white background. For example, if only arrive and
            // event are visible, whichever comes first in the layout is highlighted.
            if (i == 0) {
                button.setTextColor(getResources().getColor(R.color.white));
                button.setBackgroundResource(R.drawable.navi_btn_selector);
            } else {
                button.setTextColor(getResources().getColor(R.color.font_color_orange));
                button.setBackgroundResource(R.drawable.btn_bg_translucence_white);
            }
        }
    }

    /**
     * Delivered on the main thread, as the annotation requests. It does nothing without a task
     * route. A departure by the driver or the system ends navigation and opens task detail, and
     * any other action re-queries the navigation info to refresh the buttons.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onTaskEvent(TaskEvent taskEvent) {
        if (naviRouteParam != null) {
            if (taskEvent.getEventAction() == EventAction.DriverDeparting.getValue()
                    || taskEvent.getEventAction() == EventAction.SysDeparting.getValue()) {
                exitNavi();
            } else {
                loadNavigationTask();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        naviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        naviView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        naviView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending re-lock task and timer are stopped first, so no delayed recoverLockMode is
        // posted for the view destroyed below.
        cancelRecoverLock();
        if (recoverLockTimer != null) {
            recoverLockTimer.cancel();
            recoverLockTimer = null;
        }
        // Both listeners are detached from the AMapNavi instance before it is stopped and
        // destroyed, and the helper is destroyed last.
        aMapNavi.removeAMapNaviListener(this);
        aMapNavi.removeAMapNaviListener(naviListenerHelper);
        naviView.onDestroy();
        aMapNavi.stopNavi();
        aMapNavi.destroy();

        naviListenerHelper.destroy();

        // Elapsed milliseconds are truncated to whole minutes. For example, 29 min 59 s gives 29
        // and the "minutes < 30" bucket, while exactly 30 minutes gets the "minutes > 30" label.
        int minutes = (int) ((System.currentTimeMillis() - naviStartTime) / 1000 / 60);
        Logger.d("minutes = " + minutes);
        String value;
        if (minutes < 5) {
            value = "minutes < 5";
        } else if (minutes < 30) {
            value = "minutes < 30";
        } else {
            value = "minutes > 30";
        }
        // The source tells task-driven sessions (EXECUTE_TASK) from plain map sessions (TASK_MAP).
        if (naviRouteParam != null) {
            NaviStatRecorder.record(LADRouteNaviActivity.this, NaviSource.EXECUTE_TASK, value);
        } else {
            NaviStatRecorder.record(LADRouteNaviActivity.this, NaviSource.TASK_MAP, value);
        }

        long endTrafficBytes = TrafficUtils.getTotalTrafficBytes(activity);
        // The byte difference is truncated to kilobytes; for example, 1,536,000 bytes gives 1500,
        // which is sent as the event value.
        int trafficSizeKb = (int) ((endTrafficBytes - startTrafficBytes) / 1024);
        Logger.d("trafficSizeKb = " + trafficSizeKb);
        MobclickAgent.onEventValue(activity, "navi_traffic", null, trafficSizeKb);
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        // The SDK values are treated as metres and seconds by the formatters below.
        updateRemainDistance(naviInfo.getCurStepRetainDistance());
        nextRoadNameText.setText(naviInfo.getNextRoadName());
        pathDistanceText.setText("剩余" + formatDistance(naviInfo.getPathRetainDistance()));
        pathTimeText.setText(formatDuration(naviInfo.getPathRetainTime()));
    }

    /**
     * 更新显示转向剩余距离
     *
     * @param distance 单位为米
     */
    private void updateRemainDistance(int distance) {
        // Above 1000 m the value is shown in kilometres, truncated to one decimal: 1234 / 100 =
        // 12, then 12 / 10.0 = 1.2, giving "1.2公里后". Exactly 1000 stays in metres as "1000米后".
        if (distance > 1000) {
            String text = "" + (distance / 100) / 10.0;
            curStepDistanceText.setText(text);

            SpannableString span = new SpannableString("公里后");
            // The unit suffix is appended as a span so it renders at 22dp while the number keeps
            // the view's own size; the span ends, 3 and 2, match the suffix lengths.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ScreenUtils.dp2px(this, 22));
            span.setSpan(sizeSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            curStepDistanceText.append(span);
        } else {
            curStepDistanceText.setText("" + distance);

            SpannableString span = new SpannableString("米后");
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ScreenUtils.dp2px(this, 22));
            span.setSpan(sizeSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            curStepDistanceText.append(span);
        }
    }

    private String formatDistance(int distance) {
        // Uses the same truncation rule as the step distance: 2560 gives "2.5公里" and 800 gives
        // "800米".
        if (distance > 1000) {
            return String.format("%s公里", (distance / 100) / 10.0);
        } else {
            return String.format("%s米", distance);
        }
    }

    private String formatDuration(int duration) {
        // Seconds are split into whole hours and leftover minutes, and the seconds are dropped.
        // For example, 3725 gives 62 minutes, so hour 1 and min 2, which is "1小时2分"; 3600 gives
        // "1小时", and anything under 60 seconds returns an empty string, which blanks the time
        // label.
        int min = ((duration / 60) % 60);
        int hour = ((duration / 60) / 60);

        String retStr = "";

        if (hour != 0)
            retStr += hour + "小时";
        if (min != 0)
            retStr += min + "分";
        return retStr;
    }

    /**
     * Most listener callbacks below are empty. The ones that act are onNaviInfoUpdate,
     * onArriveDestination, onNaviCancel, onNaviBackClick (returns false), onLockMap and
     * onInitNaviFailure.
     */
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
    public void onLocationChange(AMapNaviLocation mapNaviLocation) {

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
        // Arrival takes the same exit path as a confirmed exit, including opening task detail for
        // task launches.
        exitNavi();
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int wayID) {

    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviCancel() {
        // Unlike exitNavi, an SDK cancel just finishes and never opens task detail.
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviMapMode(int isLock) {

    }

    @Override
    public void onLockMap(boolean isLock) {
        Logger.d("isLock:" + isLock);
        // The flag is written before the UI changes, so a camera move that finishes afterwards
        // already sees the new lock state.
        mapLocked = isLock;
        if (isLock) {
            // Locking drops any scheduled re-lock and hides the resume button; unlocking shows the
            // button so the user can re-lock before the timer does. Visibility changes are posted
            // through runOnUiThread.
            cancelRecoverLock();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resumeNaviButton.setVisibility(View.GONE);
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resumeNaviButton.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onInitNaviFailure() {
        // Only a toast is shown; the screen stays open.
        Toast.makeText(this, "导航初始化失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    @Deprecated
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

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
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {

    }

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
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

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

    private void cancelRecoverLock() {
        // TimerTask.cancel stops a pending run, and clearing the field marks that none is pending;
        // the Timer itself stays alive for reuse.
        if (recoverLockTask != null) {
            recoverLockTask.cancel();
            recoverLockTask = null;
        }
    }

    //重设定时器任务
    private void scheduleRecoverLock() {
        // java.util.Timer runs its tasks on its own background thread, so the re-lock is posted
        // back to the UI thread before touching the view.
        recoverLockTask = new TimerTask() {
            @Override
            public void run() {
                LADRouteNaviActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        naviView.recoverLockMode();
                    }
                });
            }
        };

        // The Timer is created on first use and reused; each call schedules one new five-second
        // task and stores it as the pending one.
        if (recoverLockTimer == null) {
            recoverLockTimer = new Timer();
        }

        //重新设置5秒中生效
        recoverLockTimer.schedule(recoverLockTask, 5000);
    }

    @Override
    public void onNaviViewLoaded() {
    }
}
