/*
 * Keeps a local cache of the driver's unfinished task orders and the task status derived from
 * them. A refresh runs on a non-null start command or a TaskEvent: it reschedules the six-hour
 * wake-up alarm that starts this service again, then requests up to 999 unfinished orders. A
 * successful reply is parsed on an AsyncTask that replaces the cache, saves the status and the
 * refresh time, and posts TaskStatusEvent and TaskOrdersUpdateEvent. A logged-out user makes the
 * service stop instead of refreshing. onDestroy unregisters from EventBus and cancels the alarm.
 */
package com.tormevik.android.bumblebee.app.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.bean.event.LAEvent;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskEvent;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskOrdersInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskOrdersUpdateEvent;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskStatus;
import com.tormevik.android.bumblebee.app.db.dao.TaskOrdersDao;
import com.tormevik.android.bumblebee.app.prefs.GpsSettings;
import com.tormevik.android.bumblebee.app.msgutil.ApiRequest;
import apl.compact.msgutil.RetMsgInfo;
import com.tormevik.android.bumblebee.app.msgutil.ResponseCallback;
import com.tormevik.android.bumblebee.app.util.DateUtils;
import com.tormevik.android.bumblebee.app.util.JsonUtils;
import com.tormevik.android.bumblebee.app.util.UserUtils;
import com.tormevik.android.common.resource.utils.PreferenceStore;
import com.tormevik.android.common.resource.service.CommonService;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 提供任务订单纪录的服务
 */
public class TaskOrdersProviderService extends CommonService {

    /** 缓存dao */
    private TaskOrdersDao ordersDao;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ordersDao = new TaskOrdersDao(this);

        // Required for onTaskEvent to be called; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from a sticky restart and does not refresh; alarm starts and
        // explicit starts carry an intent and do refresh.
        if (intent != null) {
            refreshOrders();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Without this, the pending alarm would start the service again up to six hours later.
        cancelRefresh();
    }

    /**
     * Delivered on the main thread, where the request is then built.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onTaskEvent(TaskEvent event) {
        refreshOrders();
    }

    /**
     * 刷新任务订单
     */
    private void refreshOrders() {
        // 未登录不进行操作
        if(!UserUtils.isLoggedIn(this)){
            stopSelf();
            return;
        }
        // 获取任务订单
        cancelRefresh();
        scheduleRefresh();
        RequestParams params = new RequestParams();
        params.put("pageIndex", 1);
        // Page 1 with size 999 fetches all unfinished orders in one page, as long as there are at
        // most 999.
        params.put("pageSize", 999);
        ApiRequest request = new ApiRequest(this);
        request.requestWithParams("autobots/Driver/Task/api/DriverTask/UnFinished.htm", params, new ResponseCallback() {
            @Override
            public void onSuccess(RetMsgInfo r) {
                // Parsing and database writes move off the callback to the AsyncTask.
                new SyncOrdersTask().execute(r);
            }

            @Override
            public void onFailure(RetMsgInfo r) {
            }
        });
    }

    /** 保存刷新时间 */
    private void saveRefreshTime(){
        Date refreshTime = new Date();
        // Local time to the second, kept in the preference file named after this class.
        String strTime = DateUtils.format(refreshTime,"yyyy-MM-dd HH:mm:ss");
        PreferenceStore.putString(this,
                "TaskOrdersProviderService", "key_orders_refresh_time", strTime);
    }

    /** 定时刷新 */
    private void scheduleRefresh(){
        Intent intent = new Intent(this,TaskOrdersProviderService.class);
        // cancelRefresh builds the same class, request code 0 and flag, so both get the matching
        // PendingIntent and the cancel removes the alarm set here.
        PendingIntent pendingIntent = PendingIntent.getService(this,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Six hours is 1000 * 60 * 60 * 6 = 21600000 ms.
        long triggerTime = System.currentTimeMillis()+1000 * 60 * 60 * 6;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // From KitKat on, the system may defer an alarm set with set, so setExact keeps the
            // time; RTC_WAKEUP wakes the device.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP,triggerTime,pendingIntent);
        }else {
            alarmManager.set(AlarmManager.RTC_WAKEUP,triggerTime,pendingIntent);
        }
    }

    /** 取消定时刷新 */
    private void cancelRefresh(){
        Intent intent = new Intent(this,TaskOrdersProviderService.class);
        PendingIntent pendingIntent = PendingIntent.getService(this,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    private class SyncOrdersTask extends AsyncTask<RetMsgInfo,Void,Void>{

        @Override
        protected Void doInBackground(RetMsgInfo... params) {
            parseOrders(params[0]);
            return null;
        }

        protected Void parseOrders(RetMsgInfo r) {
            Gson gson = JsonUtils.getInstance();
            List<OrdersInfo> ordersInfos = gson.fromJson(r.getData(),
                    new TypeToken<List<OrdersInfo>>() {
                    }.getType());
            // The cache is cleared before the size check, so a null or empty list leaves it empty
            // with status NO_TASK.
            ordersDao.clear();
            TaskStatus taskStatus;
            if(ordersInfos != null && ordersInfos.size() > 0){
                boolean isHaveRunningTask = false;
                boolean isHaveWaitRunTask = false;
                List<TaskOrdersInfo> taskOrdersInfos = new ArrayList<>();
                for(OrdersInfo ordersInfo:ordersInfos){
                    TaskOrdersInfo taskOrdersInfo = new TaskOrdersInfo();
                    taskOrdersInfo.setOrdersCID(ordersInfo.getOrdersCID());
                    taskOrdersInfo.setOrdersStatus(ordersInfo.getOrdersStatus());
                    // Example: statuses 4, 5, 2 give HAVE_RUNNING_TASK, because a 5 wins in any
                    // order; 4 and 2 give HAVE_WAIT_RUN_TASK; only 2 gives NO_TASK.
                    if(ordersInfo.getOrdersStatus() == 5){
                        isHaveRunningTask = true;
                    }else if(ordersInfo.getOrdersStatus() == 4){
                        isHaveWaitRunTask = true;
                    }
                    // The full order is kept as JSON next to its id and status.
                    String ordersInfoStr = new Gson().toJson(ordersInfo);
                    taskOrdersInfo.setOrdersInfo(ordersInfoStr);
                    taskOrdersInfos.add(taskOrdersInfo);
                }
                ordersDao.saveAll(taskOrdersInfos);
                if(isHaveRunningTask) {
                    taskStatus = TaskStatus.HAVE_RUNNING_TASK;
                }else if(isHaveWaitRunTask) {
                    taskStatus = TaskStatus.HAVE_WAIT_RUN_TASK;
                }else {
                    taskStatus = TaskStatus.NO_TASK;
                }
            }else {
                taskStatus = TaskStatus.NO_TASK;
            }
            Logger.d("任务状态 :"+taskStatus.getStrValue());
            // Saved before the events go out, so subscribers handling them can read the new
            // status.
            GpsSettings.saveTaskStatus(service, taskStatus.getValue());
            saveRefreshTime();
            // 发送事件
            EventBus.getDefault().post(new LAEvent.TaskStatusEvent(taskStatus));
            // the cache changed: TimeIntervalConfigService looks for the earliest departure
            EventBus.getDefault().post(new TaskOrdersUpdateEvent());
            return null;
        }
    }

}
