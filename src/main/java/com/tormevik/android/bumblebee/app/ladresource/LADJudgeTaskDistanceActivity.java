/*
 * Shows the current GPS fix and the unfinished task orders so distances to them can be checked. On
 * create it shows the fix saved in GpsSettings, if there is one, and loads the orders. Each later
 * location event replaces the fix and reloads the orders. Each order is decoded from the JSON text
 * stored with its task and handed to TaskDistanceAdapter together with the current fix.
 */
package com.tormevik.android.bumblebee.app.ladresource;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.event.LAEvent;
import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskOrdersInfo;
import com.tormevik.android.bumblebee.app.db.dao.TaskOrdersDao;
import com.tormevik.android.bumblebee.app.prefs.GpsSettings;
import com.tormevik.android.bumblebee.app.ladresource.adapter.TaskDistanceAdapter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 判断当前位置距离订单起点或终点距离多少
 * 
 *
 */
public class LADJudgeTaskDistanceActivity extends CommonActivity {

    private TextView timeView;              //Gps时间
    private TextView locationView;          //当前坐标
    private TextView addressView;           //当前定位地址
    private TextView areaNameView;          //当前坐标对应的站点名称
    private ListView listView;

    private TaskDistanceAdapter taskAdapter;
    /**
     * Set only from a non-null saved fix or from a location event. showGpsInfo and loadTasks both
     * read it.
     */
    private GpsShortInfo gpsInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lad_judge_task_distance);
        initViews();
        initData();
    }

    private void initData() {
        taskAdapter = new TaskDistanceAdapter(this);
        listView.setAdapter(taskAdapter);

        // This local shadows the field, which is assigned only when a saved fix exists. Without
        // one, nothing is shown or loaded until a location event arrives.
        GpsShortInfo gpsInfo = GpsSettings.getGpsShortInfo(this);
        if (gpsInfo != null) {
            this.gpsInfo = gpsInfo;
            showGpsInfo();
            loadTasks();
        }
    }

    private void initViews() {
        timeView = (TextView) findViewById(R.id.tvGpsTime);
        locationView = (TextView) findViewById(R.id.tvLocation);
        addressView = (TextView) findViewById(R.id.tvAddress);
        areaNameView = (TextView) findViewById(R.id.tvAreaName);
        listView = (ListView) findViewById(R.id.listView);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLocationSuccessEvent(LAEvent.LocationSuccessEvent event) {
        this.gpsInfo = event.getGpsShortInfo();
        showGpsInfo();
        loadTasks();
    }

    private void showGpsInfo() {
        timeView.setText(gpsInfo.getLastGpsTime());
        // %f prints six decimals, so lat 29.831144 and lng 121.570973 give
        // "lat:29.831144;lng:121.570973".
        locationView.setText(String.format("lat:%f;lng:%f", gpsInfo.getLat(), gpsInfo.getLng()));
        addressView.setText(gpsInfo.getAddress());
        areaNameView.setText(gpsInfo.getName());
    }

    private void loadTasks() {
        // A new DAO is created on each call, and the order list is rebuilt from it every time.
        TaskOrdersDao taskManager = new TaskOrdersDao(this);
        List<TaskOrdersInfo> taskOrdersInfos = taskManager.getUnfinishedTaskOrders();
        // With no unfinished tasks, the adapter is given an empty list.
        if (taskOrdersInfos != null && taskOrdersInfos.size() > 0) {
            List<OrdersInfo> ordersInfos = new ArrayList<OrdersInfo>();
            Gson gson = new Gson();
            for (TaskOrdersInfo taskOrdersInfo : taskOrdersInfos) {
                // Each task keeps its order as JSON text. Gson parses it into an OrdersInfo,
                // keeping the same order as the tasks.
                ordersInfos.add(gson.fromJson(taskOrdersInfo.getOrdersInfo(), OrdersInfo.class));
            }
            taskAdapter.setDataList(ordersInfos);
            // The fix is handed over only when there are orders to show. The empty branch does not
            // pass it.
            taskAdapter.setGpsInfo(gpsInfo);
            taskAdapter.notifyDataSetChanged();
        } else {
            taskAdapter.setDataList(new ArrayList<OrdersInfo>());
            taskAdapter.notifyDataSetChanged();
        }
    }
}
