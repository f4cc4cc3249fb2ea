/*
 * Shows a reminder to go and collect a vehicle. It reads route points, the planned leaving time,
 * distance and the consigning company and person from the reminder extra, and a tip from the alarm
 * record in the OBJECT extra. Each field is shown only when it is not empty. Tapping the person's
 * picture opens a reused dialog for calling or chatting with them. The later button moves the
 * alarm record's time forward by the first configured minute count, or 30 minutes. It saves the
 * record, reads it back by order CID and sets an AlarmManager broadcast to
 * GoingSendCarBroadcastReceiver.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.GoingToSendCarReminderInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.ReminderAlarmInfo;
import com.tormevik.android.bumblebee.app.db.dao.ReminderAlarmDao;
import com.tormevik.android.bumblebee.app.ladresource.taskaction.TaskActionHelper;
import com.tormevik.android.bumblebee.app.services.GoingSendCarBroadcastReceiver;
import com.tormevik.android.bumblebee.app.ui.cityselect.DBHelper;
import apl.compact.util.StringUtils;
import com.tormevik.android.bumblebee.app.widget.MiddleListDialog;
import com.tormevik.android.bumblebee.app.widget.MoreOperationDialog;
import com.tormevik.android.common.resource.util.AppUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 快去提车提示界面
 */
public class LADGoingToSendCarActivity extends CommonActivity implements
        View.OnClickListener {
    private Button alreadyKnowButton;
    private TextView startPointText;
    private TextView endPointText;
    private TextView tipText;
    private TextView taskTimeText;
    private TextView totalDistanceText;
    private TextView entNameText;
    private TextView sendPersonText;
    private TextView distanceText;
    private ImageView sendPersonImage;
    private GoingToSendCarReminderInfo reminderInfo;
    /**
     * Alarm record from the OBJECT extra. It supplies the tip text, and the later button writes a
     * new time into it and saves it.
     */
    private ReminderAlarmInfo alarmInfo;
    private DBHelper dbHelper;
    private MoreOperationDialog operationDialog;
    private TextView laterButton;
    private TextView taskButton;
    /**
     * Only the first entry is used, both for the later button's label and for the delay. A null or
     * empty array falls back to 30 minutes in both places.
     */
    private int[] minutes;
    private ReminderAlarmDao reminderDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DAO is created before the views are built, so it exists by the time any click can
        // reach it.
        reminderDao = new ReminderAlarmDao(this);
        setContentView(R.layout.activity_going_to_sendcar_reminder);
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        startPointText = (TextView) findViewById(R.id.tvStartAddress);
        endPointText = (TextView) findViewById(R.id.tvEndAddress);
        distanceText = (TextView) findViewById(R.id.tvDistance);
        alreadyKnowButton = (Button) findViewById(R.id.btnAlreadyKnow);
        tipText = (TextView) findViewById(R.id.textTip);
        taskTimeText = (TextView) findViewById(R.id.tvTaskTime);
        totalDistanceText = (TextView) findViewById(R.id.tvTotalDistance);
        entNameText = (TextView) findViewById(R.id.tvEntName);
        sendPersonText = (TextView) findViewById(R.id.tvSendPerson);
        distanceText = (TextView) findViewById(R.id.tvDistance);
        sendPersonImage = (ImageView) findViewById(R.id.imvSendPerson);
        laterButton = (TextView) findViewById(R.id.btnLater);
        taskButton = (TextView) findViewById(R.id.btnTask);
    }

    private void initData() {
        dbHelper = new DBHelper(this);
        reminderInfo = (GoingToSendCarReminderInfo) getIntent().getSerializableExtra(
                "reminder");
        alarmInfo = (ReminderAlarmInfo) getIntent().getSerializableExtra("OBJECT");
        // Only the reminder extra is checked. The alarm record is read for the tip text below, so
        // a caller that sends a reminder must also send the alarm.
        if (reminderInfo == null) {
            finish();
        } else {
            minutes = reminderInfo.getMinutes();
            if (minutes != null && minutes.length > 0) {
                laterButton.setText(minutes[0] + "分后提醒我");
            } else {
                laterButton.setText("30分后提醒我");
            }

            // Every optional field follows the same rule: a non-empty value is shown, and an empty
            // one sets its view to GONE so it takes no space.
            if (StringUtils.isNotEmpty(reminderInfo.getStartPoint())) {
                startPointText.setText(reminderInfo.getStartPoint());
                startPointText.setVisibility(View.VISIBLE);
            } else {
                startPointText.setVisibility(View.GONE);
            }

            if (StringUtils.isNotEmpty(reminderInfo.getEndPoint())) {
                endPointText.setText(reminderInfo.getEndPoint());
                endPointText.setVisibility(View.VISIBLE);
            } else {
                endPointText.setVisibility(View.GONE);
            }

            if (StringUtils.isNotEmpty(alarmInfo.getExtraVoiceContent())) {
                tipText.setText(alarmInfo.getExtraVoiceContent());
                tipText.setVisibility(View.VISIBLE);
            } else {
                tipText.setVisibility(View.GONE);
            }

            if (StringUtils.isNotEmpty(reminderInfo.getStartAreaPlanLeavTime())) {
                taskTimeText.setText(reminderInfo.getStartAreaPlanLeavTime());
                taskTimeText.setVisibility(View.VISIBLE);
            } else {
                taskTimeText.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(reminderInfo.getDistance())) {
                // Example: a distance of "12.5" is shown as "12.5公里". The value is shown as given,
                // with no conversion.
                totalDistanceText.setText(reminderInfo.getDistance() + "公里");
                totalDistanceText.setVisibility(View.VISIBLE);
            } else {
                totalDistanceText.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(reminderInfo.getEntrustEntName())) {
                entNameText.setText(reminderInfo.getEntrustEntName());
                entNameText.setVisibility(View.VISIBLE);
            } else {
                entNameText.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(reminderInfo.getEntrustPersonName())) {
                sendPersonText.setText(reminderInfo.getEntrustPersonName());
                sendPersonText.setVisibility(View.VISIBLE);
            } else {
                sendPersonText.setVisibility(View.GONE);
            }
            // The picture only gets its click handler when a reminder was loaded, unlike the later
            // and task buttons, which are always wired in initListeners.
            sendPersonImage.setOnClickListener(this);
        }
    }

    private void initListeners() {
        laterButton.setOnClickListener(this);
        taskButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imvSendPerson: {
                if (reminderInfo != null) {
                    showContactDialog(reminderInfo.getEntrustPersonName(),
                            reminderInfo.getEntrustPersonPhone(),
                            reminderInfo.getEntrustPersonLogitalkId());
                } else {
                    showMessage("没有人员信息");
                }
            }
                break;
            case R.id.btnLater: {// 稍后提醒我
                Logger.d("GoingToSendCar:点击了稍后提醒。", new Object[0]);
                long alarmTime;
                if (minutes != null && minutes.length > 0) {
                    long currentTime = new Date().getTime();
                    // Example: minutes[0] = 10 gives now + 10 × 60 × 1000 = now + 600000 ms. The
                    // 30-minute default gives now + 1800000 ms.
                    alarmTime = currentTime + minutes[0] * 60 * 1000;
                } else {
                    long currentTime = new Date().getTime();
                    alarmTime = currentTime + 30 * 60 * 1000;
                }

                alarmInfo.setAlarmTime(alarmTime);
                // The record is saved before any alarm is set, then read back by order CID. The
                // first row found supplies the id and the time used for scheduling.
                reminderDao.save(alarmInfo);
                List<ReminderAlarmInfo> newAlarmInfos = reminderDao.queryByOrderCID(alarmInfo
                        .getOrderCID());
                ReminderAlarmInfo newAlarmInfo;
                if (newAlarmInfos != null && newAlarmInfos.size() > 0) {
                    newAlarmInfo = newAlarmInfos.get(0);
                } else {
                    newAlarmInfo = null;
                }

                // If nothing is read back, no alarm is set, but the screen still closes.
                if (newAlarmInfo != null) {
                    Intent intent = new Intent(this, GoingSendCarBroadcastReceiver.class);
                    intent.putExtra("OBJECT", newAlarmInfo);
                    // The row id is the request code. FLAG_UPDATE_CURRENT keeps a pending intent
                    // that already matches this receiver and id, swapping in the new extras.
                    // AlarmManager.set on that same pending intent then replaces its earlier alarm
                    // instead of adding a second one.
                    PendingIntent sender = PendingIntent.getBroadcast(this,
                            newAlarmInfo.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    // RTC_WAKEUP treats the time as wall-clock milliseconds and wakes the device
                    // when it fires.
                    am.set(AlarmManager.RTC_WAKEUP, newAlarmInfo.getAlarmTime(), sender);
                    Logger.d("GoingToSendCar:成功启动稍后提醒定时", new Object[0]);
                }
                finish();
            }
                break;
            // This button only closes the reminder. It saves nothing and schedules nothing.
            case R.id.btnTask:
                // 去提车
                finish();
                break;
            default:
                break;
        }
    }

    private void showContactDialog(final String personName, final String phone,
                                   final String logitalkId) {
        // The dialog is built once, with the item codes 0 and 4 that the switch below handles, and
        // then reused. The listener is replaced on each call, so it captures the latest name,
        // phone and chat id.
        if (operationDialog == null) {
            List<Integer> items = new ArrayList<>();
            items.add(0);
            items.add(4);
            operationDialog = new MoreOperationDialog(this, items);
        }
        operationDialog.setOnDialogItemClickListener(new MiddleListDialog.OnDialogItemClickListener() {

            @Override
            public void OnDialogItemClick(Object obj, int position) {
                int itemInt = (Integer) obj;
                switch (itemInt) {
                    case 0: {// 拨打电话
                        if (!StringUtils.isEmpty(phone)) {
                            AppUtils.callPhone(aty, phone);
                        } else {
                            showMessage(R.string.no_phone_number_available);
                        }
                    }
                        break;
                    case 4: {// 发信息
                        if (!StringUtils.isEmpty(logitalkId)) {
                            TaskActionHelper.startChat(aty, logitalkId,
                                    personName);
                        } else {
                            showMessage("此用户不能发消息");
                        }
                    }
                        break;
                    default:
                        break;
                }
            }
        });
        // The phone number is added in parentheses after the name only when it is not empty.
        if (StringUtils.isNotEmpty(phone)) {
            operationDialog.setTitle(personName + "(" + phone + ")");
        } else {
            operationDialog.setTitle(personName);
        }
        operationDialog.show();
    }
}
