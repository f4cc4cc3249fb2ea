/*
 * Shows a full-screen reminder for one order, read from the OBJECT intent extra. The screen shows
 * the current area's name and the order's total mileage with its driving time. onCreate runs the
 * steps in a fixed order: it looks up the views, fills them from the order, then attaches the
 * click handlers. For an automatic reminder, only the 我已知道 button is shown. Otherwise the confirm
 * button sends the order's action to TaskActionHelper and closes the screen. Every other button
 * only closes the screen.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.EventAction;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersAreaInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.SimpleOrderInfo;
import com.tormevik.android.bumblebee.app.ladresource.taskaction.TaskActionHelper;
import com.tormevik.android.bumblebee.app.ui.cityselect.City;
import com.tormevik.android.bumblebee.app.ui.cityselect.DBHelper;
import com.tormevik.android.bumblebee.app.util.DateUtils;
import apl.compact.util.StringUtils;
import com.orhanobut.logger.Logger;

/**
 * 到达提示界面
 */
public class LADArrivalReminderActivity extends CommonActivity {
    private Button confirmArrivalButton;
    private Button cancelButton;
    private Button alreadyKnowButton;
    private ImageView closeImage;
    private SimpleOrderInfo orderInfo;
    private TextView startAddressText;
    private TextView timeText;
    private TextView distanceText;
    private OrdersAreaInfo currentAreaInfo;
    private DBHelper dbHelper;
    /**
     * Set from the order in initData. When true, the cancel and confirm buttons are hidden, so the
     * only action left is closing the reminder.
     */
    private boolean auto;// 标记是否为自动确认
    private View timeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrival_reminder);
        // The views must be looked up before initData writes into them, and initData must run
        // before the listeners so their clicks read the loaded order.
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        startAddressText = (TextView) findViewById(R.id.tvStartAddress);
        distanceText = (TextView) findViewById(R.id.tvDistance);
        timeText = (TextView) findViewById(R.id.tvTime);
        confirmArrivalButton = (Button) findViewById(R.id.btnConfirmArrival);
        alreadyKnowButton = (Button) findViewById(R.id.btnAlreadyKnow);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        closeImage = (ImageView) findViewById(R.id.imvClose);
        timeLayout = findViewById(R.id.lltTime);
    }

    private void initData() {
        dbHelper = new DBHelper(this);
        // When the OBJECT extra is missing, the screen finishes without filling any text or
        // reading any area.
        orderInfo = (SimpleOrderInfo) getIntent().getSerializableExtra("OBJECT");
        if (orderInfo == null) {
            finish();
        } else {
            Logger.d(orderInfo + "", new Object[0]);
            auto = orderInfo.isAuto();

            if (auto) {
                cancelButton.setVisibility(View.GONE);
                confirmArrivalButton.setVisibility(View.GONE);
                alreadyKnowButton.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.VISIBLE);
                confirmArrivalButton.setVisibility(View.VISIBLE);
                alreadyKnowButton.setVisibility(View.GONE);
            }

            // Only the arrive and finish actions relabel the confirm button. Any other action
            // keeps the label from the layout.
            if (orderInfo.getEventAction() == EventAction.DriverArrive.getValue()) {
                confirmArrivalButton.setText("确认到达");
            } else if (orderInfo.getEventAction() == EventAction.DriverFinish.getValue()) {
                confirmArrivalButton.setText("确认完成");
            }
            currentAreaInfo = orderInfo.getCurrentOrdersAreaInfo();
            startAddressText.setText(getAreaText(currentAreaInfo));
            // Example: a mileage of 12 gives "12公里/" followed by whatever DateUtils.formatDuration
            // returns for the driving time in seconds.
            distanceText.setText(orderInfo.getTotalMileageKilometer() + "公里/" + DateUtils.formatDuration(orderInfo.getDrivingTimeSecond()));
        }
    }

    private void initListeners() {
        confirmArrivalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                 * 按任务信息处理对应的任务动作，然后关闭提醒
                 */
                TaskActionHelper.handleTaskAction(LADArrivalReminderActivity.this, orderInfo.getOrdersCID(),
                        orderInfo.getEntId(), orderInfo.getEventAction(), orderInfo.getOrdersStatus(), orderInfo.getOrderType(),orderInfo.getCurrentOrdersAreaInfo());
                // The screen closes right after the action is handed off, so each confirm click
                // leads to one handleTaskAction call.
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
     * 获取区域的名称<br/>
     * <br/>
     * 例：浙江省 杭州市
     */
    private String getAreaText(OrdersAreaInfo ordersAreaInfo) {
        String areaText;
        // The area is used without a null check, so callers must pass a non-null one. Example:
        // when the code is found with the name 杭州市 and the area name is 西湖区, the result is "杭州市
        // 西湖区". An empty code, an unknown code or a city with an empty name gives just "西湖区".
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
}
