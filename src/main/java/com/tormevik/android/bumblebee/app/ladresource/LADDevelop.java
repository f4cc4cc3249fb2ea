/*
 * Developer screen that gathers diagnostics and test entry points. On create it shows the
 * unfinished task orders from the local database and the last valid location. While it receives
 * location events, it keeps the newest GPS info and shows it as JSON. Most public methods are
 * click handlers that open other diagnostic screens, copy the database folder to external cache,
 * build sample orders for the reminder screens, or send local day and week change broadcasts.
 */
package com.tormevik.android.bumblebee.app.ladresource;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.event.LAEvent;
import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.EventAction;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersAreaInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.SimpleOrderInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskOrdersInfo;
import com.tormevik.android.bumblebee.app.db.dao.TaskOrdersDao;
import com.tormevik.android.bumblebee.app.ladlogin.LAWebDeveloperSetting;
import com.tormevik.android.bumblebee.app.ladtask.LADArrivalReminderActivity;
import com.tormevik.android.bumblebee.app.ladtask.LADDepartureReminderActivity;
import com.tormevik.android.bumblebee.app.ladtask.LADTrafficStats;
import com.tormevik.android.bumblebee.app.services.GpsLocationHelper;
import com.tormevik.android.common.resource.develop.CrashFileActivity;
import com.tormevik.android.common.resource.develop.JsonViewActivity;
import com.tormevik.android.common.resource.util.CopyUtils;
import com.tormevik.android.common.resource.util.NowTimeManager;
import com.tormevik.android.common.resource.info.enumdata.NowTime;
import com.tormevik.android.common.resource.info.enumdata.NowTimeType;
import com.tormevik.android.cordova.TormevikCordovaActivity;
import com.tormevik.android.xunfeisdk.activity.XunfeiTestActivity;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.List;

/**
 * 开发者界面
 * 
 */
public class LADDevelop extends CommonActivity
{
	private TextView gpsView;				//Gps定位信息
	private TextView lastValidLocationView;	//上次有效定位
	private TextView unfinishedCountView;	//未完成的订单
	private TextView arriveStartAreaView;	//未完成订单详情
	
	/**
	 * Created in initData before queryTasks first uses it, so queryTasks cannot run any earlier.
	 */
	private TaskOrdersDao taskManager;		//任务订单管理类
	/**
	 * Holds the latest location event's data. This class only writes and displays it.
	 */
	private GpsShortInfo lastGpsInfo;		//上一次的Gps信息
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laddevelop);
		initViews();
		initData();
	}
	
	private void initData()
	{
		taskManager = new TaskOrdersDao(this);
		queryTasks();
		// Passing null works because the handler never reads its view argument.
		onLastValidLocationClick(null);
	}
	
	private void initViews()
	{
		gpsView = (TextView) findViewById(R.id.tvGps);
		lastValidLocationView = (TextView) findViewById(R.id.tvLastValidLocation);
		unfinishedCountView = (TextView) findViewById(R.id.tvUnfinishedTaskCount);
		arriveStartAreaView = (TextView) findViewById(R.id.tvArriveStartAreaTaskDetail);
	}
	
	public void onJsonViewClick(View v) {
		// The clicked view must be a TextView. Whatever text it currently shows is passed on as
		// the "JSON" extra.
		String json = ((TextView)v).getText().toString();
		startActivity(new Intent(this,JsonViewActivity.class).putExtra("JSON",json));
	}

	public void onJudgeTaskDistanceClick(View v) {
		startActivity(LADJudgeTaskDistanceActivity.class);
	}
	
	/**
	 * The source path is built from the cache directory by replacing every "cache" in it with
	 * "databases", so /data/data/app/cache becomes /data/data/app/databases.
	 */
	public void onCopyDbClick(View v) {

		//将数据库复制到外部缓存目录中，便于查看
		String sourcePath = getCacheDir().getPath().toString().replace("cache", "databases");
		String desPath = getExternalCacheDir().getPath() + File.separator + "databases";
		// The destination path is reported only when the copy succeeds. On failure only a fixed
		// message is shown.
		boolean result = CopyUtils.copyFolder(sourcePath,desPath,true);
		if(result){
			showMessage("拷贝至：" + desPath);
		}
		else{
			showMessage("拷贝失败");
		}
	}
	
	/**
	 * 成功获取Gps信息并缓存到该类中
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onLocationSuccessEvent(LAEvent.LocationSuccessEvent event) {
		lastGpsInfo = event.getGpsShortInfo();
		// A fresh Gson serializes the whole info object, so every one of its fields shows up in
		// the view.
		gpsView.setText("" + new Gson().toJson(lastGpsInfo));
	}
	
	/**
	 * 最后一个有效坐标
	 * @param v
	 */
	public void onLastValidLocationClick(View v)
	{
		// Reads the stored last valid point. When there is none, the view keeps its previous text
		// and only a message is shown.
		GpsShortInfo gpsInfo = GpsLocationHelper.getLastValidLocation(activity);
		if(gpsInfo != null)
			lastValidLocationView.setText("" + gpsInfo);
		else 
			showMessage("没有有效点");
	}
	
	/**
	 * 查询本地未完成的订单
	 * 
	 * @param v
	 */
	public void onQueryTaskClick(View v)
	{
		queryTasks();
	}
	
	/**
	 * 跳转常用数据页面
	 * 
	 * @param v
	 */
	public void onUsualDataClick(View v)
	{
		startActivity(LADUsualDataActivity.class);
	}
	
	/**
	 * 跳转流量统计页面
	 * 
	 * @param v
	 */
	public void onTrafficStatsClick(View v)
	{
		startActivity(LADTrafficStats.class);
	}
	
	
	public void onXunfeiSDKClick(View v) {
		startActivity(XunfeiTestActivity.class);
	}
	
	public void onWebHostSettingClick(View v) {
		startActivity(LAWebDeveloperSetting.class);
	}
	
	public void onCordovaTestClick(View v) {
		Intent intent = new Intent(aty, TormevikCordovaActivity.class);
		intent.putExtra("url", "file:///android_asset/www/test_bumblebee.html");
        startActivity(intent);
	}
	
	/**
	 * 查询Crash文件列表
	 * 
	 * @param v
	 */
	public void onCrashFileClick(View v)
	{
		startActivity(CrashFileActivity.class);
	}
	
	private void queryTasks()
	{
		List<TaskOrdersInfo> list = taskManager.getUnfinishedTaskOrders();
		// A null list leaves both views unchanged. An empty list shows 0 and [].
		if (list != null)
		{
			unfinishedCountView.setText("" + list.size());
			arriveStartAreaView.setText("" + new Gson().toJson(list));
		}
	}

	/**
	 * 本地Gps查看按钮点击事件
	 * 
	 * @param view
	 */
	public void ONCLICK_LOCAL_GPS(View view)
	{
		startActivity(LADLocalGps.class);
	}
	
	public void onUploadGpsInfoClick(View view)
	{
		startActivity(LADUploadGpsInfoActivity.class);
	}
	
	/**
	 * Builds a sample order from fixed values. The current and next areas share name, region and
	 * address and differ only slightly in latitude and longitude. The event action marks a
	 * departure.
	 */
	public void onDepartureReminderClick(View view){
		Intent intent = new Intent(this, LADDepartureReminderActivity.class);
		SimpleOrderInfo orderInfo = new SimpleOrderInfo();
		OrdersAreaInfo currentAreaInfo = new OrdersAreaInfo();
		currentAreaInfo.setAreaName("杭州东部软件园");
		currentAreaInfo.setLat(29.831144);
		currentAreaInfo.setLng(121.570973);
		currentAreaInfo.setRegionCode("330100");
		currentAreaInfo.setContactAddress("杭州市东部软件园");
		orderInfo.setCurrentOrdersAreaInfo(currentAreaInfo);
		
		OrdersAreaInfo nextAreaInfo = new OrdersAreaInfo();
		nextAreaInfo.setAreaName("杭州东部软件园");
		nextAreaInfo.setLat(29.821144);
		nextAreaInfo.setLng(121.580973);
		nextAreaInfo.setRegionCode("330100");
		nextAreaInfo.setContactAddress("杭州市东部软件园");
		orderInfo.setNextOrderAreaInfo(nextAreaInfo);
		
		orderInfo.setTotalMileageKilometer(123400);
		orderInfo.setDrivingTimeSecond(1000000l);
		orderInfo.setEventAction(EventAction.DriverDeparting.getValue());
		
		intent.putExtra("OBJECT", orderInfo);
		startActivity(intent);
	}
	
	/**
	 * Repeats the departure sample field for field. Only the target activity and the DriverFinish
	 * event action differ, so both reminder screens get the same input.
	 */
	public void onArrivalReminderClick(View view){
		Intent intent = new Intent(this, LADArrivalReminderActivity.class);
		SimpleOrderInfo orderInfo = new SimpleOrderInfo();
		OrdersAreaInfo currentAreaInfo = new OrdersAreaInfo();
		currentAreaInfo.setAreaName("杭州东部软件园");
		currentAreaInfo.setLat(29.831144);
		currentAreaInfo.setLng(121.570973);
		currentAreaInfo.setRegionCode("330100");
		currentAreaInfo.setContactAddress("杭州市东部软件园");
		orderInfo.setCurrentOrdersAreaInfo(currentAreaInfo);
		
		OrdersAreaInfo nextAreaInfo = new OrdersAreaInfo();
		nextAreaInfo.setAreaName("杭州东部软件园");
		nextAreaInfo.setLat(29.821144);
		nextAreaInfo.setLng(121.580973);
		nextAreaInfo.setRegionCode("330100");
		nextAreaInfo.setContactAddress("杭州市东部软件园");
		orderInfo.setNextOrderAreaInfo(nextAreaInfo);
		
		orderInfo.setTotalMileageKilometer(123400);
		orderInfo.setDrivingTimeSecond(1000000l);
		orderInfo.setEventAction(EventAction.DriverFinish.getValue());
		
		intent.putExtra("OBJECT", orderInfo);
		startActivity(intent);
	}

	public void onTrueTimeClick(View view){
		NowTime nowTime = NowTimeManager.getInstance().getNowTime();
		// Shows the label that NowTimeType maps the stored type id to, then four spaces, then the
		// time value.
		showMessage(NowTimeType.getEnumForId(nowTime.getType()).getStrValue()+"    "+nowTime.getTime());
	}
	
	public void onOCRClick(View view){
	}
	
	public void onDayChangeClick(View view){
		// LocalBroadcastManager delivers this only inside the app process, to receivers registered
		// for this exact action string. The week change below works the same way.
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_NEW_DAY"));
	}
	
	public void onWeekChangeClick(View view){
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_NEW_WEEK"));
	}

	public void onKeepAliveJobStatusClick(View view){
		startActivity(LADKeepAliveJobStatusActivity.class);
	}

	public void onAccountSyncStatusClick(View view){
		startActivity(LADAccountSyncStatusActivity.class);
	}
}
