/*
 * Diagnostic page for the GPS upload service that shows the last upload times, upload counts,
 * local record counts and the configured intervals, and lets the user start or stop the service.
 * initData creates the statistics DAO and then fills each section by calling the refresh handlers
 * the page's buttons use, passing null because none of them reads its view. The switch button acts
 * on the running state cached by refreshServiceStatus and re-reads that state one second later.
 */
package com.tormevik.android.bumblebee.app.ladresource;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.GpsTimeConfig;
import com.tormevik.android.bumblebee.app.prefs.GpsSettings;
import com.tormevik.android.bumblebee.app.db.dao.GpsStatisticsDao;
import com.tormevik.android.bumblebee.app.services.AlarmClockService;
import com.tormevik.android.bumblebee.app.services.DelayedServiceStarter;
import com.tormevik.android.bumblebee.app.services.GpsLocationHelper;
import com.tormevik.android.bumblebee.app.util.DateUtils;

import java.util.Date;

/**
 * GPS上传信息页面
 *
 */
public class LADUploadGpsInfoActivity extends CommonActivity {

    private TextView uploadHistoryGpsTimeView;
    private TextView uploadLastGpsTimeView;
    private TextView uploadHistoryGpsCountView;
    private TextView uploadLastGpsCountView;

    private TextView serviceStatusView;
    private Button switchButton;

    private TextView lastGpsCountView;
    private TextView historyGpsCountView;
    private GpsStatisticsDao gpsCounter;

    private TextView gpsTimeConfigView;

    private Handler handler = new Handler();
    /**
     * Result of the last running check; onSwitchClick chooses between stop and start from this
     * value rather than from a fresh check.
     */
    private boolean serviceRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lad_upload_gps_info);
        this.bindViews();
        this.initData();
    }

    private void bindViews() {
        uploadHistoryGpsTimeView = (TextView) this.findViewById(R.id.tvUploadHistoryGpsTime);
        uploadLastGpsTimeView = (TextView) this.findViewById(R.id.tvUploadLastGpsTime);
        uploadHistoryGpsCountView = (TextView) this.findViewById(R.id.tvUploadHistoryGpsCount);
        uploadLastGpsCountView = (TextView) this.findViewById(R.id.tvUploadLastGpsCount);

        serviceStatusView = (TextView) this.findViewById(R.id.tvServiceStatus);
        switchButton = (Button) this.findViewById(R.id.btnSwitch);

        lastGpsCountView = (TextView) this.findViewById(R.id.tvLastGpsCount);
        historyGpsCountView = (TextView) this.findViewById(R.id.tvHistoryGpsCount);
        gpsTimeConfigView = (TextView) this.findViewById(R.id.tvGpsTimeConfig);
    }

    private void initData() {
        // Must be created before onRefreshGpsCountClick, which reads from it.
        gpsCounter = new GpsStatisticsDao(this);
        this.onRefreshUploadGpsTimeClick(null);
        this.onRefreshUploadCountClick(null);
        this.onRefreshGpsCountClick(null);
        this.refreshServiceStatus();

        // Shown as 未知 when no time config is stored.
        String phoneModel = "未知";
        GpsTimeConfig config = GpsSettings.getGpsTimeConfig(this);
        if (config != null) {
            phoneModel = config.getPhoneModel();
        }
        // Each interval from GpsSettings is divided by 1000 before display, e.g. 60000 shows as
        // 60, and each %n puts the next setting on its own line.
        gpsTimeConfigView.setText(String.format("上传历史GPS时间间隔：%s%n采集时间间隔：%s%n上传最新GPS时间间隔：%s%n手机型号：%s%n是否只定位采集gps一次:%s",
            GpsSettings.getUploadHistoryInterval(this) / 1000, GpsSettings.getCollectInterval(this) / 1000, GpsSettings.getUploadLatestInterval(this) / 1000, phoneModel,
            GpsSettings.isLocateOnce(this) ? "是" : "否"));
    }

    /**
     * 刷新服务状态
     */
    private void refreshServiceStatus() {
        serviceRunning = DelayedServiceStarter.isServiceRunning(this, AlarmClockService.class.getName());
        if (serviceRunning) {
            serviceStatusView.setText("运行");
            switchButton.setText("关闭");
        } else {
            serviceStatusView.setText("关闭");
            switchButton.setText("启动");
        }
    }

    /**
     * 切换服务启动状态
     *
     * @param view
     */
    public void onSwitchClick(View view) {
        if (serviceRunning) {
            // Stopping goes through DelayedServiceStarter; starting both starts AlarmClockService
            // directly and calls its delayed start.
            DelayedServiceStarter.stopService(this);
        } else {
            Intent intent = new Intent(this, AlarmClockService.class);
            startService(intent);
            AlarmClockService.startWithDelay(this);
        }
        // The status is re-checked after 1000 ms, and only then are serviceRunning and the button
        // text updated; until then a tap repeats the previous action.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshServiceStatus();
            }
        }, 1000);
    }

    /**
     * 刷新上传GPS时间信息
     *
     * @param view
     */
    public void onRefreshUploadGpsTimeClick(View view) {
        // Stored upload times are converted to dates and formatted to the second.
        uploadHistoryGpsTimeView.setText(DateUtils.formatDate(new Date(GpsLocationHelper.getLastUploadHistoryTime(this)), "yyyy-MM-dd HH:mm:ss"));
        uploadLastGpsTimeView.setText(DateUtils.formatDate(new Date(GpsLocationHelper.getLastUploadLatestTime(this)), "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * 刷新上传GPS统计信息
     *
     * @param view 视图对象
     */
    public void onRefreshUploadCountClick(View view) {
        uploadHistoryGpsCountView.setText(GpsLocationHelper.getUploadHistoryCount(aty) + "");
        uploadLastGpsCountView.setText(GpsLocationHelper.getUploadLatestCount(aty) + "");
    }

    /**
     * 刷新本地GPS统计信息
     *
     * @param view 视图对象
     */
    public void onRefreshGpsCountClick(View view) {
        // count(true) fills the history count and count(false) the latest count.
        historyGpsCountView.setText(gpsCounter.count(true) + "");
        lastGpsCountView.setText(gpsCounter.count(false) + "");
    }

    /***
     * 查看获取定位时间间隔记录
     *
     * @param view 视图对象
     */
    public void onViewGpsTimeConfigRecord(View view) {
        startActivity(LADGpsTimeConfigRecordActivity.class);
    }
}
