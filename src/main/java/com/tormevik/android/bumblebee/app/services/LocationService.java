/*
 * Runs continuous high-accuracy location updates and turns each successful fix into stored GPS
 * data. onCreate prepares the pack DAO, the local record DAO and the device id, then starts the
 * client. A start command restarts the client when GpsSettings reports a new nonzero interval.
 * onLocationChanged records every result locally and stops the service for a logged-out user.
 * handleLocation updates the last valid location, the last GPS setting and the pack store, then
 * posts LocationSuccessEvent, which AlarmClockService uses for status reports.
 */
package com.tormevik.android.bumblebee.app.services;

import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tormevik.android.bumblebee.app.converter.LocationConverter;
import com.tormevik.android.bumblebee.app.bean.event.LAEvent;
import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;
import com.tormevik.android.bumblebee.app.ladtask.info.GpsPackForm;
import com.tormevik.android.bumblebee.app.db.dao.GpsPackDao;
import com.tormevik.android.bumblebee.app.db.dao.LocalGpsDao;
import com.tormevik.android.bumblebee.app.prefs.GpsSettings;
import com.tormevik.android.bumblebee.app.ladtask.util.GpsUtils;
import com.tormevik.android.bumblebee.app.msgutil.DeviceUtil;
import com.tormevik.android.bumblebee.app.util.DateUtils;
import com.tormevik.android.bumblebee.app.util.UserUtils;
import com.tormevik.android.common.resource.utils.DeviceIdProvider;
import com.tormevik.android.common.resource.service.CommonService;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.Date;

public class LocationService extends CommonService implements AMapLocationListener {

	private static final String logTag = LocationService.class
			.getSimpleName();

	private String equipmentId;

	private GpsPackDao uploader;
	private LocalGpsDao localGpsDao;

	private AMapLocationClient locationClient;
	/**
	 * The interval the running client uses, after the 5000 ms floor; onStartCommand compares
	 * against it to detect a settings change.
	 */
	private long intervalMillis;
	private GpsShortInfo lastValidLocation; // 最后一个有效点位

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		uploader = new GpsPackDao(service);
		localGpsDao = new LocalGpsDao(service);
		equipmentId = DeviceIdProvider.getDeviceId(service);
		startLocating();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// This local value shadows the field. Example: with the field at 10000 and the setting at
		// 20000, the client restarts at 20000; a setting of 0 never triggers a restart.
		long intervalMillis = GpsSettings.getLocationInterval(service);
		if(intervalMillis != 0 && intervalMillis != this.intervalMillis){
			stopLocating();
			startLocating();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void startLocating() {
		// The null check keeps a second client from being created; stopLocating sets the field
		// back to null so a restart works.
		if(locationClient == null){
			locationClient = new AMapLocationClient(service);
			AMapLocationClientOption option = new AMapLocationClientOption();
			locationClient.setLocationListener(this);
			option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			option.setGpsFirst(true);
			option.setNeedAddress(false);
			intervalMillis = GpsSettings.getLocationInterval(this.service);
			// Floor of 5000 ms: a setting of 3000 is logged and replaced by 5000.
			if(intervalMillis < 5000){
				Logger.e("interval is too small："+intervalMillis);
				intervalMillis = 5000;
			}
			option.setInterval(intervalMillis);
			locationClient.setLocationOption(option);
			locationClient.startLocation();
		}
	}

	/**
	 * 停止定位
	 */
	public void stopLocating(){
		if(locationClient != null){
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		// Set to null even when no client existed, so startLocating builds a fresh client
		// afterwards.
		locationClient = null;
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (null != amapLocation) {
			// 本地GPS记录（开发者工具查看），失败的记为异常
			localGpsDao.record(amapLocation.getErrorCode() == 0, amapLocation.getLatitude(), amapLocation.getLongitude());
			// Only error code 0 counts as a fix; any other result is recorded above and then
			// dropped.
			if (amapLocation.getErrorCode() == 0) {

				if (!UserUtils.isLoggedIn(service)) {
					stopSelf();
					return;
				}

				handleLocation(amapLocation);
			}
		}

	}

	private void handleLocation(AMapLocation amapLocation) {

		String personId = DeviceUtil.getPersonId(service);
		GpsShortInfo location = LocationConverter.toShortInfo(amapLocation);
		location.setPersonId(personId);
		location.setEquipmentId(equipmentId);


		// 判断是否需要采集最后一次有效点
		// 如果此次上传点在最后一次点的 1 分钟后，则需要保存
		boolean isNeedCollectValidLocation = true;
		// Example: with the last valid point stamped 10:00:00, a fix at 10:00:45 skips the
		// validity check and one at 10:01:30 runs it. The point's own GPS time is compared with
		// the phone clock.
		if(lastValidLocation != null){
			Date lastLocationTime = DateUtils.parse(lastValidLocation.getLastGpsTime());
			if(System.currentTimeMillis() - lastLocationTime.getTime() <= 1000 * 60){
				isNeedCollectValidLocation = false;
			}
		}

		Log.d(logTag, "onGetLocation: "+"isNeedCollectValidLocation "+isNeedCollectValidLocation);

		if(isNeedCollectValidLocation){
			// 判断是否是有效点
			if(GpsUtils.isValidLocation(location,lastValidLocation)){
				Log.d(logTag, "onGetLocation: "+"lastValidLocation "+lastValidLocation);
				// Only a point that passes GpsUtils.isValidLocation, which is also given the
				// previous valid point, replaces it and is saved through GpsLocationHelper.
				lastValidLocation = location;
				GpsLocationHelper.saveLastLocation(service,lastValidLocation);
			}
		}


		GpsPackForm pack = LocationConverter.toPackForm(amapLocation);
		pack.setPersonId(personId);
		pack.setEquipmentId(equipmentId);

		// Every successful fix is saved and stored for upload, whether or not it became the last
		// valid point.
		GpsSettings.saveLastGps(service, location);
		GpsLocationHelper.notifyLocationUpdated(service);
		uploader.save(pack);

		EventBus.getDefault().post(new LAEvent.LocationSuccessEvent(location));
	}

	@Override
	public void onDestroy() {
		// The client is stopped and released before the superclass teardown.
		stopLocating();
		super.onDestroy();
	}
}
