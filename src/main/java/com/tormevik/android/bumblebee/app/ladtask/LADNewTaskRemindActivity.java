/*
 * Displays a reminder about a newly assigned order, identified by the "OrderCID" extra, and lets
 * the driver open the task or contact the person who sent it. loadData requests the reminder
 * details and starts a location lookup at the same time, and each of the two callbacks calls
 * updateDistance. updateDistance shows the distance to the loading point only once both the
 * reminder and a GPS fix are present, so the order in which the two arrive does not matter.
 * fillViews fills addresses, times, distances, goods and sender info from the reminder and hides
 * rows that have no data. onNewIntent reruns the same load when another reminder arrives while the
 * activity is still alive, and onDestroy stops the location helper.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.location.LocationHelper;
import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.GoodsInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.NewTaskRemindVO;
import com.tormevik.android.bumblebee.app.ladresource.taskaction.TaskActionHelper;
import com.tormevik.android.bumblebee.app.msgutil.ApiRequest;
import com.tormevik.android.bumblebee.app.msgutil.ResponseCallback;
import apl.compact.msgutil.RetMsgInfo;
import com.tormevik.android.bumblebee.app.push.util.PushExtraUtils;
import com.tormevik.android.bumblebee.app.push.util.TaskReminderService;
import com.tormevik.android.bumblebee.app.ui.cityselect.City;
import com.tormevik.android.bumblebee.app.ui.cityselect.DBHelper;
import com.tormevik.android.bumblebee.app.util.GeoUtils;
import com.tormevik.android.bumblebee.app.util.ImageOptions;
import com.tormevik.android.bumblebee.app.util.JsonUtils;
import apl.compact.util.StringUtils;
import com.tormevik.android.bumblebee.app.widget.MiddleListDialog;
import com.tormevik.android.bumblebee.app.widget.MoreOperationDialog;
import apl.compact.widget.RoundImageView;
import com.tormevik.android.common.resource.util.AppUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yanzhenjie.permission.Permission;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 新任务提醒
 *
 */
public class LADNewTaskRemindActivity extends CommonActivity implements View.OnClickListener{

    private TextView cityTypeView;//跨城或同城
    private TextView startAddressView;
    private TextView endAddressView;
    private TextView taskTimeView;
    private TextView totalDistanceView;
    private TextView goodsView;
    private RoundImageView entLogoView;
    private TextView entNameView;
    private TextView sendPersonView;
    private ImageView sendPersonAvatarView;
    private TextView distanceView;
    private Button taskButton;
    private ImageView closeView;

    /**
     * Order id taken from the launching or newest intent and sent as "orderCid" in the reminder
     * request.
     */
    private String orderCid;
    /**
     * Null until a reminder request succeeds; the click handlers and updateDistance check it
     * before use.
     */
    private NewTaskRemindVO remindVo;
    private LocationHelper locationHelper;
    /**
     * Latest fix delivered by locationHelper; null until the first location callback.
     */
    private GpsShortInfo gpsInfo;
    /**
     * Built the first time the avatar is tapped and reused for later taps.
     */
    private MoreOperationDialog moreDialog;

    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_remind);
        bindViews();

        orderCid = getIntent().getStringExtra("OrderCID");
        loadData();
        bindClicks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and drops the helper created by startLocation.
        if (locationHelper != null) {
            locationHelper.stop();
            locationHelper = null;
        }
    }

    /**
     * 当发出任务提醒时，如果activity并未被回收，则不会触发重新onCreate,
     * 而是回调onNewIntent，因此在这里刷新界面
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new reminder's intent instead of the
        // original one.
        setIntent(intent);
        orderCid = intent.getStringExtra("OrderCID");
        loadData();
    }

    private void bindViews(){
        cityTypeView = (TextView)findViewById(R.id.tvCityType);
        startAddressView = (TextView)findViewById(R.id.tvStartAddress);
        endAddressView = (TextView)findViewById(R.id.tvEndAddress);
        taskTimeView = (TextView)findViewById(R.id.tvTaskTime);
        totalDistanceView = (TextView)findViewById(R.id.tvTotalDistance);
        goodsView = (TextView)findViewById(R.id.tvGoods);
        entLogoView = (RoundImageView)findViewById(R.id.imvEntLogo);
        entNameView = (TextView)findViewById(R.id.tvEntName);
        sendPersonView = (TextView)findViewById(R.id.tvSendPerson);
        sendPersonAvatarView = (ImageView)findViewById(R.id.imvSendPerson);
        distanceView = (TextView)findViewById(R.id.tvDistance);
        contentView = findViewById(R.id.lltContent);
        taskButton = (Button)findViewById(R.id.btnTask);
        closeView = (ImageView)findViewById(R.id.imvClose);
    }

    private void loadData(){
        // Both results come back through callbacks that each call updateDistance, so the distance
        // row fills in whichever one finishes last.
        requestReminder();
        startLocation();

        PushExtraUtils.initExtras(this);
        TaskReminderService.startImmediately(this);

        requestPermissions(null, Permission.LOCATION);
    }

    private void bindClicks(){
        taskButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        sendPersonAvatarView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.imvClose://关闭按钮
                finish();
                break;
            case R.id.imvSendPerson://发单人头像
                if(remindVo != null){
                    showContactDialog(remindVo.getEntrustPersonName(), remindVo.getEntrustPersonPhone(), remindVo.getEntrustPersonLogitalkId());
                }else{
                    showMessage("没有人员信息");
                }
                break;
            case R.id.btnTask://立即任务
                if (remindVo != null) {
                    // Opens the task detail by its order car id and closes the reminder; while
                    // remindVo is still null the button does nothing.
                    TaskActionHelper.openTaskDetail(aty, remindVo.getOrderCarId());
                    finish();
                }
                break;

            default:
                break;
        }
    }

    private void fillViews(){
        // 始发地
        if(StringUtils.isNotEmpty(remindVo.getRegionCode())){
            // The region code is looked up in the local city table; when no city or no name is
            // found, cityTypeView keeps the text it already had.
            DBHelper dbHelper = new DBHelper(aty);
            City city = dbHelper.getCityByCode(remindVo.getRegionCode());

            if(city != null && StringUtils.isNotEmpty(city.getRegName())){
                cityTypeView.setText(StringUtils.formatCityName(city.getRegName()));
            }
        }else{//如果没有code的，就只可能是跨城的
            // An empty region code is treated as a cross-city order.
            cityTypeView.setText("跨城");
        }

        startAddressView.setText(remindVo.getStartPoint());
        if(StringUtils.isNotEmpty(remindVo.getEndPoint())){
            endAddressView.setText(remindVo.getEndPoint());
            endAddressView.setVisibility(View.VISIBLE);
        }else{
            endAddressView.setVisibility(View.GONE);
        }

        //region 时间（始发地发货时间以及结束地到货时间）
        if(StringUtils.isNotEmpty(remindVo.getStartAreaPlanLeavTime())){
            //计划发车
            taskTimeView.setText(String.format("计划发车时间：%s", remindVo.getStartAreaPlanLeavTime()));
            taskTimeView.setVisibility(View.VISIBLE);
        }else if(StringUtils.isNotEmpty(remindVo.getEndAreaPlanArriveTime())){
            //计划发车时间为空，显示计划到车时间
            taskTimeView.setText(String.format("计划到车时间：%s", remindVo.getEndAreaPlanArriveTime()));
            taskTimeView.setVisibility(View.VISIBLE);
        }else{
            // Reached only when both the planned departure time and the planned arrival time are
            // empty; departure wins when both are set.
            taskTimeView.setVisibility(View.GONE);
        }
        //endregion

        //region 全程距离
        if(remindVo.getDistance() != 0){
            totalDistanceView.setVisibility(View.VISIBLE);
            // The distance is printed as-is through %s, e.g. a value of 12.5 shows "全程：12.5km"; a
            // distance of exactly 0 hides the row instead.
            totalDistanceView.setText(String.format("全程：%skm", remindVo.getDistance()));
        }else{
            totalDistanceView.setVisibility(View.GONE);
        }
        //endregion

        //region 货物
        GoodsInfo goodsInfo = remindVo.getGoodsInfo();
        if (goodsInfo != null) {
            goodsView.setVisibility(View.VISIBLE);
            showGoods(goodsInfo);
        } else {
            goodsView.setVisibility(View.GONE);
        }
        //endregion

        // 发单人信息
        ImageLoader.getInstance().displayImage(remindVo.getEntrustEntLogo(), entLogoView, ImageOptions.getDefault());
        // The logo and company name are set unconditionally, while the sender name and avatar are
        // shown or hidden together.
        entNameView.setText(remindVo.getEntrustEntName());
        if(StringUtils.isNotEmpty(remindVo.getEntrustPersonName())){
            sendPersonView.setVisibility(View.VISIBLE);
            sendPersonAvatarView.setVisibility(View.VISIBLE);
            sendPersonView.setText(remindVo.getEntrustPersonName());
        }else{
            sendPersonView.setVisibility(View.GONE);
            sendPersonAvatarView.setVisibility(View.GONE);
        }

        //region 判断content是否显示
        if(hasVisibleView(goodsView, taskTimeView, totalDistanceView)){
            //如果货物、时间或全程距离有一个显示，content都要显示
            contentView.setVisibility(View.VISIBLE);
        }else{
            // The container is hidden only when the goods, time and total distance rows are all
            // gone; the sender row does not count. This check must run after those rows'
            // visibility has been set above.
            contentView.setVisibility(View.GONE);
        }
        //endregion
    }

    /**
     * 判断传递的view组中，是否有任意一个可视
     */
    private boolean hasVisibleView(View... views){
        // Returns false for an empty argument list and stops at the first visible view.
        boolean flag = false;

        for (View view : views) {
            if(view.getVisibility() == View.VISIBLE){
                flag = true;
                break;
            }
        }

        return flag;
    }

    private void showGoods(GoodsInfo goodsInfo) {
        String goodsDesc = "货物：";
        if (StringUtils.isNotEmpty(goodsInfo.getTypeName())) {
            // Parts are appended in a fixed order: type name followed by two spaces, then name,
            // then weight and volume with no separator between them, e.g. type "A" and name "B"
            // give "货物：A  B" before any weight.
            goodsDesc += goodsInfo.getTypeName() + "  ";
        }

        if (StringUtils.isNotEmpty(goodsInfo.getName())) {
            goodsDesc += goodsInfo.getName();
        }

        if (goodsInfo.getWeight() != 0) {
            goodsDesc += goodsInfo.getWeight() + "吨";
        }

        if (goodsInfo.getVolume() != 0) {
            goodsDesc += goodsInfo.getVolume() + "立方";
        }
        // When every part is empty or zero the text is just "货物：", and the row stays visible
        // because goodsInfo itself was not null.
        goodsView.setText(goodsDesc);
    }

    /**
     * 显示联系人对话框
     */
    private void showContactDialog(final String contactName, final String phone, final String talkId) {
        if (moreDialog == null) {
            // 0：打电话，4：发消息
            List<Integer> dataList = new ArrayList<Integer>();
            // These item codes are the same values the click listener below switches on.
            dataList.add(0);
            dataList.add(4);
            moreDialog = new MoreOperationDialog(this, dataList);
        }

        // The listener is replaced on every call, even though the dialog is reused, so the
        // captured phone, talkId and name always belong to the latest tap.
        moreDialog.setOnDialogItemClickListener(new MiddleListDialog.OnDialogItemClickListener() {

            @Override
            public void OnDialogItemClick(Object object, int index) {
                // Unboxes the item code; any code other than 0 or 4 is ignored.
                int tag = (int) object;

                switch (tag) {
                    case 0:
                        if (!StringUtils.isEmpty(phone)) {
                            AppUtils.callPhone(aty, phone);
                        } else {
                            showMessage(R.string.no_phone_number_available);
                        }
                        break;
                    case 4:
                        if (!StringUtils.isEmpty(talkId)) {
                            TaskActionHelper.openChat(aty, talkId, contactName);
                        } else {
                            showMessage("此用户不能发消息");
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        if (StringUtils.isNotEmpty(phone)) {
            // With a phone number, the title becomes the name followed by the number in
            // parentheses; otherwise it is just the name.
            moreDialog.setTitle(contactName + "(" + phone + ")");
        } else {
            moreDialog.setTitle(contactName);
        }

        moreDialog.show();
    }

    /**
     * 获取新任务提醒信息，并且更新距离
     */
    private void requestReminder() {
        // The load dialog is dismissed in onFinish below.
        getLoadDialog().show();
        RequestParams params = new RequestParams();
        params.put("orderCid", orderCid);
        ApiRequest request = new ApiRequest(aty);
        request.get("autobots/Driver/Task/api/DriverTask/getOrderReminder.htm", params, new ResponseCallback() {
            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {
                // remindVo is overwritten whether or not parsing succeeds, so a failed parse after
                // onNewIntent leaves it null and the buttons stop acting, while the screen keeps
                // the old contents.
                remindVo = JsonUtils.fromJson(retMsgInfo.getData(), NewTaskRemindVO.class);

                if (remindVo != null) {
                    fillViews();
                    updateDistance();
                }
            }

            @Override
            public void onFailure(RetMsgInfo retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 定位，获取当前手机所在位置
     */
    private void startLocation() {
        // A helper left over from an earlier loadData is stopped first, so only the newest one is
        // kept.
        if (locationHelper != null) {
            locationHelper.stop();
        }
        // A failed lookup is ignored, and the distance row keeps its previous state.
        locationHelper = new LocationHelper(aty, new LocationHelper.LocationCallback() {
            @Override
            public void onGetLocation(GpsShortInfo bdGpsShortInfo) {
                gpsInfo = bdGpsShortInfo;
                updateDistance();
            }

            @Override
            public void onFailure() {
            }
        }, 5);
    }

    /**
     * 根据新任务，和手机当前位置，计算出距离
     */
    private void updateDistance() {
        if (gpsInfo == null || remindVo == null) {
            distanceView.setVisibility(View.GONE);
            return;
        }

        // The result is treated as metres, e.g. 850 gives "850.0m" and 12345 gives "12.3km".
        // Because the check against 1000 happens before rounding, 999.96 gives "1000.0m".
        double distance = GeoUtils.getDistance(gpsInfo.getLat(), gpsInfo.getLng(), remindVo.getLat(), remindVo.getLng());

        // The pattern always prints exactly one decimal and at least one integer digit, with no
        // grouping separators.
        DecimalFormat df = new DecimalFormat("###0.0");
        String distanceStr = "";
        if (distance < 1000) {
            distanceStr = df.format(distance) + "m";
        } else {
            distanceStr = df.format(distance / 1000) + "km";
        }

        distanceView.setVisibility(View.VISIBLE);
        distanceView.setText(String.format("装货点距离我%s", distanceStr));
    }
}
